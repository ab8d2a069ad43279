/*
 * Minimal base fragment: it inflates getLayoutId() without attaching to the container and passes
 * the created view to initView in onViewCreated, with no other state, events or permissions.
 */
package com.renmevan.base.activity.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * 阅读页Fragment基类
 */
abstract class BaseReadFragment : Fragment() {

    abstract fun getLayoutId(): Int

    abstract fun initView(v: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }
}
