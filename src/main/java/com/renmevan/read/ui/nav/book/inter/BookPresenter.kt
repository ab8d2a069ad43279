/*
 * Presenter contract for the book list; the nested listener is how the model reports the loaded
 * list back.
 */
package com.renmevan.read.ui.nav.book.inter

import com.renmevan.base.activity.presenter.IBasePresenter
import com.renmevan.base.data.dao.entity.BookInfo

interface BookPresenter : IBasePresenter {

    interface BookResponseListener {
        fun showBookInfo(books: List<BookInfo>?)
    }

    fun loadBookInfo()
}
