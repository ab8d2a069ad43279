/*
 * Implements OcsReadModel with an empty body, adding no state or members.
 */
package com.renmevan.read.ui.ocsread.ocs

import com.renmevan.read.ui.ocsread.ocs.inter.OcsReadModel

class OcsReadModelImpl :OcsReadModel{
}
