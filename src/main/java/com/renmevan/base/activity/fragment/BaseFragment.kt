/*
 * Base fragment that inflates getLayoutId(), then calls initView and createSuccess once the view
 * exists. createPresenter runs earlier, from onCreate, and recycle runs from onDestroy. The
 * fragment registers on the default EventBus in onCreate and unregisters in onDestroy, so
 * subclasses get EventMsg posts on the main thread through onMainEventMsg. isCheckPermission
 * either calls showDate at once or explains the request, asks for the permission and finishes in
 * onRequestPermissionsResult. The error text chosen for that request survives state restore
 * through the saved Bundle. The class also holds one loading dialog and switches MultiStateView
 * states.
 */
package com.renmevan.base.activity.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.kennyc.view.MultiStateView
import com.renmevan.base.R
import com.renmevan.base.constant.EventMsg
import com.renmevan.base.utils.ToastUtil
import com.renmevan.base.widget.DialogProgress
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fragment基类
 */
abstract class BaseFragment : Fragment() {

    /**
     * Set in onAttach by casting the context, so attaching to a host that is not an
     * AppCompatActivity throws ClassCastException.
     */
    lateinit var mActivity: AppCompatActivity
    /**
     * Bound by initView only when the layout has both R.id.iv_back and R.id.title_text. Otherwise
     * iv_back and title_text stay uninitialized, and reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var iv_back: ImageView
    lateinit var title_text: TextView
    /**
     * At most one loading dialog is held. showDialog builds it lazily and dismissDialog drops it.
     */
    var dialog: Dialog? = null

    /**
     * String resource shown when the permission asked for by isCheckPermission is denied. It is 0
     * until a request has been made.
     */
    @StringRes
    private var permissionError = 0

    abstract fun getLayoutId(): Int
    abstract fun createPresenter()
    abstract fun createSuccess()
    abstract fun recycle()

    open fun initView(view: View) {
        // Both views must be present; if either is missing, neither property is assigned.
        if (view.findViewById<View>(R.id.iv_back) == null || view.findViewById<View>(R.id.title_text) == null) return
        iv_back = view.findViewById(R.id.iv_back)
        title_text = view.findViewById(R.id.title_text)
    }

    /**
     * Eventbus--MainThread
     */
    @SuppressLint("Subscribe")
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMainEventMsg(msg: EventMsg) {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as AppCompatActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The isRegistered check avoids a second register call for the same instance, which
        // EventBus rejects. Registering needs at least one @Subscribe method, and onMainEventMsg
        // provides it.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // Restores the error resource after recreation, so a permission result that arrives after
        // the fragment is rebuilt still shows the matching text.
        permissionError = savedInstanceState?.getInt(KEY_PERMISSION_ERROR) ?: 0
        // Runs before any view exists, so createPresenter must not touch views.
        createPresenter()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_PERMISSION_ERROR, permissionError)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs first, so createSuccess can rely on iv_back and title_text being bound
        // when the layout has them.
        initView(view)
        createSuccess()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in onCreate. recycle runs after unregistering, so no further
        // events reach the fragment while it releases resources.
        EventBus.getDefault().unregister(this)
        recycle()
    }

    fun showDialog(msg: String) {
        // msg only takes effect when a new dialog is built. While a dialog is held, it is shown
        // again with the text it was created with.
        if (dialog == null) {
            dialog = DialogProgress.crateLoadingDialog(mActivity, msg)
        }
        dialog?.show()
    }

    fun dismissDialog() {
        dialog?.dismiss()
        // Dropping the reference makes the next showDialog build a fresh dialog that carries its
        // new message.
        dialog = null
    }

    /**
     * 检查权限：已授权时回调 showDate()，否则说明用途后申请
     */
    fun isCheckPermission(activity: Activity, permission: String, @StringRes title: Int, @StringRes content: Int, @StringRes error: Int) {
        // Already granted: showDate runs at once and no dialog appears.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            showDate()
            return
        }
        // Stored before asking, so onRequestPermissionsResult can show the message that belongs to
        // this request.
        permissionError = error
        // The request is sent only when the user confirms. Cancel just closes the dialog, without
        // calling showDate or showing the error.
        AlertDialog.Builder(activity).setTitle(title).setMessage(content)
            .setPositiveButton("确定") { _, _ -> requestPermissions(arrayOf(permission), PERMISSION_REQUEST) }
            .setNegativeButton("取消", null)
            .show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes are ignored here.
        if (requestCode != PERMISSION_REQUEST) return
        // Only the first result is checked, which fits the single permission requested. An empty
        // array, which the platform delivers when the request is interrupted, counts as denied.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showDate()
        } else {
            // Shows the resource stored by the latest isCheckPermission call.
            ToastUtil.showTips(mActivity, getString(permissionError))
        }
    }

    /**
     * 权限已授权
     */
    open fun showDate() {}

    //显示错误信息框
    open fun showError(multiStateView: MultiStateView?) {
        // Each state helper first makes the view visible, since it may have been hidden, and then
        // sets its state. A null view is skipped.
        multiStateView?.visibility = View.VISIBLE
        multiStateView?.viewState = MultiStateView.VIEW_STATE_ERROR
    }

    //显示空布局
    open fun showEmpty(multiStateView: MultiStateView?) {
        multiStateView?.visibility = View.VISIBLE
        multiStateView?.viewState = MultiStateView.VIEW_STATE_EMPTY
    }

    //显示loding
    open fun showLoding(multiStateView: MultiStateView?) {
        multiStateView?.visibility = View.VISIBLE
        multiStateView?.viewState = MultiStateView.VIEW_STATE_LOADING
    }

    //显示完成
    open fun showComp(multiStateView: MultiStateView?) {
        multiStateView?.visibility = View.VISIBLE
        multiStateView?.viewState = MultiStateView.VIEW_STATE_CONTENT
    }

    companion object {
        /**
         * Shared by requestPermissions and onRequestPermissionsResult to recognise this fragment's
         * own request.
         */
        private const val PERMISSION_REQUEST = 1001
        private const val KEY_PERMISSION_ERROR = "base_fragment_permission_error"
    }
}
