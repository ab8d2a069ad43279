package com.renmevan.read

import com.renmevan.base.bean.UserEntity
import com.renmevan.base.zipcrypto.MD5Utils
import com.renmevan.read.ui.account.LoginModelImpl
import com.renmevan.read.ui.account.inter.LoginPresenter
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment

/** Signs a seed user in through the app's login model against the local server (it stores the UserInfo). */
fun signIn(loginName: String = "test", password: String = "123456") {
    var result: String? = null
    LoginModelImpl().login(RuntimeEnvironment.getApplication(), loginName, MD5Utils.getMD5Str(password),
        object : LoginPresenter.OnLoginListerer {
            override fun loginSuccess(userEntity: UserEntity?) { result = "ok" }
            override fun loginFailure(errorMsg: String?) { result = errorMsg }
        })
    assertEquals("ok", await { result })
}

/** [await] for a condition. */
fun awaitTrue(done: () -> Boolean) = await { if (done()) true else null }
