/*
 * Presenter contract that adds one request, getNoteBookVersion, to IBasePresenter.
 */
package com.renmevan.ocsread.inter

import com.renmevan.base.activity.presenter.IBasePresenter

interface OcsReadPresenter:IBasePresenter {
    fun getNoteBookVersion()

}
