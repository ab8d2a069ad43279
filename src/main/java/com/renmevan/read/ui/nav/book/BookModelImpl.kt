/*
 * Model that reads every book info row from the app database and passes it to the listener.
 */
package com.renmevan.read.ui.nav.book

import com.renmevan.base.BaseApp
import com.renmevan.read.ui.nav.book.inter.BookModel
import com.renmevan.read.ui.nav.book.inter.BookPresenter

class BookModelImpl : BookModel {
    override fun loadBookInf(bookResponseListener: BookPresenter.BookResponseListener) {
        // The query returns its result directly, so it runs on the caller's thread and the
        // listener is called before this method returns.
        val list = BaseApp.db.bookInfoDao().queryBookInfoAll()

        bookResponseListener.showBookInfo(list)
    }
}
