/*
 * Runs lazyInit once, on the first onResume after each view creation; onDestroyView re-arms it so
 * a recreated view loads again.
 */
package com.renmevan.read.ui.nav.clouddisk.clouditem

import com.renmevan.base.activity.fragment.BaseFragment

/**
 * 云盘分类页的懒加载基类：页面第一次可见（onResume）时回调 lazyInit 加载数据
 */
abstract class LazyFragment : BaseFragment() {

    private var isLoadPending = true

    override fun onResume() {
        super.onResume()
        // 当fragment对用户不可见的时候，该方法不会被调用。
        if (isLoadPending) {
            isLoadPending = false
            lazyInit()
        }
    }

    abstract fun lazyInit()

    override fun onDestroyView() {
        super.onDestroyView()
        isLoadPending = true
    }
}
