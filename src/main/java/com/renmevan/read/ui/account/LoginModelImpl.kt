/*
 * Sends login, quick-login and captcha requests through a Retrofit service built from OcsApi. Each
 * request runs on the IO scheduler and delivers its result on the Android main thread. Both login
 * paths copy the returned user into a UserInfo row and store it through LocalRoomRequestManager
 * before telling the presenter's OnLoginListerer. The session id in that row is DES-encrypted.
 * Captcha results never reach the listener.
 */
package com.renmevan.read.ui.account

import android.content.Context
import android.util.Log

import com.renmevan.base.api.ApiClient
import com.renmevan.base.api.OcsApi
import com.renmevan.base.api.ParamsConfig
import com.renmevan.base.bean.UserEntity
import com.renmevan.base.bean.api.UserResponseWrapper
import com.renmevan.base.data.dao.entity.UserInfo
import com.renmevan.base.data.model.LocalRoomRequestManager
import com.renmevan.base.net.ApiResponse
import com.renmevan.base.utils.DES
import com.renmevan.read.ui.account.inter.LoginModel
import com.renmevan.read.ui.account.inter.LoginPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoginModelImpl: LoginModel {

    /**
     * The body is empty and no subscription is kept, so a request already sent still runs to the
     * end and still calls its listener.
     */
    override fun cancelRequest() {
    }

    /**
     * Sends the whole payload as one string under the action "quicklogin". The result is handled
     * exactly as in login.
     */
    override fun quicklogin(context: Context, data: String, onLoginListerer: LoginPresenter.OnLoginListerer) {

        ApiClient.instances.creteRetrofit(OcsApi::class.java).quickLogin(ParamsConfig.crateD(), "quicklogin", data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResponse<UserResponseWrapper<UserEntity>>(context) {
                override fun onSuccess(data: UserResponseWrapper<UserEntity>?) {
                    // If either the wrapper or its user is null, nothing is stored. The listener
                    // is still told of success, with null.
                    data?.user?.let {
                        val userInfo = UserInfo(
                            it.login_state,
                            it.login_tip,
                            it.auto_login,
                            if (it.login_sid > 0) DES.encrypt(it.login_sid.toString() + "") else "",
                            it.login_name,
                            it.nick_name,
                            it.is_vip,
                            it.allow_read_atlas,
                            it.is_cloud_vip,
                            it.face_image,
                            it.member_type,
                            it.cloud_vip_expired_date
                        )
                        // The row is inserted before loginSuccess is called, on the main thread
                        // where onSuccess runs.
                        LocalRoomRequestManager.getInstance().insertUserInfo(userInfo)
                    }
                    // This is reached even when data or user is null, so the listener must accept
                    // a null UserEntity.
                    onLoginListerer.loginSuccess(data?.user)
                }

                override fun onFailure(errorMsg: String?) {
                    // The server or transport message is passed on unchanged and may be null.
                    onLoginListerer.loginFailure(errorMsg)
                }
            })
    }

    /**
     * Same flow as quicklogin, but it sends the username and password under the action "login".
     */
    override fun login(
        context: Context,
        username: String,
        password: String,
        onLoginListerer: LoginPresenter.OnLoginListerer
    ) {
        ApiClient.instances.creteRetrofit(OcsApi::class.java).login(ParamsConfig.crateD(), "login", username, password)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResponse<UserResponseWrapper<UserEntity>>(context) {
                override fun onSuccess(data: UserResponseWrapper<UserEntity>?) {
                    data?.user?.let {
                        val userInfo = UserInfo(
                            it.login_state,
                            it.login_tip,
                            it.auto_login,
                            if (it.login_sid > 0) DES.encrypt(it.login_sid.toString() + "") else "",
                            it.login_name,
                            it.nick_name,
                            it.is_vip,
                            it.allow_read_atlas,
                            it.is_cloud_vip,
                            it.face_image,
                            it.member_type,
                            it.cloud_vip_expired_date
                        )
                        LocalRoomRequestManager.getInstance().insertUserInfo(userInfo)
                    }
                    onLoginListerer.loginSuccess(data?.user);
                }

                override fun onFailure(errorMsg: String?) {
                    onLoginListerer.loginFailure(errorMsg)
                }
            })

    }

    /**
     * The API call receives type before phone, the reverse of this method's parameter order. The
     * listener passed in is never used.
     */
    override fun getCaptcha(context: Context, phone: String, type: String, onLoginListerer: LoginPresenter.OnLoginListerer) {
        ApiClient.instances.creteRetrofit(OcsApi::class.java).getCaptcha(ParamsConfig.crateD(), "sendcaptcha", type, phone)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResponse<String>(context) {
                // A successful send is ignored and the caller is not notified.
                override fun onSuccess(data: String?) {
                }

                override fun onFailure(errorMsg: String?) {
                    // A failure is only written to the log under the tag "TAG".
                    Log.i("TAG", "获取验证码: "+errorMsg)
                }

            })
    }
}
