/*
 * Shows a dialog whose title, message, OK and cancel buttons and close icon are all set from
 * intent extras, and runs click callbacks supplied by the caller. The listeners are not passed in
 * the intent: the caller registers them with CallBackManager, gets back an integer key and sends
 * it as SDK_TIPS_CALLBACK_KEY. The activity looks the listeners up by that key when a button is
 * pressed and removes them in onDestroy. When SDK_TIPS_IS_LOGIN_DESTROY is set, OK runs its
 * callback but leaves the dialog open, and the close icon runs the cancel callback.
 */
package com.sollatro.official.core.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.utils.ResourceUtils;
import com.sollatro.official.core.R;
import com.sollatro.official.core.base.BaseActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @Description 游戏内的提示框
 */
public class TipsActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_tips_cancel,
            btn_tips_ok;
    private TextView tv_tips_content,
            tv_tips_title;

    private ImageView iv_close;
    private String cancel,
            ok,
            content,
            title;

    //是否有关闭按钮
    private boolean isHaveCloseBtn = false;

    //回调Key
    private int callbackKey = -1;

    //为true时确定按钮不关闭页面，关闭按钮走取消回调
    private boolean isLoginDestroy;

    /**
     * 回调管理器
     */
    public static final class CallBackManager {
        /**
         * Keys start at 1 and only grow, so the -1 default used when the key extra is missing
         * never matches a registered entry.
         */
        private static final AtomicInteger index = new AtomicInteger(0);
        /**
         * Entries stay in these static maps across activity instances until remove is called for
         * their key, which onDestroy does.
         */
        private static final Map<Integer, View.OnClickListener> okMap = new ConcurrentHashMap<>();
        private static final Map<Integer, View.OnClickListener> cancelMap = new ConcurrentHashMap<>();

        /**
         * Both listeners share one key even when one or both are null; a key with no listeners is
         * still returned and can be passed on.
         */
        public static int put(View.OnClickListener ok, View.OnClickListener cancel) {
            int key = index.incrementAndGet();
            MyLog.i("CallBackManager: put key=" + key + ", ok=" + (ok != null) + ", cancel=" + (cancel != null));
            // ConcurrentHashMap rejects null values, so a missing listener is not stored, and the
            // matching get later returns null.
            if (ok != null) {
                okMap.put(key, ok);
            }
            if (cancel != null) {
                cancelMap.put(key, cancel);
            }
            return key;
        }

        public static View.OnClickListener getOk(int key) {
            View.OnClickListener result = okMap.get(key);
            MyLog.i("CallBackManager: getOk key=" + key + ", found=" + (result != null));
            return result;
        }

        public static View.OnClickListener getCancel(int key) {
            View.OnClickListener result = cancelMap.get(key);
            MyLog.i("CallBackManager: getCancel key=" + key + ", found=" + (result != null));
            return result;
        }

        /**
         * Removing an unknown key, including -1, leaves both maps unchanged.
         */
        public static void remove(int key) {
            MyLog.i("CallBackManager: remove key=" + key);
            okMap.remove(key);
            cancelMap.remove(key);
        }
    }

    @Override
    public void initDatas() {
        Intent intent = getIntent();
        if (intent != null) {
            callbackKey = getIntent().getIntExtra("SDK_TIPS_CALLBACK_KEY", -1);
            cancel = intent.getStringExtra("SDK_TIPS_CANCEL");
            isHaveCloseBtn = intent.getBooleanExtra("SDK_TIPS_IS_HAVE_CLOSE_BTN", false);
            ok = intent.getStringExtra("SDK_TIPS_OK");
            title = intent.getStringExtra("SDK_TIPS_TITLE");
            content = intent.getStringExtra("SDK_TIPS_CONTENT");
            isLoginDestroy = intent.getBooleanExtra("SDK_TIPS_IS_LOGIN_DESTROY", false);
            MyLog.i("TipsActivity_initDatas_callbackKey=" + callbackKey +
                    ", isLoginDestroy=" + isLoginDestroy);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tips;
    }

    @Override
    public void initViews() {
        btn_tips_cancel = (Button) findViewById(R.id.btn_tips_cancel);
        btn_tips_ok = (Button) findViewById(R.id.btn_tips_ok);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        tv_tips_content = (TextView) findViewById(R.id.tv_tips_content);
        tv_tips_title = (TextView) findViewById(R.id.tv_tips_title);

        //处理默认显示叉叉按钮
        if (isHaveCloseBtn) {
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_close.setVisibility(View.INVISIBLE);
        }

        //取消按钮
        if (!TextUtils.isEmpty(cancel)) {
            btn_tips_cancel.setVisibility(View.VISIBLE);
            btn_tips_cancel.setText(cancel);

            //处理字数较多的情况
            if (cancel.length() > 3) {
                btn_tips_cancel.setPadding((int) ResourceUtils.getDimenId(this, com.sollatro.common.R.dimen.dp20),
                        0,
                        (int) ResourceUtils.getDimenId(this, com.sollatro.common.R.dimen.dp20),
                        0);
            } else {
                btn_tips_cancel.setPadding((int) ResourceUtils.getDimenId(this, com.sollatro.common.R.dimen.dp26),
                        0,
                        (int) ResourceUtils.getDimenId(this, com.sollatro.common.R.dimen.dp26),
                        0);
            }
        } else {
            btn_tips_cancel.setVisibility(View.GONE);
        }

        //确定按钮
        if (!TextUtils.isEmpty(ok)) {
            btn_tips_ok.setVisibility(View.VISIBLE);
            btn_tips_ok.setText(ok);

            //处理，字数较多的情况
            if (ok.length() > 3) {
                btn_tips_ok.setPadding((int) ResourceUtils.getDimenId(this, com.sollatro.common.R.dimen.dp20),
                        0,
                        (int) ResourceUtils.getDimenId(this, com.sollatro.common.R.dimen.dp20),
                        0);
            } else {
                btn_tips_ok.setPadding((int) ResourceUtils.getDimenId(this, com.sollatro.common.R.dimen.dp26),
                        0,
                        (int) ResourceUtils.getDimenId(this, com.sollatro.common.R.dimen.dp26),
                        0);
            }
        } else {
            btn_tips_ok.setVisibility(View.GONE);
        }

        //内容
        if (!TextUtils.isEmpty(content)) {
            tv_tips_content.setVisibility(View.VISIBLE);
            tv_tips_content.setText(content);
        } else {
            tv_tips_content.setVisibility(View.GONE);
        }

        //title
        if (!TextUtils.isEmpty(title)) {
            tv_tips_title.setVisibility(View.VISIBLE);
            tv_tips_title.setText(title);
        } else {
            tv_tips_title.setVisibility(View.GONE);
        }

        //set click
        btn_tips_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOkClick(v, isLoginDestroy);
            }
        });
        // The activity is stored as the OK button's tag, so an OK callback, which receives this
        // button as its view, can close the dialog with safeFinish even when isLoginDestroy keeps
        // it open.
        btn_tips_ok.setTag(this);

        btn_tips_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick(v);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is routed here. With isLoginDestroy it acts as cancel; otherwise it
        // runs the OK callback and always closes, because false is passed.
        if (v.getId() == R.id.iv_close) {
            if (isLoginDestroy) {
                onCancelClick(v);
            } else {
                onOkClick(v, false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (btn_tips_ok != null) {
            // Clears the tag so the button no longer refers to this destroyed activity, then drops
            // this dialog's callbacks.
            btn_tips_ok.setTag(null);
        }
        CallBackManager.remove(callbackKey);
        super.onDestroy();
    }


    private void onCancelClick(View v) {
        MyLog.i("TipsActivity: onCancelClick called, callbackKey=" + callbackKey);
        View.OnClickListener listener = CallBackManager.getCancel(callbackKey);
        if (listener != null) {
            MyLog.i("TipsActivity: cancel callback found, executing");
            // The cancel callback runs before finish, and the dialog still closes when no callback
            // was registered.
            listener.onClick(v);
        } else {
            MyLog.w("TipsActivity: cancel callback is null!");
        }
        finish();
    }

    /**
     * The parameter, not the field, decides whether the page stays open, which lets the close icon
     * force a close.
     */
    private void onOkClick(View v, boolean isLoginDestroy) {
        View.OnClickListener listener = CallBackManager.getOk(callbackKey);
        if (listener != null)
            listener.onClick(v);

        //isLoginDestroy为true时不关闭页面
        if (!isLoginDestroy) {
            finish();
        }
    }

    /**
     * 通过view的tag结束对应的提示页
     *
     * @param view
     */
    public static void safeFinish(View view) {
        try {
            // Finishes only when the tag holds a TipsActivity, as set on the OK button; any other
            // view or tag is ignored, and exceptions are logged rather than thrown.
            if (view != null && view.getTag() != null
                    && view.getTag() instanceof TipsActivity) {
                ((TipsActivity) view.getTag()).finish();
            }
        }
        catch (Exception localException) {
            MyLog.e("TipsActivity_safeFinish error: " + localException.getMessage());
        }
    }
}
