package com.renmevan.read.reader

import android.app.Activity
import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import com.renmevan.base.BaseApp
import com.renmevan.base.bean.UserEntity
import com.renmevan.base.constant.DownProgress
import com.renmevan.base.data.dao.entity.CloudClassItem
import com.renmevan.base.utils.FileUtil
import com.renmevan.base.zipcrypto.MD5Utils
import com.renmevan.read.await
import com.renmevan.read.service.YunPanDown
import com.renmevan.read.sync.cloud.CloudSyncImpl
import com.renmevan.read.ui.account.LoginModelImpl
import com.renmevan.read.ui.account.inter.LoginPresenter
import com.renmevan.read.ui.main.new_.MainActivityNew
import com.renmevan.read.utils.AppUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The steps a user takes before a reader opens: sign in, the cloud disk synced, a book downloaded from it. */
object Reading {
    fun uid() = BaseApp.db.userInfoDao().queryTopOneUserInfo()!!.loginSid

    /** Signs in as the app does (LoginModelImpl stores the user) and syncs the cloud disk as sign-in does. */
    fun signIn(name: String = "test"): String {
        var user: UserEntity? = null
        LoginModelImpl().login(RuntimeEnvironment.getApplication(), name, MD5Utils.MD5ToHex("123456".toByteArray()),
            object : LoginPresenter.OnLoginListerer {
                override fun loginSuccess(userEntity: UserEntity?) { user = userEntity }
                override fun loginFailure(errorMsg: String?) = throw AssertionError(errorMsg)
            })
        await { user }
        CloudSyncImpl(null).getCloudClass(uid())
        await { BaseApp.db.cloudClassItemDao().queryAllCloudClassItemByUid(uid()).takeIf { it.size >= 8 } }
        return uid()
    }

    fun main(): MainActivityNew = Robolectric.buildActivity(MainActivityNew::class.java).setup().get()

    /** Downloads a cloud-disk file as its item's button does (AppUtil.startDownOcsFile → YunPanDown, unpacked). */
    fun download(from: Activity, fileName: String): File {
        val item: CloudClassItem = BaseApp.db.cloudClassItemDao().queryAllCloudClassItemByUid(uid()).first { it.fileName == fileName }
        val file = File(FileUtil.getFileRootPath(item.folderSid), item.fileName)
        AppUtil.startDownOcsFile(from, item.fid, item.fileSid, item.size, item.md5, file, item.fileName)
        val app = shadowOf(RuntimeEnvironment.getApplication() as Application)
        val service = generateSequence { app.nextStartedService }.last { it.hasExtra("path") }
        val done = Done()
        EventBus.getDefault().register(done)
        Robolectric.buildService(YunPanDown::class.java, service).create().startCommand(0, 1)
        await(20) { done.md5.takeIf { it == item.md5 } }
        EventBus.getDefault().unregister(done)
        return file
    }

    /** The download service's "downsuccess" (posted once the package is unpacked). */
    class Done {
        @Volatile var md5 = ""

        @Subscribe
        fun on(p: DownProgress) {
            if (p.type == "com.renmevan.action.downsuccess") md5 = p.fmd5
        }
    }

    /** Opens a file as the cloud disk does (AppUtil.toReadFile, source "2") and starts the reader it asks for. */
    fun <T : AppCompatActivity> open(from: Activity, file: File, reader: Class<T>, source: String = "2"): T {
        AppUtil.toReadFile(from, file.path, source)
        val intent = shadowOf(from).nextStartedActivity
        check(intent.component!!.className == reader.name) { "opened " + intent.component }
        return Robolectric.buildActivity(reader, intent).setup().get()
    }
}
