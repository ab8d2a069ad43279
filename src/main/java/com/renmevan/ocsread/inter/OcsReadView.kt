/*
 * View contract that receives a loaded BookCatalog to display, plus an upload-success signal.
 */
package com.renmevan.ocsread.inter

import com.renmevan.base.bean.ocs_bean.BookCatalog

interface OcsReadView{
    fun showCatalog(bookCatalog:BookCatalog)
    fun uploadSuccess()
}
