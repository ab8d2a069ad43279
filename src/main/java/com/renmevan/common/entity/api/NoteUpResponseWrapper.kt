/*
 * Splits a note upload result into a list of normal strings and a conflict payload.
 */
package com.renmevan.common.entity.api

data class NoteUpResponseWrapper<out T>(val normal: List<String>,
                                        val conflict: T)
