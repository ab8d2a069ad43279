/*
 * Shows the bookshelf screen: a three-column grid of BookInfo entries supplied through
 * BookPresenter, where tapping an entry opens it in the reading activity. createPresenter must run
 * before createSuccess, because createSuccess calls loadBookInfo on the lateinit presenter. The
 * list arrives in showBookSuccess, which builds an adapter with this fragment as its click
 * callback.
 */
package com.renmevan.read.ui.nav.book

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renmevan.base.activity.fragment.BaseFragment
import com.renmevan.read.R
import com.renmevan.base.data.dao.entity.BookInfo
import com.renmevan.read.inter.OnClickCallBack
import com.renmevan.read.ui.nav.book.adapter.LocalBookAdapter
import com.renmevan.read.ui.nav.book.inter.BookPresenter
import com.renmevan.read.ui.nav.book.inter.BookView
import com.renmevan.read.utils.AppUtil

class BookFragment : BaseFragment(), BookView, OnClickCallBack<BookInfo> {
    lateinit var p: BookPresenter
    lateinit var localBookAdapter: LocalBookAdapter
    override fun getLayoutId(): Int {
        return R.layout.fragment_bookshelf
    }

    override fun createSuccess() {
        iv_back.visibility = View.INVISIBLE
        title_text.text = "书架"

        val layoutManager = GridLayoutManager(requireContext(), 3)
        requireView().findViewById<RecyclerView>(R.id.book_list).layoutManager = layoutManager

        p.loadBookInfo()
    }

    override fun recycle() {
    }

    override fun createPresenter() {
        p = BookPresenterImpl(this)
    }


    override fun showBookSuccess(bookList: List<BookInfo>?) {
        // A null list throws here, and each call replaces the previous adapter.
        localBookAdapter = LocalBookAdapter(bookList!!,this)

        requireView().findViewById<RecyclerView>(R.id.book_list).adapter = localBookAdapter
    }

    override fun onClickView(data: BookInfo, position: Int) {
        data.let {
            // Passes the book's file path, UUID and saved read position, with empty strings for
            // the other text arguments.
            AppUtil.toOcsReadActivity(requireActivity(),
                it.filePath,
                it.bookUuid,
                "",
                "",
                it.readPosition,
                "")
        }
    }

}
