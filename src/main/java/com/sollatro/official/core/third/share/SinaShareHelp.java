/*
 * Builds Weibo share messages from a ShareInfo and hands them to the Weibo SDK, reporting outcomes
 * through ShareManager. A lazily created singleton holds one IWBAPI. init registers that API with
 * an AuthInfo built from the share settings and Android params, and getIwbapi runs init against
 * the game activity when the API is still null. share dispatches on the info type to an image,
 * image-plus-text or webpage builder. Each builder fills a WeiboMultiMessage and calls
 * shareMessage on iwbapi directly, so init must have run first. wbShareCallback turns SDK
 * completion, error and cancel into ShareManager success or failure calls.
 */
package com.sollatro.official.core.third.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sollatro.common.model.bean.ShareInfo;
import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.common.services.SDKConfigManager;
import com.sollatro.core.beans.response.SettingEntity;
import com.sollatro.official.core.config.OSdkConfigManager;
import com.sollatro.official.core.manager.ShareManager;
import com.sollatro.official.core.utils.ApkUtils;
import com.sollatro.official.core.utils.BitmapUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.File;
import java.util.UUID;

/**
 * 新浪分享帮助类
 */
public class SinaShareHelp {
    private static final int THUMB_SIZE = 150;

    /**
     * Single instance, created on the first getInstance call.
     */
    private static SinaShareHelp sinaShareHelp = null;

    /**
     * Lazily initialises against the activity held by SDKActivityManager; if that activity is
     * null, init returns early and this still returns null.
     */
    public IWBAPI getIwbapi() {
        if (iwbapi == null) {
            init(SDKActivityManager.getInstance().getGameActivity());
        }
        return iwbapi;
    }

    /**
     * Returns the one callback object created with this helper, which forwards every result to
     * ShareManager.
     */
    public WbShareCallback getWbShareCallback() {
        return wbShareCallback;
    }

    /**
     * Assigned only by init, and only while still null, so the first activity passed to init is
     * the one the API is created with.
     */
    public IWBAPI iwbapi;

