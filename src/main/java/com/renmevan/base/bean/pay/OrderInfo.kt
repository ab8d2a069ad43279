/*
 * Groups eight mutable String fields; even TimeStamp is text, so nothing here checks numbers.
 */
package com.renmevan.base.bean.pay

data class OrderInfo(
    var AppID: String,
    var Nonce: String,
    var Package: String,
    var PartnerID: String,
    var PrePayID: String,
    var SignInfo: String,
    var SignResult: String,
    var TimeStamp: String
)
