/*
 * Models a settings response as two branches, AppConfig and ChannelConfig, built from small static
 * nested holder classes that have paired getters and setters and no logic beyond field defaults
 * and one toString. Holders nest by reference: AppConfig holds Share, which in turn holds the
 * per-target holders WeiXin, PengYouQuan, QQ, Qzone, Weibo and CaptureScreen, and DetectionAddress
 * holds an Auto bundle of lists. AppropriateAge is the one holder type that both branches declare
 * as a field, so each branch can carry its own value of the same shape. Getters hand back the
 * stored object or collection itself, not a copy, so a caller that changes what it receives
 * changes this entity.
 */
package com.sollatro.core.beans.response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Root holder whose two branches start null, so callers must null-check getAppConfig() and
 * getChannelConfig() before reading deeper.
 */
public class SettingEntity {
    private AppConfig AppConfig;
    private ChannelConfig ChannelConfig;

    public AppConfig getAppConfig() {
        return AppConfig;
    }

    public void setAppConfig(AppConfig appConfig) {
        // The simple name here means the field, not the nested type: where an expression could be
        // either, Java picks the variable, so this line stores the argument in the field.
        AppConfig = appConfig;
    }

    public ChannelConfig getChannelConfig() {
        return ChannelConfig;
    }

    public void setChannelConfig(ChannelConfig channelConfig) {
        ChannelConfig = channelConfig;
    }

    /**
     * Nothing in AppConfig is initialized at declaration, unlike ChannelConfig, so every object
     * field returns null until its setter runs, and CBT reads false.
     */
    public static class AppConfig {
        private String WechatAppID;
        private Share Share;
        private AppropriateAge AppropriateAge;
        /**
         * Kept as a single String; this class neither splits nor parses it.
         */
        private String ThirdInfoShareList;
        private PassportPopup PassportPopup;
        private DestroyUser DestroyUser;
        private Version Version;
        private String NicknameReg;
        private DetectionAddress DetectionAddress;
        private Captcha Captcha;
        /**
         * A primitive boolean, so it reads false when never set, and its getter takes the
         * is-prefix form isCBT().
         */
        private boolean CBT;
        private Passport Passport;
        private SLS SLS;
        private PassportDestroy PassportDestroy;


        public boolean isCBT() {
            return CBT;
        }

        public void setCBT(boolean CBT) {
            // The parameter has the same name as the field, so this.CBT is required; a bare CBT =
            // CBT would assign the parameter to itself and leave the field unchanged.
            this.CBT = CBT;
        }

        public PassportDestroy getPassportDestroy() {
            return PassportDestroy;
        }

        public void setPassportDestroy(PassportDestroy passportDestroy) {
            PassportDestroy = passportDestroy;
        }

        public SLS getSLS() {
            return SLS;
        }

        public void setSLS(SLS SLS) {
            // Field, type and parameter are all named SLS; inside the method the parameter shadows
            // the field, so only this.SLS reaches the field.
            this.SLS = SLS;
        }

        public Passport getPassport() {
            return Passport;
        }

        public void setPassport(Passport passport) {
            Passport = passport;
        }

        public Version getVersion() {
            return Version;
        }

        public void setVersion(Version version) {
            Version = version;
        }

        public String getThirdInfoShareList() {
            return ThirdInfoShareList;
        }

        public void setThirdInfoShareList(String thirdInfoShareList) {
            ThirdInfoShareList = thirdInfoShareList;
        }

        public DetectionAddress getDetectionAddress() {
            return DetectionAddress;
        }

        public void setDetectionAddress(DetectionAddress detectionAddress) {
            DetectionAddress = detectionAddress;
        }

        public Captcha getCaptcha() {
            return Captcha;
        }

        public void setCaptcha(Captcha captcha) {
            Captcha = captcha;
        }

        public void setWechatAppID(String wechatAppID) {
            WechatAppID = wechatAppID;
        }

        public DestroyUser getDestroyUser() {
            return DestroyUser;
        }

        public void setDestroyUser(DestroyUser destroyUser) {
            DestroyUser = destroyUser;
        }

        public String getNicknameReg() {
            return NicknameReg;
        }

        public void setNicknameReg(String nicknameReg) {
            NicknameReg = nicknameReg;
        }

