/*
 * Builds the subclass's view binding in the first setup hook and sets its root as content, so
 * initData, initView and initListener can use it.
 */
package com.sollatro.core.base

import androidx.viewbinding.ViewBinding

abstract class BaseVBActivity<VB: ViewBinding>: BaseActivity() {

    protected lateinit var binding: VB
    override fun viewBinding() {
        binding = generatorViewBinding()
        setContentView(binding.root)
    }

    abstract fun generatorViewBinding(): VB
}
