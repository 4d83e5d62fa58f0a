/*
 * Holds the signed-in account's server detail entity together with its login time and login type,
 * and rebuilds them from a JSON object through fromJSON. The getters read the user, pass and keys
 * parts of that entity and fall back to 0 or an empty string when no entity is set. The login type
 * decides which key's nickname is returned, through getLoginTypeStrByType.
 */
package com.sollatro.official.core.config;

import android.text.TextUtils;

import com.sollatro.common.utils.GsonUtils;
import com.sollatro.core.beans.response.UserDetailEntity;
import com.sollatro.official.core.utils.DateUtils;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户配置相关信息
 */
public class UserConfig implements Serializable {

    public static final int TYPE_LOGIN_MOBILE = 0;
    public static final int TYPE_LOGIN_TAPTAP = 1;
    private static final String KEY_USER_DETAIL_ENTITY = "userDetailEntity";
    private static final String KEY_LOGIN_TIME = "loginTime";
    private static final String KEY_LOGIN_TYPE = "loginType";

    /**
     * Null until the constructor or fromJSON sets it; each getter below checks it before use.
     */
    private UserDetailEntity userDetailEntity;
    /**
     * Expected to hold epoch milliseconds as a decimal string, since getLoginTime parses it with
     * Long.parseLong.
     */
    private String loginTime;
    private int loginType = TYPE_LOGIN_MOBILE;

    public UserConfig() {

    }

    public UserConfig(UserDetailEntity userDetailEntity, String time,int loginType) {
        this.userDetailEntity = userDetailEntity;
        this.loginTime = time;
        this.loginType = loginType;
    }


    /**
     * The entity arrives as a JSON string inside the object and is parsed with Gson. The entity
     * and the login time are both required, so a missing key throws JSONException. The login type
     * is optional and keeps its current value (mobile by default) when absent.
     */
    public void fromJSON(JSONObject jsonObject) throws JSONException {
        this.userDetailEntity =
                GsonUtils.gsonToBean(jsonObject.getString(KEY_USER_DETAIL_ENTITY), UserDetailEntity.class);
        this.loginTime = jsonObject.getString(KEY_LOGIN_TIME);
        if(jsonObject.has(KEY_LOGIN_TYPE)){
            this.loginType = jsonObject.getInt(KEY_LOGIN_TYPE);
        }
    }

    /**
     * 获取用户ID，从接口返回数据中获取
     */
    public long getUid() {
        long uId = 0;
        if (userDetailEntity != null) {
            uId = userDetailEntity.getUser().getID();
        }
        return uId;
    }

    /**
     * 获取用户Token，从接口返回数据中获取
     */
    public String getToken() {
        String uToken = "";
        if (userDetailEntity != null) {
            uToken = userDetailEntity.getUser().getToken();
        }
        return uToken;
    }

    /**
     * 获取当前登录方式的nickName
     */
    public String getNickName() {
        String nickName = "";
        // Each key's type is compared, ignoring case, with the string for the current login type.
        // The first match wins, and no match leaves the empty string.
        if (userDetailEntity != null && userDetailEntity.getKeys() != null && !userDetailEntity.getKeys().isEmpty()) {
            for(UserDetailEntity.KeysBean keysBean : userDetailEntity.getKeys()){
                if(keysBean.getType().equalsIgnoreCase(getLoginTypeStrByType(loginType))){
                    nickName = keysBean.getNickName();
                    break;
                }
            }
        }
        return nickName;
    }

    /**
     * 获取Y用户的nickName
     */
    public String getYNickName() {
        String nickName = "";
        if (userDetailEntity != null) {
            nickName = userDetailEntity.getPass().getNickName();
        }
        return nickName;
    }
    /**
     * 获取Y用户的default nName
     */
    public String getYDefaultNickName() {
        String nickName = "";
        if (userDetailEntity != null) {
            nickName = userDetailEntity.getPass().getDefaultNickName();
        }
        return nickName;
    }

    /**
     * Changes the nickname on the held entity itself; with no entity the call does nothing.
     */
    public void setYNickName(String nickName){
        if (userDetailEntity != null) {
            userDetailEntity.getPass().setNickName(nickName);
        }
    }

    /**
     * 获取Yid
     */
    public long getYid() {
        long yId = 0;
        if (userDetailEntity != null) {
            yId = userDetailEntity.getPass().getID();
        }
        return yId;
    }

    public UserDetailEntity getUserDetailEntity() {
        return userDetailEntity;
    }

    public String getLoginTime() {
        // An empty time is replaced by the current time and kept in the field, so later calls show
        // that same moment.
        if(TextUtils.isEmpty(loginTime)){
            loginTime = String.valueOf(System.currentTimeMillis());
        }
        // The result is display text: the prefix meaning last login, then DateUtils' rendering of
        // the stored milliseconds.
        return "上次登录 " + DateUtils.format(new Date(Long.parseLong(loginTime)));
    }

    public int getLoginType() {
        return loginType;
    }

    /**
     * Only TYPE_LOGIN_TAPTAP maps to "taptap"; 0 and any other value, such as 5, map to "mobile".
     */
    public static String getLoginTypeStrByType(int type){
        String t = "mobile";
        if(type == UserConfig.TYPE_LOGIN_TAPTAP){
            t = "taptap";
        }
        return t;
    }
}
