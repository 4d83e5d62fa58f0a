/*
 * Saves a user config as JSON and hands out the last and current users. Both readers go to
 * DataManager rather than to the saved JSON or the held field. getInstance creates the instance
 * lazily on its first call.
 */
package com.sollatro.common.services;

import com.sollatro.official.core.config.UserConfig;
import com.sollatro.official.core.manager.DataManager;
import com.sollatro.common.utils.GsonUtils;
import com.sollatro.common.utils.SpUtils;

public class UserConfigManager {

    private static UserConfigManager userManager;
    /**
     * Held only in memory, and setCurrLoginedUser does not persist it; readers get DataManager's.
     */
    private UserConfig currLoginedUser;

    private UserConfigManager(){

    }

    public static UserConfigManager getInstance(){
        if (userManager == null) {
            synchronized (UserConfigManager.class) {
                if (userManager == null) {
                    userManager = new UserConfigManager();
                }
            }
        }
        return userManager;
    }

    /**
     * Null input is ignored. Serialisation or storage errors are printed and swallowed, so the
     * caller gets no failure signal.
     */
    public void saveCurUserConfig(UserConfig userConfig){
        if (userConfig == null)
            return;

        try {
            String userConfigJsonString = GsonUtils.gsonToString(userConfig);
            // Stored under the fixed key "local_user_config", which getLastUserConfig does not
            // read.
            SpUtils.getDefaultInstance().putString("local_user_config", userConfigJsonString);
        } catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * The last logged-in user, from where the official channel keeps its users (DataManager).
     */
    public UserConfig getLastUserConfig(){
        try {
            // Passes null as the only argument. Any exception from DataManager is printed and
            // leads to the null returned below.
            return DataManager.getInstance().getLastLoginedUser(null);
        } catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    public void setCurrLoginedUser(UserConfig userConfig){
        this.currLoginedUser = userConfig;
    }

    public UserConfig getCurrLoginedUser(){
        return DataManager.getInstance().getCurrLoginedUser();
    }
}
