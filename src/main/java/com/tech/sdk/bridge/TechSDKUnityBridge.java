/*
 * Static entry points that Unity calls with the game Activity; apart from the empty
 * requestStoreReview, each calls into the TechSDK singleton, and share does so only when its JSON
 * parses. Most wrap the SDK call in runOnUiThread and return at once, while queryInterface,
 * getCADPA, queryErrorMsg, fetchDeviceTrackingID and getExtData call the SDK on the caller's
 * thread and return its value. init installs the SDK callback that turns each event map into JSON
 * text and sends it to Unity. JSON arguments are parsed by private helpers or inside share, and
 * parse errors are printed rather than thrown, so bad input gives empty or partial data.
 */
package com.tech.sdk.bridge;

import android.app.Activity;

import com.sollatro.common.log.MyLog;
import com.sollatro.core.beans.model.GameRole;
import com.sollatro.core.beans.model.PayParams;
import com.sollatro.core.beans.model.ShareContent;
import com.sollatro.core.beans.model.ShareImage;
import com.sollatro.core.beans.model.ShareImageInfo;
import com.sollatro.core.beans.model.ShareUrl;
import com.tech.sdk.TechSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity 调用的静态入口，转发到 TechSDK，多数在 UI 线程执行。
 */
public class TechSDKUnityBridge extends AbsSDKUnityBridge {
    /**
     * 初始化
     * @param gameAct 游戏主Activity
     * @param pid 渠道标识符
     * @param gameServerUrl 游戏服务端地址
     */
    public static void init(final Activity gameAct, String pid, String gameServerUrl) {
        // runOnUiThread runs the block at once when already on the UI thread and otherwise queues
        // it, so init can return before TechSDK.init has run.
        gameAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The callback is set before TechSDK.init is called, so it is already in place
                // while init runs.
                TechSDK.setCallBack(new TechSDK.SdkCallBack() {
                    @Override
                    public void onCallBack(HashMap<String, Object> map) {
                        // Each event map becomes a JSONObject, e.g. a map holding code=0 gives
                        // {"code":0}; its text is logged and sent with gameAct under the label
                        // CallBack.
                        JSONObject jsonObject = new JSONObject(map);
                        MyLog.d("CallBack: " + jsonObject.toString());
                        sendMessageToUnity(gameAct, "CallBack", jsonObject.toString());
                    }
                });

                TechSDK.getInstance().init(
                        gameAct,
                        pid,
                        gameServerUrl
                );
            }
        });
    }
    /**
     * 登录
     * @param activity 游戏主Activity
     */
    public static void login(final Activity activity) {
        // As in most methods here, the SDK call is only posted, and this method returns before
        // login starts.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TechSDK.getInstance().login(
                        activity
                );
            }
        });
    }
    /**
     * 支付
     * @param activity 前端触发的Activity
     * @param productId 商品ID
     * @param notifyUrl 通知CP地址
     * @param extraData 额外透传游戏参数
     */
    public static void pay(final Activity activity, final String productId, final String notifyUrl, final String extraData) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // PayParams is built inside the runnable from the three strings as given; no value
                // is checked here.
                PayParams payParams = new PayParams(
                        productId,notifyUrl,extraData
                );
                TechSDK.getInstance().pay(
                        activity,
                       payParams
                );
            }
        });
    }
    /**
     * 用户事件上报
     * @param strEventName 上报事件名称
     * @param strJson 对应事件需要上报的字段
     */
    public static void userEventUpload(final Activity activity, final String strEventName, final String strJson) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // strJson is parsed when the runnable runs on the UI thread; invalid JSON gives an
                // empty map, and the event name is still passed on with it.
                TechSDK.getInstance().userEventUpload(
                        activity,
                        strEventName,
                        jsonToMap(strJson)
                );
            }
        });
    }
    /**
     * 切换账号
     */
    public static void switchAccount(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TechSDK.getInstance().switchAccount(
                        activity
                );
            }
        });
    }
    /**
     * Runs on the caller's thread, not the UI thread, and returns the SDK's answer straight after
     * logging it with the query string.
     */
    public static boolean queryInterface(final Activity activity, String queryString) {
        boolean b = TechSDK.getInstance().queryInterface(queryString);
        MyLog.d("queryInterface  " + queryString + "  :" + b);
        return b;
    }
    /**
     * 展示问卷调查
     * @param activityId 配置ID
     * @param gameUserId 游戏用户唯一ID
     * @param notifyUrl 通知CP地址
     */
    public static void showSurvey(final Activity activity,String activityId, String gameUserId, String notifyUrl) {
        // The three string parameters are not declared final but are never reassigned, so the
        // runnable can capture them as effectively final.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TechSDK.getInstance().showSurvey(activity,activityId,gameUserId,notifyUrl);
            }
        });
    }

    public static String getCADPA(final Activity activity) {
       // Synchronous: the SDK value is fetched and returned on the calling thread.
       return  TechSDK.getInstance().getCADPA(activity);
    }
    /**
     * Unlike getCADPA, showing is posted to the UI thread and returns nothing.
     */
    public static void showCADPA(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TechSDK.getInstance().showCADPA(activity);
            }
        });
    }

    public static void showWebView(final Activity activity ,final int hiddenNavigation, final  int orientation,final int openType,final  String title,final  String webUrl,final  String pid) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                 // Only hiddenNavigation == 1 gives true, so 0, 2 or -1 all pass false; the other
                 // ints and strings go through as given.
                 TechSDK.getInstance().showWebView(
                         activity,hiddenNavigation == 1,orientation,openType,title,webUrl,pid
                );
            }
        });
    }

    public static void showAgreement(final Activity activity, String collections) {
        // Parsed on the calling thread before posting; invalid JSON gives an empty array, e.g.
        // "[\"a\",\"b\"]" gives {"a","b"} while "oops" gives {}.
        final String[] collect = jsonToArray(collections);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TechSDK.getInstance().showAgreement(
                        activity, collect
                );
            }
        });
    }

    public static void showUserCenter (final Activity activity, String accountDeleteNotifyUrl, String accountRecoveredNotifyUrl){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TechSDK.getInstance().showUserCenter(
                        activity, accountDeleteNotifyUrl, accountRecoveredNotifyUrl
                );
            }
        });
    }

    public static void requestStoreReview (final Activity activity){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void share(final Activity activity, String jsonShareContent){
        // shareContent stays null unless structType matches image, webpage or media, compared
        // without regard to case, so "Image" and "IMAGE" both pick ShareImage.
        ShareContent shareContent = null;
        try {
            // Parsed on the calling thread; a missing structType or a missing field for the chosen
            // type throws JSONException, which is printed and leaves shareContent null.
            JSONObject jsonObject = new JSONObject(jsonShareContent);
            String structType = jsonObject.getString("structType");
            if (structType.equalsIgnoreCase("image")){
                String imageData = jsonObject.getString("imageData");
                shareContent = new ShareImage(imageData);
            }else if (structType.equalsIgnoreCase("webpage")){
                String title = jsonObject.getString("title");
                String webpageUrl = jsonObject.getString("webpageUrl");
                shareContent = new ShareUrl(title, webpageUrl);
            }else if (structType.equalsIgnoreCase("media")){
                String imageData = jsonObject.getString("imageData");
                String title = jsonObject.getString("title");
                String description = jsonObject.getString("description");
                String webpageUrl = jsonObject.getString("webpageUrl");
                shareContent = new ShareImageInfo(imageData,title,description,webpageUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An unknown structType or broken JSON stops here with a log line; TechSDK.share is not
        // called and nothing is posted.
        if (shareContent == null) {
            MyLog.d("shareContent is null, return");
            return;
        }
        // A final copy is needed because the anonymous Runnable can only capture effectively final
        // locals, and shareContent is assigned more than once above.
        final ShareContent finalShareContent = shareContent;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TechSDK.getInstance().share(
                        activity, finalShareContent
                );
            }
        });
    }

    public static void clearDeviceCache(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TechSDK.getInstance().clearDeviceCache(
                        activity
                );
            }
        });
    }
    public static String queryErrorMsg(final Activity activity, int errorCode){
       // Synchronous: the SDK's message for errorCode is returned on the calling thread.
       return TechSDK.getInstance().queryErrorMsg(activity,errorCode);
    }

    public static void showNetworkTest(final Activity activity, String serverUrl) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TechSDK.getInstance().showNetworkTest(
                        activity,serverUrl
                );
            }
        });
    }

    /**
     * player_create_time is an int here, while roleInfoUpload and createRole take their create
     * time as a long.
     */
    public static void showCS(final Activity activity, String player_name, String player_uid, int player_create_time) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TechSDK.getInstance().showCS(
                        activity,
                        player_name,
                       player_uid,
                        player_create_time
                );
            }
        });
    }
    public static void queryCSTicket(Activity activity,  String player_uid) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TechSDK.getInstance().queryCSTicket(activity, player_uid);
            }
        });
    }

    public static void roleInfoUpload(Activity activity,String cpRoleId, String playerName,long roleCreateTime) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // GameRole takes cpRoleId, playerName and roleCreateTime in that order; createRole
                // builds the same type but calls a different SDK method.
                GameRole gameRole = new GameRole( cpRoleId,  playerName, roleCreateTime);
                TechSDK.getInstance().roleInfoUpload(
                        activity,
                        gameRole
                );
            }
        });
    }

    public static void updateGame(final  Activity activity){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TechSDK.getInstance().updateGame(
                        activity
                );
            }
        });

    }
    public static void buildLocalNotification(Activity activity, int identifier, String title, String content, long triggerTimestamp){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // All values pass through as given; triggerTimestamp is a long and no time unit
                // conversion happens here.
                TechSDK.getInstance().buildLocalNotification(activity, identifier, title, content, triggerTimestamp);
            }
        });

    }
    public static void deleteLocalNotification(Activity activity, String identifierJson){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<Integer> arrays = new ArrayList<>();
                try {

                    JSONArray jsonArray = new JSONArray(identifierJson);
                    int jsonArrayLength = jsonArray.length();
                    for (int i=0 ;i<jsonArrayLength;i++){
                        arrays.add(jsonArray.getInt(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The SDK receives the array from jsonToIntArray, e.g. "[1,2]" gives {1,2}, and
                // invalid JSON gives an empty array.
                TechSDK.getInstance().deleteLocalNotification(activity, jsonToIntArray(identifierJson));
            }
        });
    }
    public static String fetchDeviceTrackingID(Activity activity){
       // Synchronous: the tracking ID is fetched and returned on the calling thread.
       return TechSDK.getInstance().fetchDeviceTrackingID(activity);
    }
    /**
     * 角色创建上报
     * @param player_uid 角色UID
     * @param player_name 角色名称
     * @param create_time 角色创建时间
     */
    public static  void createRole(final Activity activity, String player_uid, String player_name, long create_time) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same GameRole argument order as roleInfoUpload: player_uid, player_name,
                // create_time.
                GameRole gameRole = new GameRole(
                        player_uid,player_name,create_time
                );
                TechSDK.getInstance().createRole(
                        activity,
                        gameRole
                );
            }
        });
    }
    /**
     * 删除账号
     * @param gameRoleJsonString 游戏中角色信息(JSON)
     * @param notifyUrl 通知CP地址
     */
    public static  void deleteAccount(final Activity activity, String gameRoleJsonString, String notifyUrl) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // TechSDK.deleteAccount receives notifyUrl before the role JSON, the reverse of
                // this method's parameter order.
                TechSDK.getInstance().deleteAccount(
                        activity, notifyUrl,  gameRoleJsonString
                );
            }
        });
    }

    /**
     * Returns void; nothing is passed back to Unity from this method itself.
     */
    public static void isLogin(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TechSDK.getInstance().isLogin(
                        activity
                );
            }
        });
    }
    public static void exit(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TechSDK.getInstance().exit(
                        activity
                );
            }
        });
    }
    public static void isRealNameAuth(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TechSDK.getInstance().isRealNameAuth(
                        activity
                );
            }
        });
    }

    public static void queryTextLegality(final Activity activity, String inputValue) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TechSDK.getInstance().queryTextLegality(
                        activity,
                        inputValue
                );
            }
        });
    }
    public static String getExtData(final Activity activity) {
        // Synchronous: the SDK's extra data string is returned on the calling thread.
        return TechSDK.getInstance().getExtData(activity);
    }
    /**
     * The String parameter named context is text for the SDK's log, not an Android Context.
     */
    public static  void log(final Activity activity, String context) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TechSDK.getInstance().log(
                        activity,
                        context
                );
            }
        });
    }

    /**
     * Reads one level of keys with getString, so numbers and booleans become text, e.g.
     * {"lv":5,"vip":true} gives lv="5" and vip="true", and a nested object becomes its JSON text.
     * Invalid JSON is printed and an empty map is returned.
     */
    private static HashMap<String, String> jsonToMap(String strJson) {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            JSONObject jsonObject = new JSONObject(strJson);
            Iterator<String> key = jsonObject.keys();
            while (key.hasNext()) {
                String k = key.next();
                String valueJsonObject = jsonObject.getString(k);
                map.put(k, valueJsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    private static ArrayList<String> jsonToArrayList(String strJson){
        ArrayList<String> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(strJson);
            int length = jsonArray.length();
            for (int i=0 ;i<length;i++){
                list.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * When the JSONArray constructor throws, array is still null, so an empty array is returned in
     * its place and callers never receive null.
     */
    private static String[] jsonToArray(String strJson){
        String[] array = null;
        try {
            JSONArray jsonArray = new JSONArray(strJson);
            int length = jsonArray.length();
            array = new String[length];

            for (int i=0 ;i<length;i++){
                array[i]= jsonArray.getString(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array != null ? array : new String[0];
    }

    /**
     * The array is allocated before the loop, so an element getInt cannot read stops the loop and
     * leaves the remaining slots at 0, e.g. [3,"x",5] returns {3,0,0}; invalid JSON returns an
     * empty array.
     */
    private static  int[] jsonToIntArray(String strJson){
        int[]array = null;
        try {
            JSONArray jsonArray = new JSONArray(strJson);
            int length = jsonArray.length();
            array = new int[length];
            for (int i=0;i<length;i++){
                array[i]= jsonArray.getInt(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  array != null ? array : new int[0];
    }
}
