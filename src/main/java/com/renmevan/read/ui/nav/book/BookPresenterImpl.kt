/*
 * Presenter for the local book list that passes itself to BookModelImpl as the listener, so
 * loadBookInfo leads straight back into showBookInfo and on to the view.
 */
package com.renmevan.read.ui.nav.book

import com.renmevan.base.data.dao.entity.BookInfo
import com.renmevan.read.ui.nav.book.inter.BookPresenter
import com.renmevan.read.ui.nav.book.inter.BookView

class BookPresenterImpl(val bookView: BookView) : BookPresenter, BookPresenter.BookResponseListener {
    var bookMode: BookModelImpl = BookModelImpl()

    override fun unAttachView() {

    }

    override fun loadBookInfo() {
        bookMode.loadBookInf(this)
    }

    /**
     * Forwards the list unchanged, so the view must handle a null list.
     */
    override fun showBookInfo(books: List<BookInfo>?) {
        bookView?.let {
            bookView.showBookSuccess(books)
        }
    }
}
