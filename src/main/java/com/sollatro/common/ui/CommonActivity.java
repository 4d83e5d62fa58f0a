package com.sollatro.common.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.sollatro.common.utils.NavigationBarUtils;

/**
 * Base of the SDK's own activities: a FragmentActivity (screens are fragments) shown over the
 * full-screen game with the system bars kept hidden.
 */
public abstract class CommonActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationBarUtils.hideNavigationBar(getWindow());
    }
}
