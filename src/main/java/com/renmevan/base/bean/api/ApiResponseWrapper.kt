package com.renmevan.base.bean.api

data class ApiResponseWrapper<T>(
    val data: T,
    val action: String,
    val code: Int,
    val msg: String
)
