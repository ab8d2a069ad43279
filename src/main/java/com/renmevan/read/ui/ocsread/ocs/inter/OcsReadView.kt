/*
 * View callbacks for reading: report a finished upload and show a book catalog.
 */
package com.renmevan.read.ui.ocsread.ocs.inter

import com.renmevan.common.entity.ocs_bean.BookCatalog

interface OcsReadView {

    fun uploadSuccess()

    fun showCatalog(bookCatalog: BookCatalog)
}
