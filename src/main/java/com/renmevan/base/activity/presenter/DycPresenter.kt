/*
 * Presenter whose unAttachView, required by IBasePresenter, does nothing.
 */
package com.renmevan.base.activity.presenter

class DycPresenter : IBasePresenter {
    override fun unAttachView() {

    }
}
