/*
 * Shows a bottom-anchored share sheet with one icon for each platform name passed in the launching
 * intent, and hands the user's choice to ShareManager. initDatas picks the share payload and reads
 * the platform list, and initViews then builds the icons from both, so initDatas must run first.
 * Tapping an icon closes the sheet, stores the platform and payload in ShareManager, reports
 * success and starts the share on the game activity. The close button reports a cancellation
 * failure instead, and results from the Sina and QQ flows come back through onActivityResult.
 */
package com.sollatro.official.core.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.model.bean.ShareInfo;
import com.sollatro.common.services.SDKActivityManager;
import com.sollatro.common.utils.ButtonUtils;
import com.sollatro.common.utils.ResourceUtils;
import com.sollatro.official.core.R;
import com.sollatro.official.core.base.BaseActivity;
import com.sollatro.official.core.manager.ShareManager;
import com.sollatro.official.core.third.share.QqShareHelp;
import com.sollatro.official.core.third.share.SinaShareHelp;
import com.sollatro.official.core.utils.DisplayUtils;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description 分享
 */
public class ShareActivity extends BaseActivity {

    private ImageView iv_close;
    private LinearLayout linearLayout;

    private ShareInfo shareInfo;
    private ArrayList<String> list;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void initViews() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        linearLayout = (LinearLayout) findViewById(R.id.share_platform);

        // Closing the sheet counts as a cancel: the activity finishes and ShareManager is told the
        // share failed, with the fixed code and message below.
        iv_close.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
                ShareManager.getInstance().shareFailed(431101, "share onCancel");
            }
        });

        // Needs shareInfo and list already filled in by initDatas; a null list leaves the platform
        // row empty.
        addSharePlatform(this, shareInfo, list);
    }

    @Override
    protected void initDatas() {
        Intent intent = getIntent();
        if (intent != null) {
            // With native sharing the payload travels in the intent as a serialized extra;
            // otherwise ShareManager already holds it, and the intent only carries the platform
            // list.
            if (ShareManager.getInstance().isNativeShare()) {
                shareInfo = (ShareInfo) intent.getSerializableExtra("shareInfo");
            } else {
                shareInfo = ShareManager.getInstance().getShareInfo();
            }
            list = intent.getStringArrayListExtra("list");
        }
    }


    /**
     * 弹窗置底并设置底部间距
     */
    public void changeWindowSize() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);

            window.getDecorView().setPadding(0, 0, 0, (int) ResourceUtils.getDimenId(this, com.sollatro.common.R.dimen.dp54));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Gravity and bottom padding are set on the window before super.onCreate runs, which
        // places the sheet at the bottom with a 54dp gap.
        changeWindowSize();
        super.onCreate(savedInstanceState);
    }

    /**
     * 添加分享平台
     *
     * @param activity
     */
    public void addSharePlatform(final Activity activity, final ShareInfo shareInfo, final ArrayList<String> list) {
        if (list == null) {
            return;
        }
        // One icon for each list entry, in list order, each a 32dp square with a 20dp gap on its
        // right.
        for (int i = 0; i < list.size(); i++) {
            //动态创建ImageView
            final ImageView imageView = new ImageView(activity);

            //设置ImageView尺寸与间距
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) ResourceUtils.getDimenId(activity, com.sollatro.common.R.dimen.dp32),
                    (int) ResourceUtils.getDimenId(activity, com.sollatro.common.R.dimen.dp32));
            lp.rightMargin = (int) ResourceUtils.getDimenId(activity, com.sollatro.common.R.dimen.dp20);
            imageView.setLayoutParams(lp);

            final String where = list.get(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ButtonUtils.isFastDoubleClick(v)) {
                        return;
                    }

                    try {
                        // The sheet finishes and success is reported before shareToWhere runs, so
                        // success does not wait on the share itself; any exception in this
                        // sequence is only printed.
                        finish();
                        ShareManager.getInstance().setWhere(where);
                        ShareManager.getInstance().setShareInfo(shareInfo);
                        ShareManager.getInstance().shareSuccess();
                        ShareManager.getInstance().shareToWhere(SDKActivityManager.getInstance().getGameActivity(), shareInfo, where);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Each list entry must be a key of getSharePlatformRes: an unknown name makes get
            // return null, and unboxing that into the int resource id throws.
            imageView.setImageResource(getSharePlatformRes().get(where));
            linearLayout.addView(imageView);
        }
    }

    /**
     * Maps each accepted platform name to its icon drawable; the map is rebuilt on each call, so
     * once per icon.
     */
    private HashMap<String, Integer> getSharePlatformRes() {
        HashMap<String, Integer> sharePlatform = new HashMap<>();
        sharePlatform.put("WeiXin", R.drawable.wechat_logo);      //微信
        sharePlatform.put("PengYouQuan", R.drawable.wechat_zone_logo);                   //朋友圈
        sharePlatform.put("Weibo", R.drawable.sina_logo);
        sharePlatform.put("QQ", R.drawable.qq_logo);
        sharePlatform.put("Qzone", R.drawable.qq_zone_logo);                                                //qq空间
        return sharePlatform;
    }

    /**
     * Each helper gets the result only when its client object exists, and QQ results are passed on
     * only for the three request codes checked below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //sina
        if (SinaShareHelp.getInstance().getIwbapi() != null)
            SinaShareHelp.getInstance().getIwbapi().doResultIntent(data, SinaShareHelp.getInstance().getWbShareCallback());

        //QQ
        if (QqShareHelp.getInstance().getmTencent() != null) {
            MyLog.d("onActivityResult " + data + "  requestCode " + requestCode);
            //QQ
            if (requestCode == 10103 || requestCode == 10104 || requestCode == 11103) {

                try {
                    QqShareHelp.getInstance().getmTencent();

                    Tencent.onActivityResultData(requestCode, resultCode, data, QqShareHelp.getInstance().getUiListener());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
