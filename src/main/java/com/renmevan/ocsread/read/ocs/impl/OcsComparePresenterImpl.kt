/*
 * Implements OcsComparePresenter; unAttachView does nothing.
 */
package com.renmevan.ocsread.read.ocs.impl

import com.renmevan.ocsread.inter.OcsComparePresenter

class OcsComparePresenterImpl : OcsComparePresenter {
    override fun unAttachView() {
    }



}
