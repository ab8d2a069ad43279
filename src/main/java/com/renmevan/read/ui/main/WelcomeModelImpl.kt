/*
 * Requests the server status and spreads the reply into local storage and app-wide events. The
 * call is subscribed on the IO scheduler; onSuccess first reconciles the signed-in user, then
 * saves the config URLs, the policy agreement date and contact details to MMKV, while onFailure
 * only logs. WelcomeActivity reads the saved agreement date on its next start to decide whether to
 * show the policy-update dialog.
 */
package com.renmevan.read.ui.main

import android.content.Context
import android.util.Log

import com.renmevan.base.BaseApp
import com.renmevan.base.api.ApiClient
import com.renmevan.base.api.OcsApi
import com.renmevan.base.api.ParamsConfig
import com.renmevan.base.net.ApiResponse
import com.renmevan.base.bean.api.GetStatusResponseWrapper
import com.renmevan.base.bean.getstatus.ContactUs
import com.renmevan.base.bean.getstatus.Urls
import com.renmevan.base.constant.EventMsg
import com.renmevan.base.utils.logi
import com.renmevan.base.utils.MMKVUtil
import com.renmevan.read.ui.main.inter.WelcomeModel

import io.reactivex.schedulers.Schedulers

import java.util.Arrays

import org.greenrobot.eventbus.EventBus

class WelcomeModelImpl : WelcomeModel {
    override fun getStatus(mContext: Context) {
        val service =
            ApiClient.instances.creteRetrofit(OcsApi::class.java)
        val crateD = ParamsConfig.crateD()
        service.getStatus(crateD, "getstatus")
            .subscribeOn(Schedulers.io())
            .subscribe(object : ApiResponse<GetStatusResponseWrapper?>(mContext) {
                override fun onSuccess(data: GetStatusResponseWrapper?) {
                    val info = data?.user
                    val userInfo = BaseApp.db.userInfoDao().queryTopOneUserInfo()
                    // User fields are reconciled only when the server returned user data and a
                    // local user row exists.
                    if (null != info && null != userInfo) {
                        // A login_sid of 0 is handled as the account being logged in elsewhere:
                        // local users are deleted and two events are posted, first the
                        // multi-location tip and then the sign-out notice.
                        if (info.login_sid == 0) {

                            //同一帐号，多地点登录
                            if (info.login_sid == 0) {
                                BaseApp.db.userInfoDao().deleteAllUserInfo()
                                val msg = EventMsg()
                                msg.type = "com.renmevan.action.diferentes_lugares_login"
                                msg.msg = info.login_tip.toString()
                                EventBus.getDefault().post(msg)
                            }
                            //下线
                            val msg2 = EventMsg()
                            msg2.type = "com.renmevan.action.otherLogin"
                            EventBus.getDefault().post(msg2)
                        } else {
                            // Otherwise the VIP flag, member type and expiry date are copied into
                            // the local row and saved, and refUser tells listeners to reload it.
                            userInfo.isCloudVip = info.is_cloud_vip
                            userInfo.member_type = info.member_type
                            userInfo.cloud_vip_expired_date =
                                info.cloud_vip_expired_date.toString()
                            BaseApp.db.userInfoDao().updateUserInfo(userInfo)

                            val msg = EventMsg()
                            msg.type = "com.renmevan.action.refUser"
                            EventBus.getDefault().post(msg)
                        }
                    }

                    val configUrls: Urls? = data?.config?.urls
                    Log.e("configUrls", configUrls.toString())
                    // URLs are written only when the config carries them; otherwise earlier values
                    // stay.
                    if (null != configUrls) {
                        MMKVUtil.put("home_article_url", configUrls.home_article_url)
                        MMKVUtil.put("notice_url", configUrls.notice_url)
                        MMKVUtil.put(
                            "regulation_info_url",
                            configUrls.regulation_info_url
                        )
                        MMKVUtil.put("standard_info_url", configUrls.standard_info_url)
                        MMKVUtil.put("search_url", configUrls.search_url)
                        MMKVUtil.put("faguizhuanti", configUrls.faguizhuanti)
                    }
                    // A missing or empty agreement date is stored as an empty string, replacing
                    // any earlier date.
                    val stampsure: String =
                        if (data?.agreement_date?.isNotEmpty() == true) {
                            data.agreement_date!!
                        } else {
                            ""
                        }
                    MMKVUtil.put("isPrivacyTips", stampsure)
                    //保存客服电话
                    val contactUs: ContactUs? = data?.config?.contact_us
                    Log.e("contactUs", contactUs.toString())
                    // Arrays.toString stores each list in bracketed form, for example two entries
                    // become "[a, b]", and a null array becomes "null".
                    if (null != contactUs) {
                        var qq = Arrays.toString(contactUs.qq)
                        MMKVUtil.put("qq", qq)
                        var tel = Arrays.toString(contactUs.tel)
                        MMKVUtil.put("tel", tel)
                        var email = Arrays.toString(contactUs.emal)
                        MMKVUtil.put("email", email)
                    }

                }

                // Failures are only logged; nothing is stored and no event is posted.
                override fun onFailure(errorMsg: String?) {
                    logi("onFailure: $errorMsg")
                }
            })
    }

    }
