/*
 * Fixes the setup order each subclass runs in onCreate: binding, then data, then views, then
 * listeners, with every hook empty unless overridden.
 */
package com.sollatro.core.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

abstract class BaseActivity : FragmentActivity() {
    protected var TAG: String = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the other hooks, so content set here exists when they run.
        viewBinding()
        initData(savedInstanceState)
        initView(savedInstanceState)
        initListener()
    }

    open fun initView(savedInstanceState: Bundle?) {

    }

    open fun viewBinding() {

    }

    open fun initData(savedInstanceState: Bundle?) {

    }

    open fun initListener() {

    }

}
