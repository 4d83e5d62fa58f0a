/*
 * Holds the raw Adjust config JSON and turns it into an Adjust bean on demand, falling back to an
 * all-default bean that leaves Adjust disabled. Separately, it caches an event-name-to-token map
 * as JSON under the app_adjust key in the default SpUtils store and reads it back.
 */
package com.sollatro.plugin.adjust;

import com.sollatro.common.utils.GsonUtils;
import com.sollatro.common.utils.SpUtils;
import com.sollatro.plugin.adjust.bean.Adjust;
import com.google.gson.Gson;

import java.util.HashMap;

public class AdjustManager {

    private static AdjustManager adjustManager;
    /**
     * Null until initAdjust is called; getAdjustBean parses it on every call, so each caller gets
     * a new object and changes made to it are not kept.
     */
    private String adjustJsonString;

    private AdjustManager(){

    }

    public static AdjustManager getInstance(){
        if(adjustManager == null){
            synchronized (AdjustManager.class){
                if(adjustManager == null){
                    adjustManager = new AdjustManager();
                }
            }
        }
        return adjustManager;
    }

    public void initAdjust(String json) {
        this.adjustJsonString = json;
    }

    public Adjust getAdjustBean() {
        Adjust adjust = GsonUtils.gsonToBean(adjustJsonString,Adjust.class);
        // The fallback bean has Enable and Debug false and null event tokens, so init and track
        // both stop early.
        if(adjust == null){
            adjust = new Adjust();
        }
        return adjust;
    }

    /**
     * 缓存打点事件列表
     */
    public void setAdjustEventtokens(HashMap<String,String> list) {
        // A null map leaves the previous cache unchanged.
        if(list == null){
            return ;
        }
        Gson gson = new Gson();
        String json = gson.toJson(list);
        SpUtils.getDefaultInstance().putString("app_adjust",json);
    }

    /**
     * 获取上一次缓存的打点事件列表
     */
    public HashMap<String,String> getAdjustEventtokens() {
        String str = SpUtils.getDefaultInstance().getString("app_adjust","");
        Gson gson = new Gson();
        HashMap<String,String> objectList = null;
        try{
            // Gson returns null for an empty string and throws on malformed JSON; both cases end
            // as an empty map. With the raw HashMap.class, Gson picks value types from the JSON
            // itself.
            objectList = gson.fromJson(str,HashMap.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        if(objectList == null){
            objectList = new HashMap<>();
        }
        return objectList;
    }
}
