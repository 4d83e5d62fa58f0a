/*
 * Builds WeChat share requests from a ShareInfo and sends them through an IWXAPI obtained from
 * WxPayHelp. A lazily created singleton caches that API, and getmWXApi runs init on first use, so
 * the share methods need no prior setup. share routes image and media types to shareImage, which
 * may stop to show a settings dialog when native sharing lacks media read permission, and webpage
 * types to shareLink. Each request carries a transaction id from buildTransaction, a scene picked
 * from the platform string and the logged-in user's uid as userOpenId. Exceptions are caught and
 * reported through ShareManager.shareFailed.
 */
package com.sollatro.official.core.third.share;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.sollatro.common.model.bean.ShareInfo;
import com.sollatro.common.utils.ApkUtils;
import com.sollatro.common.utils.CommonUtil;
import com.sollatro.official.core.R;
import com.sollatro.official.core.manager.DataManager;
import com.sollatro.official.core.manager.ShareManager;
import com.sollatro.official.core.utils.BitmapUtil;
import com.sollatro.common.utils.DialogUtils;
import com.sollatro.plugin.wechat.WxPayHelp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;

/**
 * 微信分享帮助类
 */
public class WxShareHelp {

    private static WxShareHelp wxShareHelp = null;
    /**
     * Cached API; replaced on each init call and read through getmWXApi.
     */
    private IWXAPI mWXApi;
    public static String[] permissionsREAD = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    private WxShareHelp() {

    }

    public static WxShareHelp getInstance(){
        if (wxShareHelp == null) {
            synchronized (WxShareHelp.class) {
                if (wxShareHelp == null) {
                    wxShareHelp = new WxShareHelp();
                }
            }
        }
        return wxShareHelp;
    }

    /**
     * With a null activity init returns early, so this returns null; the sendReq calls in the
     * share methods then throw, which their catch blocks report as failure -1.
     */
    public IWXAPI getmWXApi(Activity context) {
        if (mWXApi == null) {
            init(context);
        }
        return mWXApi;
    }

    /**
     * Unlike getmWXApi, this fetches a new API from WxPayHelp every time it is called, even when
     * one is already cached.
     */
    public void init(Activity context) {
        if (context== null) {
            return;
        }
        mWXApi = WxPayHelp.getInstance().initWXApi();
    }


    /**
     * Thumbnails are scaled to exactly 150 by 150 whatever the source shape, so a 1080 by 1920
     * image is squashed into a square.
     */
    private final static int THUMB_SIZE = 150;

    /**
     * 分享
     * @param context
     * @param shareInfo
     */
    public void share(Activity context, String platForm, ShareInfo shareInfo){
        // "image" and "media" take the same path, so the description of a media share is not sent;
        // other types are ignored without any report.
        switch (shareInfo.getType()) {
            case "image":
            case "media":
                shareImage(context, platForm, shareInfo);
                break;
            case "webpage":
                shareLink(context, platForm, shareInfo);

                break;
            default:
                break;
        }
    }