        public PassportPopup getPassportPopup() {
            return PassportPopup;
        }

        public void setPassportPopup(PassportPopup passportPopup) {
            PassportPopup = passportPopup;
        }

        public Share getShare() {
            return Share;
        }

        public void setShare(Share share) {
            Share = share;
        }

        public AppropriateAge getAppropriateAge() {
            return AppropriateAge;
        }

        public void setAppropriateAge(AppropriateAge appropriateAge) {
            AppropriateAge = appropriateAge;
        }

        public String getWechatAppID() {
            return WechatAppID;
        }

    }

    /**
     * Four holders, Udata, Adjust, AiHelp and JPush, are created with each ChannelConfig, so their
     * getters return a usable object unless a setter is later passed null; the other object fields
     * (AppropriateAge, BiliBili, OneKeyLoginSecret, Taptap, Login) start null and need a check.
     */
    public static class ChannelConfig {
        private AppropriateAge AppropriateAge;
        /**
         * A primitive boolean, so it reads false when never set.
         */
        private boolean AllowLogin;
        /**
         * Because of these eager defaults, a ChannelConfig whose setters are never called still
         * yields non-null holders, each with its own field defaults: false flags, empty strings,
         * and the DisplayType and EventTokens values set inside those classes.
         */
        private Udata Udata = new Udata();
        private Adjust Adjust = new Adjust();
        private AiHelp AiHelp = new AiHelp();
        private JPush JPush = new JPush();
        /**
         * An int rather than a boolean like the Debug flags in JPush and Adjust; it reads 0 when
         * unset, and callers compare numbers instead of testing a flag.
         */
        private int Debug;//是否是debug模式

        private BiliBili BiliBili;
        private String OneKeyLoginSecret;
        private Taptap Taptap;
        private Login Login;

        public AppropriateAge getAppropriateAge() {
            return AppropriateAge;
        }

        public void setAppropriateAge(AppropriateAge appropriateAge) {
            AppropriateAge = appropriateAge;
        }

        public BiliBili getBiliBili() {
            return BiliBili;
        }

        public void setBiliBili(BiliBili biliBili) {
            BiliBili = biliBili;
        }

        public boolean isAllowLogin() {
            return AllowLogin;
        }

        public void setAllowLogin(boolean allowLogin) {
            AllowLogin = allowLogin;
        }

        public AiHelp getAiHelp() {
            return AiHelp;
        }

        public void setAiHelp(AiHelp aiHelp) {
            AiHelp = aiHelp;
        }

        public JPush getJPush() {
            return JPush;
        }

        public void setJPush(JPush JPush) {
            // The parameter shares the field's name, so this.JPush is needed to write the field.
            this.JPush = JPush;
        }

        public Adjust getAdjust() {
            return Adjust;
        }

        public void setAdjust(Adjust adjust) {
            Adjust = adjust;
        }

        public int getDebug() {
            return Debug;
        }

        public void setDebug(int debug) {
            Debug = debug;
        }

        public String getOneKeyLoginSecret() {
            return OneKeyLoginSecret;
        }

        public void setOneKeyLoginSecret(String oneKeyLoginSecret) {
            OneKeyLoginSecret = oneKeyLoginSecret;
        }

        public Udata getUdata() {
            return Udata;
        }

        public void setUdata(Udata udata) {
            // Replaces the eagerly created Udata; passing null here makes getUdata() return null
            // afterwards, ending the non-null default.
            Udata = udata;
        }

        public Taptap getTaptap() {
            return Taptap;
        }

        public void setTaptap(Taptap taptap) {
            Taptap = taptap;
        }

        public Login getLogin() {
            return Login;
        }

        public void setLogin(Login login) {
            Login = login;
        }
    }

    /**
     * 哔哩哔哩配置信息
     */
    public static class BiliBili {
        /**
         * All six fields are Strings and start null; nothing is set at construction.
         */
        private String MerchantID;
        private String APPID;
        private String ServerID;
        private String ServerName;
        private String AppKey;
        private String SecretKey;


        public String getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(String merchantID) {
            MerchantID = merchantID;
        }

        public String getAPPID() {
            return APPID;
        }

        public void setAPPID(String APPID) {
            // The parameter shadows the field, so this.APPID is what writes the field.
            this.APPID = APPID;
        }

