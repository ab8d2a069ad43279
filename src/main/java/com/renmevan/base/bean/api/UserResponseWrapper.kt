/*
 * Wraps a single user payload of generic type T in one immutable field.
 */
package com.renmevan.base.bean.api

data class UserResponseWrapper<T>(val user: T)
