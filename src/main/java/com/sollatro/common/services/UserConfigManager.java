package com.sollatro.common.services;

import com.sollatro.official.core.config.UserConfig;
import com.sollatro.common.utils.GsonUtils;
import com.sollatro.common.utils.SpUtils;

public class UserConfigManager {

    private static UserConfigManager userManager;
    /**
     * Held only in memory, and setCurrLoginedUser does not persist it.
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
     * Saves the config as JSON under "local_user_config". A null config is ignored, leaving any
     * earlier saved one in place. Serialization or storage errors are printed and swallowed.
     */
    public void saveCurUserConfig(UserConfig userConfig){
        if (userConfig == null)
            return;

        try {
            String userConfigJsonString = GsonUtils.gsonToString(userConfig);
            SpUtils.getDefaultInstance().putString("local_user_config", userConfigJsonString);
        } catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Reads the same key back and returns null when parsing throws. The result is separate from
     * currLoginedUser.
     */
    public UserConfig getLastUserConfig(){
        try {
            return GsonUtils.gsonToBean(SpUtils.getDefaultInstance().getString("local_user_config"),UserConfig.class);
        } catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    public void setCurrLoginedUser(UserConfig userConfig){
        this.currLoginedUser = userConfig;
    }

    public UserConfig getCurrLoginedUser(){
        return currLoginedUser;
    }
}
