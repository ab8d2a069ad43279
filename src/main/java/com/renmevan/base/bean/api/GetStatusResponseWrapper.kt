/*
 * Groups an agreement date string, a ConfigEntity and a UserEntity in var fields that can be
 * reassigned after construction.
 */
package com.renmevan.base.bean.api

import com.renmevan.base.bean.UserEntity
import com.renmevan.base.bean.getstatus.ConfigEntity

data class GetStatusResponseWrapper(
    var agreement_date: String,
    var config: ConfigEntity,
    var user: UserEntity
)
