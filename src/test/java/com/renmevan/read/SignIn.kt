package com.renmevan.read

import android.os.Looper
import com.renmevan.base.bean.UserEntity
import com.renmevan.base.zipcrypto.MD5Utils
import com.renmevan.read.ui.account.LoginModelImpl
import com.renmevan.read.ui.account.inter.LoginPresenter
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Signs a seed user in through the app's login model against the local server (it stores the UserInfo). */
fun signIn(loginName: String = "test", password: String = "123456") {
    var result: String? = null
    LoginModelImpl().login(RuntimeEnvironment.getApplication(), loginName, MD5Utils.getMD5Str(password),
        object : LoginPresenter.OnLoginListerer {
            override fun loginSuccess(userEntity: UserEntity?) { result = "ok" }
            override fun loginFailure(errorMsg: String?) { result = errorMsg }
        })
    idleUntil { result != null }
    assertEquals("ok", result)
}

/** Idles the main looper until [done] holds (the app's network calls run on io threads). */
fun idleUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
    org.junit.Assert.assertTrue(done())
}
