/*
 * Base fragment that holds back its data load until the fragment is resumed, and runs it again
 * once after each view recreation. onCreate builds the presenter, onViewCreated calls initView and
 * then createSuccess, onResume calls lazyInit while a load is pending, and onDestroy calls
 * recycle.
 */
package com.renmevan.read.ui.nav.cloud.item

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.renmevan.read.base.IBasePresenter
import org.greenrobot.eventbus.EventBus

abstract class LazyFragment<P : IBasePresenter> : Fragment() {

    lateinit var mActivity: AppCompatActivity
    lateinit var p: P
    lateinit var rootView: View

    /**
     * Stays true until lazyInit runs. onDestroyView sets it back to true so that a rebuilt view
     * loads again.
     */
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

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException unless the host activity is an AppCompatActivity.
        mActivity = context as AppCompatActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subclasses need at least one @Subscribe method, because EventBus refuses to register a
        // class without one.
        EventBus.getDefault().register(this)
        p = createPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        createSuccess()
    }

    abstract fun createSuccess()

    abstract fun createPresenter(): P

    abstract fun initView(v: View)

    override fun onDestroy() {
        super.onDestroy()
        recycle()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isLoadPending = true
    }

    abstract fun recycle()

}
