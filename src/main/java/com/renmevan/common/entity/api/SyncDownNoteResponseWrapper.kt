/*
 * Immutable generic holder with two version strings, a Boolean flag, and a payload of type T named
 * list.
 */
package com.renmevan.common.entity.api

data class SyncDownNoteResponseWrapper<T> (
    val req_sync_version: String,
    val res_sync_version: String,
    val to_be_continue: Boolean,
    val list :T
)
