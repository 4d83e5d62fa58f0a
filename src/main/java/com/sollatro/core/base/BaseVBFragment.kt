/*
 * Ties a view binding to the fragment's view lifecycle: built in onCreateView, its root returned
 * as the view, cleared in onDestroyView.
 */
package com.sollatro.core.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BaseVBFragment<VB: ViewBinding>: BaseFragment() {
    private var _binding: VB? =  null
    /**
     * Throws if read before onCreateView or after onDestroyView, while the backing field is null.
     */
    protected val binding: VB
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = generatorViewBinding(inflater, container)

        return binding.root
    }

    abstract fun generatorViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing it stops the fragment holding the destroyed view tree.
        _binding = null
    }
}
