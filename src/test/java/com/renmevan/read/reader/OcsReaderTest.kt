package com.renmevan.read.reader

import android.os.Looper
import com.renmevan.base.BaseApp
import com.renmevan.base.bean.UserEntity
import com.renmevan.base.zipcrypto.MD5Utils
import com.renmevan.ocsread.read.ocs.OcsReadActivity
import com.renmevan.read.Books
import com.renmevan.read.LocalServerRule
import com.renmevan.read.await
import com.renmevan.read.sync.cloud.CloudSyncImpl
import com.renmevan.read.ui.account.LoginModelImpl
import com.renmevan.read.ui.account.inter.LoginPresenter
import com.renmevan.read.ui.main.new_.MainActivityNew
import com.renmevan.read.utils.AppUtil
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OcsReaderTest {
    @get:Rule
    val local = LocalServerRule()

    @Test
    fun opens() {
        var user: UserEntity? = null
        LoginModelImpl().login(RuntimeEnvironment.getApplication(), "test", MD5Utils.MD5ToHex("123456".toByteArray()),
            object : LoginPresenter.OnLoginListerer {
                override fun loginSuccess(userEntity: UserEntity?) { user = userEntity }
                override fun loginFailure(errorMsg: String?) = throw AssertionError(errorMsg)
            })
        await { user }
        val uid = BaseApp.db.userInfoDao().queryTopOneUserInfo()!!.loginSid
        CloudSyncImpl(null).getCloudClass(uid)
        await { BaseApp.db.cloudClassDao().queryAllCloudClass(uid).takeIf { it.isNotEmpty() } }
        val book = Books.ocs("1005", "DOC-OCS-GUIDE", "住宅设计示例规范")
        val main = Robolectric.buildActivity(MainActivityNew::class.java).setup().get()
        AppUtil.toReadFile(main, book.path, "2")
        val reader = Robolectric.buildActivity(OcsReadActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        println("TITLE " + reader.bookTitle.text + " pages " + reader.readAdapter.count)
    }
}
