/*
 * Presenter contract with a single method, unAttachView, which every implementation must supply.
 */
package com.renmevan.read.base

interface IBasePresenter {
    fun unAttachView()
}
