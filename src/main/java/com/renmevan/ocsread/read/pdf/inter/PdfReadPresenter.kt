/*
 * Interface extending IBasePresenter with no members of its own.
 */
package com.renmevan.ocsread.read.pdf.inter

import com.renmevan.base.activity.presenter.IBasePresenter

interface PdfReadPresenter : IBasePresenter