        public String getServerID() {
            return ServerID;
        }

        public void setServerID(String serverID) {
            ServerID = serverID;
        }

        public String getServerName() {
            return ServerName;
        }

        public void setServerName(String serverName) {
            ServerName = serverName;
        }

        public String getAppKey() {
            return AppKey;
        }

        public void setAppKey(String appKey) {
            AppKey = appKey;
        }

        public String getSecretKey() {
            return SecretKey;
        }

        public void setSecretKey(String secretKey) {
            SecretKey = secretKey;
        }

        @Override
        public String toString() {
            // Builds one line listing all six fields, each wrapped in single quotes and joined by
            // commas; a null field prints as the text null, for example a null MerchantID gives
            // MerchantID='null'.
            return "BiliBili{" +
                    "MerchantID='" + MerchantID + '\'' +
                    ", APPID='" + APPID + '\'' +
                    ", ServerID='" + ServerID + '\'' +
                    ", ServerName='" + ServerName + '\'' +
                    ", AppKey='" + AppKey + '\'' +
                    ", SecretKey='" + SecretKey + '\'' +
                    '}';
        }
    }

    /**
     * The accessors come before the fields they use; Java allows this, because the order of
     * declarations in a class body does not limit which fields its methods can read.
     */
    public static class JPush {
        public boolean isDebug() {
            return Debug;
        }

        public void setDebug(boolean debug) {
            Debug = debug;
        }

        private boolean Debug;
        /**
         * Starts as an empty String rather than null, so getKey() returns non-null until
         * setKey(null) is called.
         */
        private String Key = "";

        public String getKey() {
            return Key;
        }

        public void setKey(String key) {
            Key = key;
        }
    }

    public static class Adjust {
        private boolean Debug;
        private boolean Enable;
        /**
         * Starts as an empty String, so getAppID() is non-null on a fresh instance.
         */
        private String AppID = "";
        /**
         * Null until set, because only this field lacks an initializer; the getter returns the
         * stored map itself, so edits through it change this object, and the declared HashMap type
         * means the setter accepts only a HashMap.
         */
        private HashMap<String, String> EventTokens;

        public String getAppID() {
            return AppID;
        }

        public void setAppID(String appID) {
            this.AppID = appID;
        }

        public boolean isDebug() {
            return Debug;
        }

        public void setDebug(boolean debug) {
            Debug = debug;
        }

        public boolean isEnable() {
            return Enable;
        }

        public void setEnable(boolean enable) {
            Enable = enable;
        }

        public HashMap<String, String> getEventTokens() {
            return EventTokens;
        }

        public void setEventTokens(HashMap<String, String> eventTokens) {
            EventTokens = eventTokens;
        }
    }

    public static class Login {
        /**
         * Null until set; stored by reference, so later changes to the list passed in show up
         * here.
         */
        private List<String> EnableList;
        /**
         * A field named Default compiles because Java keywords are lowercase; the lowercase word
         * default could not be used as a name.
         */
        private String Default;

        public List<String> getEnableList() {
            return EnableList;
        }

        public void setEnableList(List<String> enableList) {
            EnableList = enableList;
        }

        public String getDefault() {
            return Default;
        }

        /**
         * The parameter is called aDefault because the lowercase default is a reserved word.
         */
        public void setDefault(String aDefault) {
            Default = aDefault;
        }
    }

    /**
     * Enable starts false and all four Strings start empty, so each String getter returns non-null
     * on a fresh instance.
     */
    public static class Udata {
        private boolean Enable;
        private String URL = "";
        private String MSUAKey = "";
        private String TxDataSourceID = "";
        private String TxSDKKey = "";

        public String getTxDataSourceID() {
            return TxDataSourceID;
        }

        public void setTxDataSourceID(String txDataSourceID) {
            TxDataSourceID = txDataSourceID;
        }

        public String getTxSDKKey() {
            return TxSDKKey;
        }

        public void setTxSDKKey(String txSDKKey) {
            TxSDKKey = txSDKKey;
        }

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            // The parameter shadows the field, so this.URL is required to write it.
            this.URL = URL;
        }

        public String getMSUAKey() {
            return MSUAKey;
        }

        public void setMSUAKey(String MSUAKey) {
            // Same shadowing as setURL: this.MSUAKey writes the field, while the bare name means
            // the parameter.
            this.MSUAKey = MSUAKey;
        }

