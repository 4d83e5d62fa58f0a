/*
 * Feeds a fixed list of ready-made Views to a ViewPager and uses each View itself as the page key.
 */
package com.sollatro.official.core.ui.fragment.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager 控制适配器
 */
public class AgreementPagerAdapter extends PagerAdapter {
    private ArrayList<View> viewLists;

    public AgreementPagerAdapter(ArrayList<View> viewLists) {
        this.viewLists = viewLists;
    }

    @Override
    public int getCount() {
        // 总的页面数量
        return viewLists.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // 将 view 加入到 container 中 并返回它,这是必须实现的方法.
        container.addView(viewLists.get(position));
        // Returning the view itself lets isViewFromObject match pages by identity.
        return viewLists.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // A View can have only one parent, so the page must leave the container here before
        // instantiateItem can add it again.
        container.removeView(viewLists.get(position));
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // 将 view 和 object 进行比较
        return view == object;
    }
}
