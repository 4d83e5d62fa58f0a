/*
 * Hosts an AbsFragment in a transparent container activity. showFragment stores the fragment in
 * FragmentDataHolder and starts this activity; onCreate or onNewIntent then takes the stored
 * fragment and puts it on screen. Holder keeps a weak reference to the most recently created
 * instance, so other code can hide its content or finish it without holding the activity.
 */
package com.sollatro.official.core.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sollatro.common.log.MyLog;
import com.sollatro.common.ui.CommonActivity;
import com.sollatro.official.core.R;
import com.sollatro.common.utils.DialogUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class BackgroundAct extends CommonActivity {

    /**
     * An enum singleton that holds one pending fragment between startActivity and the new
     * activity's loadData.
     */
    public enum FragmentDataHolder {
        INSTANCE;

        private Fragment showFragment;

        public static boolean hasData() {
            return INSTANCE.showFragment != null;
        }

        /**
         * Reading the fragment also clears it, so each stored fragment is shown at most once and
         * is not kept in the static field.
         */
        public static Fragment getData() {
            FragmentDataHolder holder = INSTANCE;
            Fragment data = holder.showFragment;
            holder.showFragment = null;
            return data;
        }

        public static void setData(Fragment showFragment) {
            INSTANCE.showFragment = showFragment;
        }
    }

    public static void showFragment(Activity act, AbsFragment f) {
        if (act == null || f == null) {
            return;
        }
        FragmentDataHolder.setData(f);
        Intent intent = new Intent(act, BackgroundAct.class);
        // Flags 0 clears any flags, and the animation override that follows makes the window
        // appear without a transition.
        intent.setFlags(0);
        act.startActivity(intent);
        act.overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this instance as the current container before any fragment loads.
        Holder.getInstance().setContainerActivity(this, false);
        setContentView(R.layout.act_background);
        initView();
        // On recreation the fragment manager restores the fragment shown before.
        if (savedInstanceState == null) {
            loadData();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MyLog.w("onNewIntent: " + this);
        try {
            // A running instance that receives a new intent loads the fragment stored most
            // recently, placing it over the current one.
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View containerView;

    private void initView() {
        containerView = findViewById(R.id.ll_act_background_content);
        ImageView background = (ImageView) findViewById(R.id.view_act_background);
        background.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // override to do nothing
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 将结果转发给所有Fragment
        FragmentManager fnm = getSupportFragmentManager();
        if (fnm != null) {
            List<Fragment> fragments = fnm.getFragments();
            for (Fragment fragment : fragments) {
                // Forwards the result to every fragment this manager tracks directly; nested child
                // fragments are not reached.
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void loadData() {
        Fragment showFragment = null;
        if (FragmentDataHolder.hasData()) {
            showFragment = FragmentDataHolder.getData();
        }
        if (showFragment == null) {
            MyLog.e("BackgroundAct need a content fragment at least");
            // Without a pending fragment the activity has nothing to show, so it closes right
            // away.
            finish();
            return;
        }
        FragmentManager fnManager = getSupportFragmentManager();
        FragmentTransaction fnTransaction = fnManager.beginTransaction();
        // The fragment's class name is both its tag and its back-stack name. One entry per load
        // lets AbsFragment.onBackPressed finish the activity when it pops the last one.
        fnTransaction.replace(R.id.ll_act_background_content, showFragment,
                showFragment.getClass().getName()).addToBackStack(showFragment.getClass().getName());
        fnTransaction.commit();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        containerView = null;
        // Clears the Holder reference only if it still points at this instance, so destroying an
        // older instance never unregisters a newer one.
        Holder.getInstance().setContainerActivity(this, true);

        // 关闭仍在显示的弹窗
        DialogUtils.closeDialog();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // remove transition animation when leaving the page
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the foreground always shows the content again, even if it was hidden.
        setContainerViewVisible(true);
    }

    /**
     * GONE hides the fragment content but leaves the background image visible.
     */
    public void setContainerViewVisible(boolean visible) {
        if (containerView != null) {
            containerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static class Holder {

        private static Holder instance = new Holder();
        /**
         * A shared empty reference used as the "no activity" value, so the shown code never sets
         * wrf to null.
         */
        private WeakReference<BackgroundAct> nullWrf = new WeakReference<>(null);
        private WeakReference<BackgroundAct> wrf = nullWrf;

        public static Holder getInstance() {
            return instance;
        }

        private Holder() {

        }

        public void setContainerActivity(BackgroundAct context, boolean isDestroy) {
            if (isDestroy) {
                if (wrf != null) {
                    if (wrf.get() == context) {
                        wrf = nullWrf;
                    }
                }
            } else {
                wrf = new WeakReference<>(context);
            }
        }

        public void setContainerViewVisible(boolean visible) {
            if (wrf != null && wrf.get() != null) {
                wrf.get().setContainerViewVisible(visible);
            }
        }

        /**
         * Finishes the registered activity without animation, which closes every fragment it
         * hosts.
         */
        public void closeAllFragment() {
            if (wrf != null && wrf.get() != null) {
                Activity activity = wrf.get();
                activity.overridePendingTransition(0, 0);
                activity.finish();
            }
        }
    }

}
