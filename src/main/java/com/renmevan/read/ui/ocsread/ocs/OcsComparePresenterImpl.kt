/*
 * Compare-screen presenter with no state; detaching the view does nothing.
 */
package com.renmevan.read.ui.ocsread.ocs

import com.renmevan.read.ui.ocsread.ocs.inter.OcsComparePresenter

class OcsComparePresenterImpl :OcsComparePresenter {
    override fun unAttachView() {

    }
}
