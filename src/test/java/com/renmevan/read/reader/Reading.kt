package com.renmevan.read.reader

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.renmevan.base.BaseApp
import com.renmevan.base.constant.DownProgress
import com.renmevan.base.data.dao.entity.CloudClassItem
import com.renmevan.base.utils.FileUtil
import com.renmevan.base.utils.MMKVUtil
import com.renmevan.base.utils.ToolsUtil
import com.renmevan.read.await
import com.renmevan.read.service.YunPanDown
import com.renmevan.read.ui.main.WelcomeActivity
import com.renmevan.read.ui.main.new_.MainActivityNew
import com.renmevan.read.utils.AppUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ComponentController
import java.io.File

/**
 * The steps a user takes before a reader opens: sign in, start the app from its launcher (which syncs the
 * cloud disk), download a book from the cloud disk, open it. [end] ends what was started, as Android would
 * (the screens and the download service leave EventBus, which outlives a test).
 */
class Reading {
    private val controllers = ArrayList<ComponentController<*, *>>()

    fun uid() = BaseApp.db.userInfoDao().queryTopOneUserInfo()!!.loginSid

    /** Signs in as the login screen does (LoginModelImpl stores the user). */
    fun signIn(name: String = "test"): String {
        com.renmevan.read.signIn(name)
        return uid()
    }

    /** Starts the app from its launcher (privacy consent given before); a signed-in user's cloud disk syncs on the way. */
    fun launch(): MainActivityNew {
        MMKVUtil.put("FIRSTPRIVACYTIPS", ToolsUtil.currentTime)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().also { controllers += it }.get()
        val intent = await(20) { shadowOf(welcome).nextStartedActivity }
        BaseApp.db.userInfoDao().queryTopOneUserInfo()?.let { user ->
            await(20) { BaseApp.db.cloudClassItemDao().queryAllCloudClassItemByUid(user.loginSid).takeIf { it.size >= 8 } }
        }
        return Robolectric.buildActivity(MainActivityNew::class.java, intent).setup().also { controllers += it }.get()
    }

    /** Downloads a cloud-disk file as its row's button does (AppUtil.startDownOcsFile → YunPanDown, which unpacks it). */
    fun download(from: Activity, fileName: String): File {
        val item: CloudClassItem = BaseApp.db.cloudClassItemDao().queryAllCloudClassItemByUid(uid()).first { it.fileName == fileName }
        val file = File(FileUtil.getFileRootPath(item.folderSid), item.fileName)
        AppUtil.startDownOcsFile(from, item.fid, item.fileSid, item.size, item.md5, file, item.fileName)
        val app = shadowOf(RuntimeEnvironment.getApplication() as Application)
        val start = generateSequence { app.nextStartedService }.last { it.hasExtra("path") }
        val done = Done()
        EventBus.getDefault().register(done)
        Robolectric.buildService(YunPanDown::class.java, start).create().startCommand(0, 1).also { controllers += it }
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
        return start(reader, intent)
    }

    /** Signs in, starts the app and opens the cloud-disk file [fileName] in its [reader]: the way into every reader. */
    fun <T : AppCompatActivity> signInAndOpen(fileName: String, reader: Class<T>): T {
        signIn()
        val main = launch()
        return open(main, download(main, fileName), reader)
    }

    /** A screen started with the intent the app made for it. */
    fun <T : Activity> start(screen: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(screen, intent).setup().also { controllers += it }.get()

    /** [screen] as Android re-creates it after a rotation, or after it killed the process in the background. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> recreate(screen: T): T = (controllers.first { it.get() === screen } as ActivityController<T>).recreate().get()

    fun end() = controllers.reversed().forEach { it.destroy() }
}
