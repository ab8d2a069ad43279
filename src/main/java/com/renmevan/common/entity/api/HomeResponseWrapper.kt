/*
 * Carries a single show_books payload of type T, with no other fields.
 */
package com.renmevan.common.entity.api

data class HomeResponseWrapper<out T>(val show_books: T)
