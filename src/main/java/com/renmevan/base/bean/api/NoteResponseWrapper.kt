/*
 * Carries request and response sync version strings alongside a books payload, covariant in T.
 */
package com.renmevan.base.bean.api

data class NoteResponseWrapper<out T>(
    val req_sync_ver: String,
    val res_sync_ver: String,
    val books: T
)
