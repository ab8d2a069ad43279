/*
 * Builds a content URI for a file using the authority "<package name>.fileProvider", which must
 * match the provider's declared authority. Passing a null file throws.
 */
package com.renmevan.base.utils

import android.content.Context
import android.net.Uri

import androidx.core.content.FileProvider

import java.io.File

class MyFileProvide : FileProvider() {
    var providerAuth: String = ""
    fun getUriForFile(context: Context, file: File?): Uri {
        providerAuth = "${context.packageName}.fileProvider"
        return getUriForFile(context, providerAuth, file!!)
    }
}
