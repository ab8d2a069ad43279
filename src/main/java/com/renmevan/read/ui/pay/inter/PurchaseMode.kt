/*
 * Model contract for buying VIP: opening VIP from a parameter map, with a separate WX variant,
 * checking an order by its number, and fetching pay parameters. Results go to the passed listener,
 * not a return value.
 */
package com.renmevan.read.ui.pay.inter

import android.content.Context
import java.util.HashMap

/**
 * 按照vip资费表购买vip服务的功能模块
 */

interface PurchaseMode {
    fun openReaderVip(context: Context, map: HashMap<String, String>, onPurchaseListerer: PurchasePresenter.OnPurchaseListerer)
    fun openReaderVipWX(context: Context, map: HashMap<String, String>, onPurchaseListerer: PurchasePresenter.OnPurchaseListerer)

    fun checkReaderVip(context: Context, orderNumber: String, onPurchaseListerer: PurchasePresenter.OnPurchaseListerer)

    fun getpayparam(context: Context,onPurchaseListerer: PurchasePresenter.OnPurchaseListerer)
}
