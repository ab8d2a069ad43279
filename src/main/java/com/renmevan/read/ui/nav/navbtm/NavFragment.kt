/*
 * Bottom navigation bar that switches tab fragments inside a container managed by the host's
 * FragmentManager. onCreateView binds each of the five buttons to a title and a fragment class.
 * setup must then be called with the context, manager, container id and reselect listener, and it
 * selects the first button. Each selection hides the previous tab's fragment and shows or creates
 * the new one in a single transaction, so tabs keep their state. Tapping the current tab only
 * notifies the reselect listener.
 */
package com.renmevan.read.ui.nav.navbtm

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.renmevan.common.nav.NavigationButton
import com.renmevan.read.R
import com.renmevan.read.ui.nav.account.AccountFragment
import com.renmevan.read.ui.nav.clouddisk.CloudDiskFragment
import com.renmevan.read.ui.nav.home.HomeFragment
import com.renmevan.read.ui.nav.history.HistoryFragment
import com.renmevan.read.ui.nav.notes.NotesAndBookmarkFragment

/**
 * 底部导航栏：每个按钮在容器中显示一个页签Fragment
 */
class NavFragment : Fragment(), View.OnClickListener {

    interface OnNavigationReselectListener {
        fun onReselect(navigationButton: NavigationButton?)
    }

    /**
     * lateinit and set only in setup; a tab click before setup throws
     * UninitializedPropertyAccessException in doSelect.
     */
    private lateinit var mContext: Context
    private lateinit var mFragmentManager: FragmentManager
    private var mContainerId = 0
    private var mOnNavigationReselectListener: OnNavigationReselectListener? = null
    private var mCurrentNavButton: NavigationButton? = null
    /**
     * Filled in the order of the tabs list, so firstOrNull in setup picks the home tab.
     */
    private val buttons = ArrayList<NavigationButton>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_nav, container, false)
        val tabs = listOf<Pair<Int, Pair<Int, Class<out Fragment>>>>(
            R.id.nav_item_home to (R.string.bottom_nav_home to HomeFragment::class.java),
            R.id.nav_item_cloud to (R.string.bottom_nav_cloud to CloudDiskFragment::class.java),
            R.id.nav_item_history to (R.string.bottom_nav_history to HistoryFragment::class.java),
            R.id.nav_item_notes to (R.string.bottom_nav_notes to NotesAndBookmarkFragment::class.java),
            R.id.nav_item_account to (R.string.bottom_nav_account to AccountFragment::class.java),
        )
        for ((id, tab) in tabs) {
            val button = root.findViewById<NavigationButton>(id)
            button.init(tab.first, tab.second)
            button.setOnClickListener(this)
            buttons.add(button)
        }
        return root
    }

    fun setup(context: Context, fragmentManager: FragmentManager, @IdRes contentId: Int, listener: OnNavigationReselectListener) {
        mContext = context
        mFragmentManager = fragmentManager
        mContainerId = contentId
        mOnNavigationReselectListener = listener
        // Must come after onCreateView, because buttons is filled there; called earlier, the list
        // is empty and nothing is selected.
        buttons.firstOrNull()?.let { doSelect(it) }
    }

    override fun onClick(v: View) {
        if (v is NavigationButton) doSelect(v)
    }

    private fun doSelect(newNavButton: NavigationButton) {
        val oldNavButton = mCurrentNavButton
        // Clicking the same button twice goes to the listener and builds no transaction.
        if (oldNavButton == newNavButton) {
            mOnNavigationReselectListener?.onReselect(newNavButton)
            return
        }
        oldNavButton?.isSelected = false
        newNavButton.isSelected = true
        val transaction = mFragmentManager.beginTransaction()
        oldNavButton?.fragment?.let { transaction.hide(it) }
        val fragment = newNavButton.fragment
        if (fragment == null) {
            // Created through the manager's fragmentFactory from the class name and cached on the
            // button, so later selections reuse the same instance.
            val created = mFragmentManager.fragmentFactory.instantiate(mContext.classLoader, newNavButton.clx.name)
            transaction.add(mContainerId, created, newNavButton.tag)
            newNavButton.fragment = created
        } else {
            transaction.show(fragment)
        }
        // commit is asynchronous, so the change appears when the manager executes its pending
        // transactions.
        transaction.commit()
        mCurrentNavButton = newNavButton
    }
}
