/*
 * Holds a list of normal strings alongside a conflict payload of generic type T.
 */
package com.renmevan.base.bean.api

data class NoteUpResponseWrapper<T>(
    val normal: List<String>,
    val conflict: T
)
