/*
 * Base fragment that wraps each subclass's own layout inside a common frame layout. Setup runs in
 * a fixed order: onCreate caches the host activity and TipUtils and calls initData, then
 * onCreateView inflates the frame, inflates the subclass layout into it, and calls initView. Back
 * handling pops this fragment's back stack and closes the host activity once the last entry is
 * gone.
 */
package com.sollatro.official.core.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sollatro.common.log.MyLog;
import com.sollatro.official.core.R;
import com.sollatro.official.core.utils.TipUtils;

public abstract class AbsFragment extends Fragment {

    private View mRootView;

    protected Activity mContext;
    /**
     * Shared TipUtils singleton, cached in onCreate so subclasses can use it.
     */
    protected TipUtils tipUtil;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        tipUtil = TipUtils.getInstance();
        // initData runs before any view exists, so subclasses must not touch views in it.
        initData();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        // A layout id of zero or less means the fragment has no view; mRootView then stays null,
        // so findViewById must not be called.
        if (getContentLayoutId() <= 0) {
            return null;
        }

        mRootView = inflater.inflate(R.layout.fragment_base, container, false);
        ViewGroup group = mRootView.findViewById(R.id.fl_fragment_base_content);
        // attachToRoot is true, so the subclass layout becomes a child of the frame's content
        // container rather than being returned on its own.
        LayoutInflater.from(getActivity()).inflate(getContentLayoutId(), group, true);
        // 进行事件拦截
        mRootView.setClickable(true);
        initView(mRootView);
        return mRootView;
    }


    protected abstract int getContentLayoutId(); // 加载的子View的layoutID

    protected abstract void initData(); // 数据初始化


    protected abstract void initView(View rootView);


    /**
     * Searches the whole root, including the frame. The unchecked cast means a wrong target type
     * fails with ClassCastException where the caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        return (V) mRootView.findViewById(id);
    }

    public void finish() {
        if (mContext != null) {
            mContext.finish();
        }
    }

    public void onBackPressed() {
        try {
            FragmentActivity activity = getActivity();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (fragmentManager != null && fragmentTransaction != null) {
                // The count is read before popping. A count of 1 means this pop empties the stack,
                // so the host activity finishes; with 0 it finishes as well.
                int backStackEntryCount = fragmentManager.getBackStackEntryCount();
                fragmentManager.popBackStack();
                if (backStackEntryCount <= 1) {
                    finish();
                }
            }
        } catch (Exception e) {
            // Errors such as no attached activity are logged instead of thrown.
            MyLog.w("AbsFragment onBackPressed error: " + e.getMessage());
        }
    }
}
