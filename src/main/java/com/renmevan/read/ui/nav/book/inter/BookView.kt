/*
 * Callback through which the presenter hands the book list, which may be null, to the screen.
 */
package com.renmevan.read.ui.nav.book.inter

import com.renmevan.base.data.dao.entity.BookInfo

interface BookView {
    fun showBookSuccess(bookList: List<BookInfo>?)
}
