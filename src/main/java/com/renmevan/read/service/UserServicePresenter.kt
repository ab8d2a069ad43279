/*
 * Polls the server for the signed-in user's status on a timer and reconciles the reply with the
 * first locally stored user row. Each tick sends a refreshstatus request. A login_sid of 0 clears
 * local user data and posts logout events; otherwise the VIP fields are copied into the local row
 * and a refresh event is posted. Results reach other code only through EventBus.
 */
package com.renmevan.read.service

import android.content.Context
import com.renmevan.base.BaseApp
import com.renmevan.base.api.ApiClient
import com.renmevan.base.api.OcsApi
import com.renmevan.base.api.ParamsConfig
import com.renmevan.base.bean.UserEntity
import com.renmevan.base.bean.api.UserResponseWrapper
import com.renmevan.base.constant.EventMsg
import com.renmevan.base.net.ApiResponse
import com.renmevan.base.utils.logi
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

class UserServicePresenter {

    /**
     * delay and period are in minutes: the first tick comes after delay, then one every period,
     * until the returned Disposable is disposed.
     */
    fun getRefreshstatus(context:Context,delay:Long,period:Long): Disposable {
        return Observable.interval(delay,period, TimeUnit.MINUTES, Schedulers.io())
            .subscribe {
                refUserState(context)


            }
    }


    private fun refUserState(context:Context){
        val api: OcsApi =
            ApiClient.instances.creteRetrofit(OcsApi::class.java)
        api.refReshStatus(ParamsConfig.crateD(),"refreshstatus")
            .subscribe(object : ApiResponse<UserResponseWrapper<UserEntity>>(context){
                override fun onSuccess(response: UserResponseWrapper<UserEntity>?) {
                    var remoteUserInfo=response?.user
                    var  localUserDao = BaseApp.db.userInfoDao().queryTopOneUserInfo()

                    // A null response or a missing local user row means nothing is changed or
                    // posted.
                    if (remoteUserInfo!=null&&localUserDao!=null){
                        // The inner test repeats this one. So every local user row is deleted,
                        // then diferentes_lugares_login (carrying login_tip) and otherLogin are
                        // both posted, in that order.
                        if (remoteUserInfo.login_sid==0){
                            if(remoteUserInfo.login_sid==0){
                                BaseApp.db.userInfoDao().deleteAllUserInfo()
                                val ev = EventMsg()
                                ev.type = "com.renmevan.action.diferentes_lugares_login"
                                ev.msg = remoteUserInfo.login_tip.toString()
                                EventBus.getDefault().post(ev)
                            }
                            val ev = EventMsg()
                            ev.type = "com.renmevan.action.otherLogin"
                            EventBus.getDefault().post(ev)

                        }else{
                            localUserDao.isCloudVip=remoteUserInfo.is_cloud_vip
                            localUserDao.member_type=remoteUserInfo.member_type
                            localUserDao.cloud_vip_expired_date=remoteUserInfo.cloud_vip_expired_date.toString()
                            BaseApp.db.userInfoDao().updateUserInfo(localUserDao)
                            val ev = EventMsg()
                            ev.type = "com.renmevan.action.refUser"
                            EventBus.getDefault().post(ev)

                        }

                    }

                }

                // Failures are only logged. The interval keeps ticking, so the next tick retries.
                override fun onFailure(errorMsg: String?) {
                    logi("onFailler: "+errorMsg)

                }

            })
    }

}
