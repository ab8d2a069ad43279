/*
 * Presenter contract for comparison, adding no members to IBasePresenter.
 */
package com.renmevan.read.ui.ocsread.ocs.inter

import com.renmevan.read.base.IBasePresenter

interface OcsComparePresenter : IBasePresenter
