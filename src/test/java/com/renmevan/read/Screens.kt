package com.renmevan.read

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.renmevan.base.bean.UserEntity
import com.renmevan.base.zipcrypto.MD5Utils
import com.renmevan.read.ui.account.LoginModelImpl
import com.renmevan.read.ui.account.inter.LoginPresenter
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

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

/** The button with this text in the latest dialog (the app's CustomDialog builds its buttons in code). */
fun dialogButton(text: String): Button {
    fun find(v: View): Button? = when {
        v is Button && v.text == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    return find(ShadowDialog.getLatestDialog().window!!.decorView)!!
}
