/*
 * Presenter for the PDF page; detaching the view does nothing.
 */
package com.renmevan.ocsread.read.pdf

import com.renmevan.ocsread.read.pdf.inter.PdfReadPresenter

class PdfReadPresenterImpl:PdfReadPresenter {
    override fun unAttachView() {
    }
}
