/*
 * Contract for presenters: each must provide a no-argument unAttachView.
 */
package com.renmevan.base.activity.presenter

interface IBasePresenter {
    fun unAttachView();
}
