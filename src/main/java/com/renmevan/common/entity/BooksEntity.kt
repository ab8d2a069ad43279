/*
 * Immutable book record whose equality, hashing and copy cover all five fields.
 */
package com.renmevan.common.entity

data class BooksEntity(
    val id: Int,
    val uuid: String,
    val version: String,
    val has_mark: Int,
    val has_note: Int

)