    //链接
    private void shareLink(final Activity context, String platForm, ShareInfo shareInfo) {
        // Stays empty when no user is logged in.
        String openId = "";
        try {


            WXWebpageObject pageObject = new WXWebpageObject();
            // The URL is not prefixed with "", so a null URL stays null while a null title or
            // description becomes the text "null".
            pageObject.webpageUrl = shareInfo.getWebUrl();

            WXMediaMessage wxMediaMessage = new WXMediaMessage(pageObject);
            wxMediaMessage.title = "" + shareInfo.getTitle();
            wxMediaMessage.description = "" + shareInfo.getDescription();
            wxMediaMessage.thumbData = BitmapUtil.bitmap2ByteArray(BitmapUtil.drawableToBitamp(com.sollatro.official.core.utils.ApkUtils.getIcon(context)), true);



            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is "webpage" followed by the current time in milliseconds.
            req.transaction = buildTransaction("webpage");

            req.message = wxMediaMessage;
            // "WeiXin" selects WXSceneSession and "PengYouQuan" selects WXSceneTimeline; any other
            // platform string leaves scene unset.
            if (TextUtils.equals(platForm, "WeiXin")) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else if (TextUtils.equals(platForm, "PengYouQuan")) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }

            if (DataManager.getInstance().getCurrLoginedUser() != null) {

                openId = "" + DataManager.getInstance().getCurrLoginedUser().getUid();
            }

            req.userOpenId = openId;
            getmWXApi(context).sendReq(req);
        } catch(Exception e) {
            ShareManager.getInstance().shareFailed(-1,"分享异常");
            e.printStackTrace();
        }
    }


    public void shareImage(final Activity mContext, String platForm, ShareInfo shareInfo) {

        // The dialog appears only when native sharing is on and media read permission is missing;
        // cancel just dismisses it, OK opens the app settings, and in both cases the share is
        // abandoned without notifying ShareManager.
        if (ShareManager.getInstance().isNativeShare() && !CommonUtil.hasMediaReadPermission(mContext)) {
            DialogUtils.showDialog(mContext, mContext.getString(R.string.setting_open_desc), mContext.getString(R.string.cancel_btn),
                    mContext.getString(R.string.ok_btn), false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            ApkUtils.openAppSettings(mContext);

                        }
                    });
            return;
        }
        shareImgUrl(mContext, platForm, shareInfo);





    }


    /**
     * 分享本地图片数据流
     */

    public void shareImgData(final Activity activity, String platform, ShareInfo shareInfo) {
        try {
            // Here imagePath is passed to convertH5Base64Str2Bitmap instead of being opened as a
            // file.
            Bitmap bitmap = BitmapUtil.convertH5Base64Str2Bitmap(shareInfo.getImagePath());
            WXImageObject imageObject = new WXImageObject();
            // The full image travels inline as bytes, unlike shareImgUrl, which passes a path.
            imageObject.imageData = BitmapUtil.bitmap2ByteArray(bitmap, false);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;

            // The thumbnail must be scaled before recycle, because recycle releases the source
            // bitmap's pixels.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            bitmap.recycle();
            msg.thumbData = BitmapUtil.bitmap2ByteArray(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            String openId = "";
            if (DataManager.getInstance().getCurrLoginedUser() != null) {
                openId = "" + DataManager.getInstance().getCurrLoginedUser().getUid();
            }
            req.userOpenId = openId;

            if (TextUtils.equals(platform, "WeiXin")) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else if (TextUtils.equals(platform, "PengYouQuan")) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            getmWXApi(activity).sendReq(req);
        } catch (Exception e) {
            ShareManager.getInstance().shareFailed(-1,"分享异常");
            e.printStackTrace();
        }

    }


    /**
     * 分享本地图片路径
     */
    public void shareImgUrl(final Activity activity, String platform, ShareInfo shareInfo) {
        try {
            File file = new File(shareInfo.getImagePath());
            // A missing file is reported as failure 431404 and nothing is sent.
            if (!file.exists()) {
                ShareManager.getInstance().shareFailed(431404,"本地图片不存在");
                return;
            }

            String filePath = "";
            Bitmap bitmap = null;
            // 新版微信在 Android N 及以上通过 FileProvider 共享文件
            if (WxPayHelp.getInstance().checkVersionValid(activity) && WxPayHelp.getInstance().checkAndroidNotBelowN()) {
                filePath = getFileUri(activity, file);
                bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), Uri.parse(filePath));
            } else {
                filePath = file.getAbsolutePath();
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

            }

            WXImageObject imageObject = new WXImageObject();
            // filePath holds either the content URI string or the plain absolute path, depending
            // on the branch above.
            imageObject.setImagePath(filePath);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;

            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            bitmap.recycle();
            msg.thumbData = BitmapUtil.bitmap2ByteArray(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            String openId = "";
            if (DataManager.getInstance().getCurrLoginedUser() != null) {

                openId = "" + DataManager.getInstance().getCurrLoginedUser().getUid();
            }
            req.userOpenId = openId;

            if (TextUtils.equals(platform, "WeiXin")) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else if (TextUtils.equals(platform, "PengYouQuan")) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }

            getmWXApi(activity).sendReq(req);

        } catch (Exception e) {
            e.printStackTrace();
            ShareManager.getInstance().shareFailed(-1,"分享异常");
        }

    }


    /**
     * Yields the type followed by the current milliseconds, e.g. "img" plus the digits, or just
     * the digits for a null type, so two requests of one type in the same millisecond share an id.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * 获取文件uri
     *
     * @param context
     * @param file
     * @return
     */
    public String getFileUri(Context context, File file) {
        Uri fileUri = null;
        if (file != null && file.exists()) {
            // getUriForFile throws IllegalArgumentException unless the manifest declares a
            // FileProvider with this exact authority, the package name plus ".airi.fileprovider".
            String authority = context.getPackageName() + ".airi.fileprovider";
            fileUri = FileProvider.getUriForFile(context, authority, file);
            // Grants read access on this URI to the com.tencent.mm package so WeChat can open a
            // file it could not reach by path.
            context.grantUriPermission("com.tencent.mm", fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return fileUri.toString();
        }
        // Returned when the file is null or absent, in which case no URI is created and no
        // permission is granted.
        return null;
    }


}
