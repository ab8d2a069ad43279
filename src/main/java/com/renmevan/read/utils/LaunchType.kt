/*
 * Defines five launch kinds as enum constants in lower camel case.
 */
package com.renmevan.read.utils

enum class LaunchType {
    createClass,
    synCloud,
    allFile,
    ocsFile,
    pdfFile
}
