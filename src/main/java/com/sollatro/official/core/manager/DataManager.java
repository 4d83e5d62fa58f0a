/*
 * Keeps the accounts that have logged in on this device, plus the account of the current session,
 * in one lazily created instance. The list lives in memory and is mirrored as JSON in the
 * user-config SharedPreferences under KEY_USER_LIST; every method that adds or removes entries
 * writes it back immediately. Until init runs, the in-memory list is empty; init migrates entries
 * from the older plocal_users store and then loads the list. The list is ordered most recent login
 * first, which getLastLoginedUser relies on.
 */
package com.sollatro.official.core.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.utils.GsonUtils;
import com.sollatro.common.utils.SpUtils;
import com.sollatro.core.beans.response.Identity;
import com.sollatro.core.beans.response.UserDetailEntity;
import com.sollatro.official.core.config.UserConfig;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataManager {

    //存储的是 用户实体数据
    private static final String KEY_USER_LIST = "KEY_USER_LIST";
    /**
     * Ordered newest login first; setCurrLoginedUser keeps entries unique by uid.
     */
    private List<UserConfig> users = new ArrayList<>();
    /**
     * Held only in memory and not restored by init, so after a restart it is null until
     * setCurrLoginedUser runs.
     */
    private UserConfig currLoginedUser;
    private static DataManager instance;

    public static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /**
     * 从本地加载登录过的用户列表到内存中
     */
    private void loadUserData(Context context) {
        try {
            String userJsonStr = SpUtils.getUserConfigInstance().getString(KEY_USER_LIST);
            // An empty store, or a parse that yields no users, returns without touching users, so
            // whatever is already in memory stays.
            if (TextUtils.isEmpty(userJsonStr)) {
                return;//空的，直接返回
            }

            MyLog.w("loadUserData_userJsonStr: " + userJsonStr);
            List<UserConfig> usersConfig = GsonUtils.gsonToList(userJsonStr, UserConfig.class);
            if (usersConfig == null || usersConfig.isEmpty()) {
                return;
            }
            // Replaces rather than appends, so loading twice does not duplicate entries.
            users.clear();
            users.addAll(usersConfig);

        } catch (Exception e) {
            MyLog.e("loadUserData_error: " + e.getMessage());
        }
    }

    /**
     * 存储用户数据
     */
    private void saveUserData(Context context) {
        try {
            // A failure here is only logged, which leaves the in-memory list ahead of what is
            // stored.
            String jsonStr = GsonUtils.gsonToString(users);
            SpUtils.getUserConfigInstance().putString(KEY_USER_LIST, jsonStr);
        } catch (Exception e) {
            MyLog.e("saveUserData_error: " + e.getMessage());
        }
    }

    /**
     * 兼容老版本的用户名单存储方式（KEY= plocal_users），转存后加载到内存中
     */
    public void init(Context context) {
        String oldUserJson = SpUtils.getUserConfigInstance().getString("plocal_users");
        MyLog.w("init_oldUserJson: " + oldUserJson);
        if (!TextUtils.isEmpty(oldUserJson)) {
            try {
                // The old value is Base64 of a JSON array. Its entries are appended after the
                // stored new-format list, and only those whose fromJSON produced a user detail are
                // kept.
                String decode = new String(Base64.decode(oldUserJson.getBytes(), Base64.NO_WRAP));
                MyLog.w("init_oldUserJson_decode: " + decode);
                JSONArray jsonArray = new JSONArray(decode);
                loadUserData(context);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    UserConfig config = new UserConfig();
                    config.fromJSON(json);
                    if (config.getUserDetailEntity() != null) {
                        this.users.add(config);
                    }
                }
                // The old key is emptied only after the whole array has parsed, so a failure
                // leaves it in place and the next init tries the migration again.
                SpUtils.getUserConfigInstance().putString("plocal_users", "");
                saveUserData(context);//老版本存在本地的 通行证 全部转成新版本 存储能读取的KEY中
            } catch (Exception e) {
                MyLog.e("init_error: " + e.getMessage());
            }
        }
        // In both paths the list is rebuilt from storage, so memory reflects what saveUserData
        // wrote.
        users = new ArrayList<>();
        loadUserData(context);
    }

    /**
     * 后续用户的登录证，都是唯一UID。所以这里 list存的都是唯一的用户通行证
     */
    public List<UserConfig> getAllLoginedUsers(Context context) {
        return users;
    }

    public UserConfig getLastLoginedUser(Context context) {
        return users.isEmpty() ? null : users.get(0);
    }

    public boolean haveLoginedUser(Context context) {
        return !users.isEmpty();
    }


    /**
     * 按uid移除登录过的用户并保存
     */
    public void removeLoginedUserByUid(Context context, long uid) {
        // Non-positive uids are ignored; otherwise the remaining users keep their order.
        if (uid > 0) {
            final List<UserConfig> newUsers = new LinkedList<>();
            for (UserConfig config : users) {
                if (config.getUid() != uid) {
                    newUsers.add(config);
                }
            }
            users.clear();
            users.addAll(newUsers);
            saveUserData(context);
        }
    }

    public void removeLoginedAllUser(Context context) {
        users.clear();
        saveUserData(context);
    }

    public void clearCurrLoginedUser() {
        // Clears the game role too, but the account stays in the saved list.
        UserManager.getInstance().setGameRole(null);
        currLoginedUser = null;

    }


    public void setCurrLoginedUser(Context context, UserDetailEntity entity, int loginType) {
        if (entity == null || entity.getKeys() == null) {
            return;
        }

        boolean isFind = false;
        for (UserDetailEntity.KeysBean key : entity.getKeys()) {
            // The requested login type counts only if one of the account's keys has a type equal
            // to that type's string name, ignoring case.
            isFind = key.getType().equalsIgnoreCase(UserConfig.getLoginTypeStrByType(loginType));
            if (isFind) {
                break;
            }
        }

        //账号未绑定该登录方式时，登录类型记为0
        int newLoginType = (isFind ? loginType : 0);
        // The new UserConfig is given the current time in milliseconds as a string.
        currLoginedUser = new UserConfig(entity, String.valueOf(System.currentTimeMillis()), newLoginType);


        List<UserConfig> newUsers = new LinkedList<>();
        // Puts the new login first and drops any older entry with the same uid, e.g. [A, B, C]
        // with B logging in becomes [B, A, C].
        newUsers.add(currLoginedUser);
        for (UserConfig config : users) {
            if (currLoginedUser.getUid() != config.getUid()) {
                newUsers.add(config);
            }
        }
        users.clear();
        users.addAll(newUsers);
        saveUserData(context);
    }

    public UserConfig getCurrLoginedUser() {
        return currLoginedUser;
    }

    public void upDateIdentity(Identity identity) {
        if (currLoginedUser != null) {
            // Changes the detail in memory only and saves nothing. While the current user is still
            // the object at the head of the list, the next save carries the change.
            currLoginedUser.getUserDetailEntity().setIdentity(identity);
        }
    }
}