    /**
     * 分享结果回调
     */
    private WbShareCallback wbShareCallback = new WbShareCallback() {
        @Override
        public void onComplete() {
            ShareManager.getInstance().shareSuccess("share success");
        }

        @Override
        public void onError(UiError uiError) {
            // Reported as failure 431110 with the SDK code and message joined without a space,
            // e.g. errorCode 5 and message "x" give "5 share failedx".
            ShareManager.getInstance().shareFailed(431110, uiError.errorCode + " share failed" + uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            // A user cancel is reported as a failure with code 431100, not as a separate outcome.
            ShareManager.getInstance().shareFailed(431100,"share onCancel");
        }
    };

    private SinaShareHelp() {

    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both passed the first check from each creating one.
     */
    public static SinaShareHelp getInstance() {

        if (sinaShareHelp == null) {
            synchronized (SinaShareHelp.class) {
                if (sinaShareHelp == null) {
                    sinaShareHelp = new SinaShareHelp();
                }
            }
        }
        return sinaShareHelp;
    }

    /**
     * 初始化新浪分享
     */
    public void init(final Activity context) {
        // With no activity nothing is registered and iwbapi keeps its current value.
        if (context== null) {
            return;
        }

        AuthInfo authInfo=null;


        // An exception while reading the settings is reported as failure -1, but execution
        // continues to registration with authInfo still null.
        try {
            SettingEntity.Weibo  weibo =OSdkConfigManager.getInstance().getShare().getWeibo();
            String weibo_appid = SDKConfigManager.getAndroidParams().getWeibo_appid();
            String weibo_callback = SDKConfigManager.getAndroidParams().getWeibo_callback();

            // AuthInfo is built only when Weibo sharing is configured and enabled; otherwise
            // registerApp receives null.
            if (weibo !=null && weibo.isEnabled()) {
                authInfo = new AuthInfo(context,weibo_appid, weibo_callback,"");
            }
        } catch (Exception e) {
            ShareManager.getInstance().shareFailed(-1,"参数有误！");
        }

        // Creation and registration happen once; the listener bodies are empty, so the outcome of
        // SDK initialisation is never reported.
        if (iwbapi == null) {
            iwbapi = WBAPIFactory.createWBAPI(context);
            iwbapi.registerApp(context, authInfo, new SdkListener() {
                @Override
                public void onInitSuccess() {

                }

                @Override
                public void onInitFailure(Exception e) {

                }
            });
        }
    }

    /**
     * 分享
     *
     * @param context
     * @param shareInfo
     */
    public void share(final Activity context, String platForm, ShareInfo shareInfo) {
        // "image" shares a local file, "media" shares a local file plus the description text,
        // "webpage" shares a link card; any other type does nothing and reports nothing, and a
        // null type throws NullPointerException from the string switch.
        switch (shareInfo.getType()) {
            case "image":
                shareImg(context, platForm, shareInfo);
                break;
            case "media":
                shareImgAndText(context, platForm, shareInfo);
                break;
            case "webpage":
                shareLink(context, platForm, shareInfo);
                break;
            default:
                break;
        }
    }

    //图文
    private void shareImgAndText(final Activity context, String platForm, ShareInfo shareInfo) {
        shareImgUrlAndText(context, platForm, shareInfo);
    }

    //图片
    private void shareImg(final Activity context, String platForm, ShareInfo shareInfo) {

        shareImgUrl(context, platForm, shareInfo);

    }


    //链接
    private void shareLink(final Activity context, String platForm, ShareInfo shareInfo) {
        try {
            // Title, description, URL and default text are each prefixed with "", so a null value
            // becomes the text "null" rather than staying null.
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

            // 初始化微博的分享消息
            WebpageObject webpageObject = new WebpageObject();
            // A random UUID gives each webpage object a fresh identifier.
            webpageObject.identify = UUID.randomUUID().toString();
            webpageObject.title = "" + shareInfo.getTitle();
            webpageObject.description = "" + shareInfo.getDescription();
            // The thumbnail is the app's own icon converted to bytes, not an image from shareInfo.
            webpageObject.thumbData = BitmapUtil.bitmap2ByteArray(BitmapUtil.drawableToBitamp(ApkUtils.getIcon(context)), true);
            webpageObject.actionUrl = "" + shareInfo.getWebUrl();
            webpageObject.defaultText = "" + shareInfo.getDescription();
            weiboMessage.mediaObject = webpageObject;

            iwbapi.shareMessage(context, weiboMessage, false);
        } catch (Exception e) {
            e.printStackTrace();
            ShareManager.getInstance().shareFailed(-1,"share failed");
        }
    }

    /**
     * 分享本地图片数据流
     */

    public void shareImgData(final Activity activity, String platform, ShareInfo shareInfo) {
        try {
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            // Here imagePath is passed to convertH5Base64Str2Bitmap instead of being opened as a
            // file.
            Bitmap bitmap = BitmapUtil.convertH5Base64Str2Bitmap(shareInfo.getImagePath());
            //初始化图片
            ImageObject imageObject = new ImageObject();
            imageObject.setImageData(bitmap);
            weiboMessage.imageObject = imageObject;
            iwbapi.shareMessage(activity, weiboMessage, false);
        } catch (Exception e) {
            e.printStackTrace();
            ShareManager.getInstance().shareFailed(-1,"share failed");
        }
    }

    /**
     * 分享本地图片路径
     */
    public void shareImgUrl(final Activity activity, String platform, ShareInfo shareInfo) {
        try {
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            // A missing file is reported as failure 431404 and nothing is sent.
            File file = new File(shareInfo.getImagePath());
            if (!file.exists()) {
                ShareManager.getInstance().shareFailed(431404,"本地图片不存在");
                return;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

            //初始化图片
            ImageObject imageObject = new ImageObject();
            imageObject.setImageData(bitmap);
            weiboMessage.imageObject = imageObject;
            iwbapi.shareMessage(activity, weiboMessage, false);
        } catch (Exception e) {
            e.printStackTrace();
            ShareManager.getInstance().shareFailed(-1,"share failed");
        }

    }


    /**
     * 分享本地图片图文
     */
    public void shareImgUrlAndText(final Activity activity, String platform, ShareInfo shareInfo) {
        try {
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            TextObject textObject = new TextObject();
            // Only the description becomes the post text; the title is not used.
            textObject.text = shareInfo.getDescription();
            weiboMessage.textObject = textObject;

            File file = new File(shareInfo.getImagePath());
            if (!file.exists()) {
                ShareManager.getInstance().shareFailed(431404,"本地图片不存在");
                return;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

            //初始化图片
            ImageObject imageObject = new ImageObject();
            imageObject.setImageData(bitmap);
            weiboMessage.imageObject = imageObject;
            iwbapi.shareMessage(activity, weiboMessage, false);
        } catch (Exception e) {
            e.printStackTrace();
            ShareManager.getInstance().shareFailed(-1,"share failed");
        }
    }


    /**
     * 分享图片数据流图文
     */
    public void shareImgDataAndText(final Activity activity, String platform, ShareInfo shareInfo) {
        try {
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            TextObject textObject = new TextObject();
            textObject.text = shareInfo.getDescription();
            weiboMessage.textObject = textObject;

            // Same decoding as shareImgData, combined with the description text as in
            // shareImgUrlAndText.
            Bitmap bitmap = BitmapUtil.convertH5Base64Str2Bitmap(shareInfo.getImagePath());

            //初始化图片
            ImageObject imageObject = new ImageObject();
            imageObject.setImageData(bitmap);
            weiboMessage.imageObject = imageObject;
            iwbapi.shareMessage(activity, weiboMessage, false);
        } catch (Exception e) {
            e.printStackTrace();
            ShareManager.getInstance().shareFailed(-1,"share failed");
        }

    }
}