        public boolean isEnable() {
            return Enable;
        }

        public void setEnable(boolean enable) {
            Enable = enable;
        }
    }

    /**
     * All three Strings start null; no defaults are applied.
     */
    public static class Taptap {
        private String ClientID;
        private String ClientToken;
        private String ClientPublicKey;

        public String getClientID() {
            return ClientID;
        }

        public void setClientID(String clientID) {
            ClientID = clientID;
        }

        public String getClientPublicKey() {
            return ClientPublicKey;
        }

        public void setClientPublicKey(String clientPublicKey) {
            ClientPublicKey = clientPublicKey;
        }

        public String getClientToken() {
            return ClientToken;
        }

        public void setClientToken(String clientToken) {
            ClientToken = clientToken;
        }
    }

    public static class Version {
        private String ChildPrivacyAgreement;
        private String ErrorCode;
        private String PrivacyAgreement;
        private String UserAgreement;
        private String UserDestroy;

        public String getChildPrivacyAgreement() {
            return ChildPrivacyAgreement;
        }

        public void setChildPrivacyAgreement(String childPrivacyAgreement) {
            ChildPrivacyAgreement = childPrivacyAgreement;
        }

        public String getErrorCode() {
            return ErrorCode;
        }

        public void setErrorCode(String errorCode) {
            ErrorCode = errorCode;
        }

        public String getPrivacyAgreement() {
            return PrivacyAgreement;
        }

        public void setPrivacyAgreement(String privacyAgreement) {
            PrivacyAgreement = privacyAgreement;
        }

        public String getUserAgreement() {
            return UserAgreement;
        }

        public void setUserAgreement(String userAgreement) {
            UserAgreement = userAgreement;
        }
    }

    public static class AiHelp {
        /**
         * A boxed Boolean that starts null, not false; code that unboxes getEnable() into a
         * boolean must check for null first, or it gets a NullPointerException.
         */
        private Boolean Enable;
        /**
         * Holds "WebView" until setDisplayType replaces it, so a fresh instance already reports a
         * display type.
         */
        private String DisplayType = "WebView";
        private String ServiceURL = "";

        public void setEnable(Boolean Enable) {
            // The parameter shares the field's name, so this.Enable is what writes the field.
            this.Enable = Enable;
        }

        public Boolean getEnable() {
            return Enable;
        }

        public String getServiceURL() {
            return ServiceURL;
        }

        public void setServiceURL(String serviceURL) {
            ServiceURL = serviceURL;
        }

        public String getDisplayType() {
            return DisplayType;
        }

        public void setDisplayType(String displayType) {
            DisplayType = displayType;
        }
    }

    /**
     * The same shape is used in both AppConfig and ChannelConfig, and each keeps its own instance;
     * both fields start null.
     */
    public static class AppropriateAge {
        private String Level;
        private String Msg;

        public String getLevel() {
            return Level;
        }

        public void setLevel(String level) {
            Level = level;
        }

        public String getMsg() {
            return Msg;
        }

        public void setMsg(String msg) {
            Msg = msg;
        }
    }

    /**
     * Enable reads false and Text is null until set.
     */
    public static class PassportPopup {
        private boolean Enable;
        private String Text;

        public boolean isEnable() {
            return Enable;
        }

        public void setEnable(boolean enable) {
            Enable = enable;
        }

        public String getText() {
            return Text;
        }

        public void setText(String text) {
            Text = text;
        }
    }

    /**
     * Enable reads false and AppID is null until set.
     */
    public static class Captcha {
        private boolean Enable;
        private String AppID;

        public String getAppID() {
            return AppID;
        }

        public void setAppID(String appID) {
            this.AppID = appID;
        }

        public boolean isEnable() {
            return Enable;
        }

        public void setEnable(boolean enable) {
            Enable = enable;
        }
    }

    public static class DestroyUser {
        private boolean Enable;
        /**
         * An int that reads 0 when unset; the setter stores any value as given, negatives
         * included, with no range check.
         */
        private int Days;

        public boolean isEnable() {
            return Enable;
        }

        public void setEnable(boolean enable) {
            Enable = enable;
        }

        public int getDays() {
            return Days;
        }

        public void setDays(int days) {
            Days = days;
        }
    }

    public static class CaptureScreen {
        private boolean Enabled;
        private float AutoCloseDelay;
    }

    /**
     * Like QQ, Qzone, PengYouQuan and WeiXin, this holder pairs an Enabled flag with an identifier
     * and a UniversalLink, but it uses AppKey in place of AppID and adds RedirectURL.
     */
    public static class Weibo {
        private String AppKey;
        private String RedirectURL;
        private String UniversalLink;
        private boolean Enabled;

        public boolean isEnabled() {
            return Enabled;
        }

        public void setEnabled(boolean enabled) {
            Enabled = enabled;
        }

        public String getAppKey() {
            return AppKey;
        }

        public void setAppKey(String appKey) {
            AppKey = appKey;
        }

        public String getRedirectURL() {
            return RedirectURL;
        }

        public void setRedirectURL(String redirectURL) {
            RedirectURL = redirectURL;
        }

        public String getUniversalLink() {
            return UniversalLink;
        }

        public void setUniversalLink(String universalLink) {
            UniversalLink = universalLink;
        }
    }

    public static class Qzone {
        private boolean Enabled;
        private String AppID;
        private String UniversalLink;

        public boolean isEnabled() {
            return Enabled;
        }

        public void setEnabled(boolean enabled) {
            Enabled = enabled;
        }

        public String getAppID() {
            return AppID;
        }

        public void setAppID(String appID) {
            AppID = appID;
        }

        public String getUniversalLink() {
            return UniversalLink;
        }

        public void setUniversalLink(String universalLink) {
            UniversalLink = universalLink;
        }
    }

    public static class QQ {
        /**
         * Enabled reads false and the two Strings are null until set.
         */
        private boolean Enabled;
        private String AppID;
        private String UniversalLink;

        public boolean isEnabled() {
            return Enabled;
        }

        public void setEnabled(boolean enabled) {
            Enabled = enabled;
        }

        public String getAppID() {
            return AppID;
        }

        public void setAppID(String appID) {
            AppID = appID;
        }

        public String getUniversalLink() {
            return UniversalLink;
        }

        public void setUniversalLink(String universalLink) {
            UniversalLink = universalLink;
        }
    }

    public static class PengYouQuan {
        private boolean Enabled;
        private String AppID;
        private String UniversalLink;

        public boolean isEnabled() {
            return Enabled;
        }

        public void setEnabled(boolean enabled) {
            Enabled = enabled;
        }

        public String getAppID() {
            return AppID;
        }

        public void setAppID(String appID) {
            this.AppID = appID;
        }

        public String getUniversalLink() {
            return UniversalLink;
        }

        public void setUniversalLink(String universalLink) {
            UniversalLink = universalLink;
        }
    }

    /**
     * WeiXin and PengYouQuan have the same three fields but are separate types, so a value for one
     * cannot be passed where the other is expected.
     */
    public static class WeiXin {
        private boolean Enabled;
        private String AppID;
        private String UniversalLink;

        public String getAppID() {
            return AppID;
        }

        public void setAppID(String appID) {
            this.AppID = appID;
        }

        public String getUniversalLink() {
            return UniversalLink;
        }

        public void setUniversalLink(String universalLink) {
            UniversalLink = universalLink;
        }

        public boolean isEnabled() {
            return Enabled;
        }

        public void setEnabled(boolean enabled) {
            Enabled = enabled;
        }
    }

    public static class Share {
        /**
         * Null until set; this class does not check that its entries correspond to the holders
         * below.
         */
        private List<String> Sort;
        private WeiXin WeiXin;
        private PengYouQuan PengYouQuan;
        private QQ QQ;
        private Qzone Qzone;
        private Weibo Weibo;
        private CaptureScreen CaptureScreen;

        public WeiXin getWeiXin() {
            return WeiXin;
        }

        public void setWeiXin(WeiXin weiXin) {
            this.WeiXin = weiXin;
        }

        public PengYouQuan getPengYouQuan() {
            return PengYouQuan;
        }

        public void setPengYouQuan(PengYouQuan pengYouQuan) {
            PengYouQuan = pengYouQuan;
        }

        public QQ getQQ() {
            return QQ;
        }

        public void setQQ(QQ QQ) {
            // The parameter, its type and the field are all named QQ, so this.QQ is the only way
            // to reach the field here.
            this.QQ = QQ;
        }

        public Qzone getQzone() {
            return Qzone;
        }

        public void setQzone(Qzone qzone) {
            Qzone = qzone;
        }

        public Weibo getWeibo() {
            return Weibo;
        }

        public void setWeibo(Weibo weibo) {
            Weibo = weibo;
        }

        public CaptureScreen getCaptureScreen() {
            return CaptureScreen;
        }

        public void setCaptureScreen(CaptureScreen captureScreen) {
            CaptureScreen = captureScreen;
        }

        public List<String> getSort() {
            return Sort;
        }

        public void setSort(List<String> sort) {
            Sort = sort;
        }
    }

    /**
     * All five lists are null until set, and each getter returns the stored ArrayList itself, so
     * adding to it changes this object.
     */
    public static class Auto {
        private ArrayList<String> HTTP;
        private ArrayList<String> PING;
        private ArrayList<String> TCP;
        private ArrayList<String> MTR;
        private ArrayList<String> DNS;


        public ArrayList<String> getHTTP() {
            return HTTP;
        }

        public void setHTTP(ArrayList<String> h) {
            HTTP = h;
        }

        public ArrayList<String> getPING() {
            return PING;
        }

        public void setPING(ArrayList<String> p) {
            PING = p;
        }

        public ArrayList<String> getTCP() {
            return TCP;
        }

        public void setTCP(ArrayList<String> t) {
            TCP = t;
        }


        public ArrayList<String> getMTR() {
            return MTR;
        }

        public void setMTR(ArrayList<String> m) {
            MTR = m;
        }

        public ArrayList<String> getDNS() {
            return DNS;
        }

        public void setDNS(ArrayList<String> d) {
            DNS = d;
        }
    }

    public static class DetectionAddress {
        /**
         * A primitive boolean, so it reads false until set.
         */
        private boolean Enable;
        private String Internet;
        private Auto Auto;

        public boolean isEnable() {
            return Enable;
        }

        /**
         * Writes Enable, the same flag that isEnable() returns.
         */
        public void setEnabled(boolean enable) {
            Enable = enable;
        }

        public String getInternet() {
            return Internet;
        }

        public void setInternet(String internet) {
            Internet = internet;
        }

        /**
         * Spells out the full name of the nested Auto type; it is the same type as the field,
         * which shares its simple name.
         */
        public com.sollatro.core.beans.response.SettingEntity.Auto getAuto() {
            return Auto;
        }

        public void setAuto(com.sollatro.core.beans.response.SettingEntity.Auto auto) {
            Auto = auto;
        }

    }

    /**
     * The three int fields read 0 and Prefix is null until set; the setters accept any value as
     * given.
     */
    public static class Passport {
        private int ModifyEmailDays;
        private int ModifyMobileDays;
        private int DestroyDays;
        private String Prefix;

        public int getDestroyDays() {
            return DestroyDays;
        }

        public void setDestroyDays(int destroyDays) {
            DestroyDays = destroyDays;
        }

        public int getModifyEmailDays() {
            return ModifyEmailDays;
        }

        public void setModifyEmailDays(int modifyEmailDays) {
            ModifyEmailDays = modifyEmailDays;
        }

        public int getModifyMobileDays() {
            return ModifyMobileDays;
        }

        public void setModifyMobileDays(int modifyMobileDays) {
            ModifyMobileDays = modifyMobileDays;
        }

        public String getPrefix() {
            return Prefix;
        }

        public void setPrefix(String prefix) {
            Prefix = prefix;
        }
    }

    public static class SLS {
        public String getAccessKeyID() {
            return AccessKeyID;
        }

        private String AccessKeyID;

        public String getAccessKeySecret() {
            return AccessKeySecret;
        }

        private String AccessKeySecret;

        /**
         * ENABLE is a primitive boolean, so it reads false unless something has written it.
         */
        public boolean isENABLE() {
            return ENABLE;
        }

        private boolean ENABLE;
    }

    public static class PassportDestroy {
        /**
         * A primitive boolean, so it reads false until set.
         */
        private boolean Enable;

        public boolean isEnable() {
            return Enable;
        }

        public void setEnable(boolean enable) {
            Enable = enable;
        }
    }
}
