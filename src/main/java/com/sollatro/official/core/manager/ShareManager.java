/*
 * Keeps the state of one share in progress in a singleton: the ShareInfo, the platform key in
 * where, and whether the share comes from native game code or from the web layer. share parses a
 * JSON config, turns null text fields into empty strings, stores the result and hands it to
 * SdkManager. shareToWhere checks that the target app is installed and then hands off to the
 * WeChat, QQ or Weibo helper. Results come back through shareSuccess and shareFailed, which send a
 * tracking event and route the result to WebManager or the OfficialSDK callback according to
 * isNativeShare. shareToWhere does not set where, so setWhere must be called for shareSuccess to
 * report a channel.
 */
package com.sollatro.official.core.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.model.bean.ShareInfo;
import com.sollatro.common.services.WebManager;
import com.sollatro.common.utils.GsonUtils;
import com.sollatro.official.core.OfficialSDK;
import com.sollatro.official.core.R;
import com.sollatro.official.core.third.share.QqShareHelp;
import com.sollatro.official.core.third.share.SinaShareHelp;
import com.sollatro.official.core.third.share.WxShareHelp;
import com.sollatro.official.core.utils.ApkUtils;
import com.sollatro.official.core.utils.ToUnityResult;
import com.sollatro.plugin.wechat.WxPayHelp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareManager {
    private static ShareManager shareManager;
    private Context mContext;
    //分享信息
    private ShareInfo shareInfo;

    /**
     * Starts as an empty string because shareSuccess switches on it, and a switch on a null String
     * throws; setWhere(null) would make shareSuccess throw.
     */
    private String where = "";

    //是否原生接入分享
    private boolean isNativeShare = true;

    private ShareManager() {

    }

    public boolean isNativeShare() {
        return isNativeShare;
    }

    public void setNativeShare(boolean nativeShare) {
        isNativeShare = nativeShare;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getWhere() {
        return where;
    }

    public void setWhere(String where) {
        this.where = where;
    }

    /**
     * Lazily creates the single instance; the inner check under the class lock keeps racing
     * threads from creating two.
     */
    public static ShareManager getInstance() {
        if (shareManager == null) {
            synchronized (ShareManager.class) {
                if (shareManager == null) {
                    shareManager = new ShareManager();
                }
            }
        }
        return shareManager;
    }

    /**
     * Builds a new map on each call from the same platform keys that getShareSort returns and
     * shareToWhere switches on, each mapped to its logo drawable.
     */
    private HashMap<String, Integer> getSharePlatformRes() {
        HashMap<String, Integer> res = new HashMap<>();
        res.put("Weibo", R.drawable.sina_logo);
        res.put("WeiXin", R.drawable.wechat_logo);
        res.put("PengYouQuan", R.drawable.wechat_zone_logo);
        res.put("QQ", R.drawable.qq_logo);
        res.put("Qzone", R.drawable.qq_zone_logo);
        return res;
    }

    /**
     * Returns a new list on every call, in the order WeChat, Moments, QQ, Qzone, Weibo, so a
     * caller may change it freely.
     */
    public List<String> getShareSort() {
        List<String> data = new ArrayList<>();
        //排序是 微信》朋友圈》qq》空间 》微博
        data.add("WeiXin");
        //朋友圈
        data.add("PengYouQuan");
        data.add("QQ");
        data.add("Qzone");
        data.add("Weibo");
        return data;
    }

    public void shareSuccess() {
        MyLog.d("shareSuccess");
        String pkm = "";
        // Turns the stored platform key into a channel name for tracking, for example
        // "PengYouQuan" becomes "wechat_friends"; an unknown or empty key leaves it as "".
        switch (getWhere()) {
            case "WeiXin":
                pkm = "wechat";
                break;
            case "PengYouQuan":
                pkm = "wechat_friends";
                break;
            case "QQ":
                pkm = "qq";
                break;
            case "Qzone":
                pkm = "qq_zone";
                break;
            case "Weibo":
                pkm = "weibo";
                break;
            default:
                break;
        }
        // The tracking event is sent before the result is dispatched; eventShare sends nothing
        // when no ShareInfo has been stored.
        TraceManager.getInstance().eventShare(getShareInfo(), pkm);
        // Web-started shares are answered through WebManager, native ones through the OfficialSDK
        // callback with code 0.
        if (!isNativeShare) {
            WebManager.getInstance().shareSuccess();
        } else {
            HashMap<String, Object> mapResult = ToUnityResult.buildShareResult();
            mapResult.put("R_MSG", "success");
            mapResult.put("R_CODE", 0);
            OfficialSDK.getCallBack().onCallBack(mapResult);
        }

    }

    /**
     * This overload only logs; it neither tracks nor reports a result.
     */
    public void shareSuccess(String message) {
        MyLog.d("shareSuccess: " + message);
    }

    public void shareFailed(int code, String message) {
        MyLog.d("shareFailed: code " + code + " msg: " + message);
        if (!isNativeShare) {
            // Only codes 431101 and 431150 are passed on; any other code, such as the 431000 from
            // the install checks below, is only logged.
            if (code == 431101 || code == 431150) {
                WebManager.getInstance().shareFailed(code, message);
            }
        } else {
            if (code == 431101 || code == 431150) {
                HashMap<String, Object> mapResult = ToUnityResult.buildShareResult();
                mapResult.put("R_CODE", code);
                mapResult.put("R_MSG", message);
                OfficialSDK.getCallBack().onCallBack(mapResult);
            }
        }
    }

    /**
     * The context is stored before the argument checks, so it is replaced even when the call
     * returns early.
     */
    public void shareToWhere(Activity mContext, ShareInfo shareInfo, String where) {
        this.mContext = mContext;
        if (TextUtils.isEmpty(where)) {
            return;
        }
        if (shareInfo == null) {
            return;
        }
        // The ShareInfo is stored before the install check, so a later shareSuccess tracks this
        // share.
        setShareInfo(shareInfo);
        switch (where) {
            case "WeiXin":
            case "PengYouQuan":
                // WeChat and Moments both need the WeChat app; the check goes through the WeChat
                // API that WxPayHelp initializes.
                if (!WxPayHelp.getInstance().initWXApi().isWXAppInstalled()) {
                    shareFailed(431000, "微信未安装");
                    return;
                }
                // Each helper is initialized with the activity right before share is called on it.
                WxShareHelp.getInstance().init(mContext);
                WxShareHelp.getInstance().share(mContext, where, shareInfo);
                break;
            case "QQ":
            case "Qzone":
                // QQ and Qzone share a single install check.
                if (!ApkUtils.isQqOrQzongInstalled(mContext)) {
                    shareFailed(431000, "QQ未安装");
                    return;
                }
                QqShareHelp.getInstance().init(mContext);
                QqShareHelp.getInstance().share(mContext, where, shareInfo);
                break;
            case "Weibo":
                //微博
                if (!ApkUtils.isWeiboInstalled(mContext)) {
                    shareFailed(431000, "微博未安装");
                    return;
                }
                SinaShareHelp.getInstance().init(mContext);
                SinaShareHelp.getInstance().share(mContext, where, shareInfo);
                break;
            default:
                break;
        }
    }


    /**
     * Maps a share type to its tracking name, for example "webpage" to "ShareUrl"; any other value
     * gives "". type must not be null, since a switch on null throws, which is why share turns a
     * null type into "".
     */
    public String convertType(String type) {
        String retType = "";
        switch (type) {
            case "image":
                retType = "ShareImage";
                break;
            case "webpage":
                retType = "ShareUrl";
                break;
            case "media":
                retType = "ShareImageInfo";
                break;
        }
        return retType;
    }

    /**
     * 分享
     */
    public void share(Activity activity, String configJson) {
        // A config that Gson cannot turn into a ShareInfo ends the call silently, with no result
        // reported.
        ShareInfo shareInfo = GsonUtils.gsonToBean(configJson, ShareInfo.class);
        if (shareInfo == null) {
            return;
        }
        // Null text fields become empty strings so later readers such as convertType and the
        // tracking maps never see null.
        shareInfo.setWebUrl(shareInfo.getWebUrl() == null ? "" : shareInfo.getWebUrl());
        shareInfo.setTitle(shareInfo.getTitle() == null ? "" : shareInfo.getTitle());
        shareInfo.setDescription(shareInfo.getDescription() == null ? "" : shareInfo.getDescription());
        shareInfo.setImagePath(shareInfo.getImagePath() == null ? "" : shareInfo.getImagePath());
        shareInfo.setType(shareInfo.getType() == null ? "" : shareInfo.getType());
        ShareManager.getInstance().setShareInfo(shareInfo);
        // The info is stored on the singleton before SdkManager takes over, so the result
        // callbacks can reach it.
        SdkManager.getInstance().share(activity, shareInfo, false);
    }
}
