/*
 * Immutable generic holder that wraps a single payload of type T under the name user.
 */
package com.renmevan.common.entity.api

data class UserResponseWrapper<T> (
    val user :T
)
