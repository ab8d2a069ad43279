/*
 * Implements OcsReadModel and adds no members of its own.
 */
package com.renmevan.ocsread.read.ocs.impl

import com.renmevan.ocsread.inter.OcsReadModel

class OcsReadModelImpl : OcsReadModel {
}
