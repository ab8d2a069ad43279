/*
 * Declares storage operations on CloudClass folder rows: vararg batch insert, update and delete,
 * plus uid-scoped listing and lookups.
 */
package com.renmevan.base.data.dao

import com.renmevan.base.data.dao.entity.CloudClass

interface CloudClassDao  {
    fun insertCloudClass(vararg cloudClass: CloudClass)

    fun updateCloudClass(vararg cloudClass: CloudClass)

    fun deleteCloudClass(vararg cloudClass: CloudClass)

    fun queryAllCloudClass(uid : String): MutableList<CloudClass>
    fun delCloudByFid(fid: String)

    /**
     * Nullable result, so callers must handle the no-match case.
     */
    fun queryTopOneCloudClass(uid : String): CloudClass?

    fun deleteAllCloudClass()

    fun queryByNameCloudClass(uid : String,name: String): CloudClass?
}
