/*
 * Sends share requests to QQ or Qzone through the Tencent SDK. init must succeed first, because
 * every share method calls mTencent. share chooses a path by the ShareInfo type ("webpage",
 * "image" or "media") and then by the channel string "QQ" or "Qzone". Any other type, or any other
 * channel for a webpage, does nothing and reports nothing. Each request fills a Bundle and calls
 * the SDK on the activity's UI thread with the single uiListener, which passes every outcome to
 * ShareManager as a success or a failure code.
 */
package com.sollatro.official.core.third.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.model.bean.ShareInfo;
import com.sollatro.official.core.config.OSdkConfigManager;
import com.sollatro.official.core.manager.ShareManager;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;

/**
 * qq分享
 */
public class QqShareHelp {

    private static QqShareHelp qqShareHelp;

    /**
     * Stays null until init succeeds; later init calls keep the first instance.
     */
    private Tencent mTencent;
    public Tencent getmTencent() {
        return mTencent;
    }
    public IUiListener getUiListener() {
        return uiListener;
    }

    private QqShareHelp() {
    }

    public static QqShareHelp getInstance() {
        if (qqShareHelp == null) {
            synchronized (QqShareHelp.class) {
                if (qqShareHelp == null) {
                    qqShareHelp = new QqShareHelp();
                }
            }
        }
        return qqShareHelp;
    }

    public void init (Activity mConText) {
        if(mConText == null){
            return;
        }
        try{
            if(mTencent == null){
                // The SDK's permission flag is set before createInstance is called.
                Tencent.setIsPermissionGranted(true);
                // The authority is the package name plus ".airi.fileprovider"; for example, the
                // package com.example.game gives com.example.game.airi.fileprovider.
                mTencent = Tencent.createInstance(OSdkConfigManager.getInstance().getQQAppID(), mConText.getApplicationContext(),mConText.getPackageName()+".airi.fileprovider");
            }
        }catch (Exception e){
            e.printStackTrace();
            // Any exception during creation is reported to ShareManager as failure -1.
            ShareManager.getInstance().shareFailed(-1,"参数有误！");
        }
    }


    public void share(Activity mContext,String channel, ShareInfo shareInfo) {
        // Types are matched exactly; any unmatched type falls to default without calling
        // ShareManager.
        switch (shareInfo.getType()){
            case "webpage":
                // A webpage sent to QQ goes through shareImgAndTextToQQ, with title, summary, link
                // and image; sent to Qzone it goes through shareLinkToQZone.
                shareLink(mContext,channel,shareInfo);
                break;
            case "image":
                shareImg(mContext,channel,shareInfo);
                break;
            case "media":
                shareImgAndText(mContext,channel,shareInfo);
                break;
            default:
                break;
        }
    }


    private void shareLink(Activity mContext,String channel, ShareInfo param) {
        if(TextUtils.equals(channel, "QQ")){
            shareImgAndTextToQQ(mContext, param);
        }else if(TextUtils.equals(channel, "Qzone")){
            shareLinkToQZone(mContext,param);
        }
    }


    public void shareImg(Activity mContext,String channel, ShareInfo param) {
        File file = new File(param.getImagePath());
        // The file check comes before the channel check, so a missing image is reported as 431404
        // whatever the channel is.
        if(!file.exists()) {
            ShareManager.getInstance().shareFailed(431404,"本地图片不存在");
            return;
        }else if(TextUtils.equals(channel, "QQ")){
            shareImgToQQ(mContext,param);
        }else if(TextUtils.equals(channel, "Qzone")){
            shareImgToQZone(mContext,param);
        }
    }

    /**
     * Takes the same routes as shareImg. QQ gets only the image, and Qzone gets the image plus the
     * description.
     */
    public void shareImgAndText(Activity mContext,String channel, ShareInfo param) {
        File file = new File(param.getImagePath());
        if(!file.exists()) {
            MyLog.d("本地图片不存在");
            ShareManager.getInstance().shareFailed(431404,"本地图片不存在");
            return;
        }else if(TextUtils.equals(channel, "QQ")){
            shareImgToQQ(mContext,param);
        }else if(TextUtils.equals(channel, "Qzone")){
            shareImgToQZone(mContext,param);
        }

    }


    /**
     * 分享纯图片，图片在本地路径
     */
    public void shareImgToQQ(Activity mContext, ShareInfo ShareInfo){
        final Bundle params = new Bundle();
        params.putString("imageLocalUrl", ShareInfo.getImagePath());
        params.putInt("req_type", 5);
        // The Bundle is built on the calling thread, and only the SDK call runs on the UI thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTencent.shareToQQ(mContext, params, uiListener);
            }
        });

    }


    /**分享图片和文字*/
    public void shareImgAndTextToQQ(Activity mContext,ShareInfo share_info_p){
        final Bundle params = new Bundle();
        params.putInt("req_type",1);
        params.putString("title", share_info_p.getTitle());
        params.putString("summary",  share_info_p.getDescription());
        params.putString("targetUrl",   share_info_p.getWebUrl());
        params.putString("imageLocalUrl", share_info_p.getImagePath());
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTencent.shareToQQ(mContext, params, uiListener);
            }
        });
    }


    /**
     * 分享链接给Qzone
     */
    public void shareLinkToQZone(Activity mContext,ShareInfo share_info_p){
        final Bundle params = new Bundle();
        final ArrayList<String> localImgUrl = new ArrayList<>();
        localImgUrl.add(share_info_p.getImagePath());
        params.putInt("req_type", 1);

        // Concatenating with "" turns a null title or description into the text "null" and does
        // not leave the key out.
        params.putString("title", ""+share_info_p.getTitle());

        params.putString("summary", ""+share_info_p.getDescription());

        params.putString("targetUrl",  share_info_p.getWebUrl());

        // Qzone takes a list of local paths under imageLocalUrl; here the list holds the single
        // image path.
        params.putStringArrayList("imageLocalUrl", localImgUrl);


        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTencent.shareToQzone(mContext, params, uiListener);
            }
        });
    }


    /**
     * 分享图片给Qzone
     */
    public void shareImgToQZone(Activity mContext,ShareInfo share_info_p){
        final Bundle params = new Bundle();
        final ArrayList<String> localImgUrl = new ArrayList<>();
        localImgUrl.add(share_info_p.getImagePath());
        params.putInt("req_type", 3);

        params.putString("summary", share_info_p.getDescription());

        // publishToQzone reads the image paths under imageUrl, unlike shareLinkToQZone, which uses
        // imageLocalUrl.
        params.putStringArrayList("imageUrl", localImgUrl);


        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTencent.publishToQzone(mContext, params, uiListener);
            }
        });

    }

    //设置监听器
    private  IUiListener uiListener = new DefaultUiListener() {
        @Override
        public void onComplete(Object response) {
            ShareManager.getInstance().shareSuccess("share success");
        }
        @Override
        public void onError(UiError e) {
            // The text is joined with no separators; for example, errorCode -6 and message "x"
            // give "-6share failedx".
            ShareManager.getInstance().shareFailed(431110,e.errorCode+ "share failed"+e.errorMessage);
        }

        @Override
        public void onCancel() {
            ShareManager.getInstance().shareFailed(431100,"share onCancel");
        }

        @Override
        public void onWarning(int i) {
            // Warning -19 is only logged, and other warnings are ignored; none of them reaches
            // ShareManager.
            if (i==-19){
                MyLog.d("qq waring");
            }
        }
    };
}
