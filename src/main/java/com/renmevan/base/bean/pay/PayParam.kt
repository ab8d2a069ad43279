/*
 * Bundles a list of Member options with a list of purchase notes.
 */
package com.renmevan.base.bean.pay

import com.google.gson.annotations.SerializedName

data class PayParam(
    val members: List<Member>,
    @SerializedName("purchase notes")
    val purchase_notes: List<String>
)
