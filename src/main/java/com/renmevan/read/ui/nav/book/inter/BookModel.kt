/*
 * Model contract that loads book info and delivers it through a
 * BookPresenter.BookResponseListener.
 */
package com.renmevan.read.ui.nav.book.inter

interface BookModel {
    fun loadBookInf(bookResponseListener: BookPresenter.BookResponseListener)
}
