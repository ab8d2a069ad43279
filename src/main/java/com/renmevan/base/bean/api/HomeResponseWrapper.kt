/*
 * Pairs two independently typed payloads: show_books of type T and ocsarticlelist of type R.
 */
package com.renmevan.base.bean.api

data class HomeResponseWrapper<T, R>(val show_books: T, val ocsarticlelist: R)
