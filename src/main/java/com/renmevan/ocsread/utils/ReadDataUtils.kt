/*
 * Lazily created singleton that reads a chapter JSON file into one string as UTF-8.
 */
package com.renmevan.ocsread.utils

import java.io.File

/**
 * 阅读数据读取
 */
class ReadDataUtils private constructor() {

    /**
     * 读取章节 json 文件的内容
     * @param path 章节 json 文件路径
     */
    fun parseContentJson(path: String): String {
        return File(path).readText(Charsets.UTF_8)
    }

    companion object {
        private var instance: ReadDataUtils? = null

        /**
         * Creates the instance on the first call and returns that same instance afterwards, so the
         * nullable return is never null.
         */
        fun getInstance(): ReadDataUtils? {
            if (instance == null) {
                instance = ReadDataUtils()
            }
            return instance
        }
    }
}
