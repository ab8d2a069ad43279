/*
 * Drives the settings screen's update check against the local test server through both outcomes.
 * In the first, a newer version is offered, downloaded and passed to the installer. In the second,
 * the installed version already matches, and then the server no longer answers. Each test builds
 * the activity and presses check_update through checkUpdate. The first test checks the saved APK
 * by MD5 against the file the server serves, once right away and again after every part request
 * has finished.
 */
package com.renmevan.read

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.renmevan.base.zipcrypto.MD5Utils
import com.renmevan.read.ui.main.SettingActivity
import com.renmevan.updateutilslib.dialogfragment.UpdateDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    /**
     * The second test stops this server so that the next check fails.
     */
    @get:Rule
    val local = LocalServerRule()

    private fun checkUpdate(offered: Boolean = true): SettingActivity {
        val activity = settings(offered)
        activity.findViewById<View>(R.id.check_update).performClick()
        return activity
    }

    @Test
    fun newerVersionIsOfferedThenDownloadedInPartsVerifiedAndHandedToInstaller() {
        val activity = checkUpdate()
        val offer = await { activity.supportFragmentManager.findFragmentByTag("update") } as UpdateDialogFragment
        assertEquals("版本：2.1.0", offer.requireView().findViewById<TextView>(R.id.tv_version).text.toString())

        // These are the threads alive before the download starts, so the count below sees only
        // threads the download creates.
        val before = Thread.getAllStackTraces().keys
        offer.requireView().findViewById<View>(R.id.tv_ok).performClick()
        val install = await { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        val apk = File(activity.getExternalFilesDir(""), "OcsReader_2.1.0.apk")
        val served = File("stubs/server/data/files/OcsReader_2.1.0.apk").readBytes()
        val whole = MD5Utils.MD5ToHex(served)
        assertEquals(whole, MD5Utils.MD5ToHex(apk.readBytes()))
        awaitTrue { activity.supportFragmentManager.findFragmentByTag("progress") == null }
        // DownUtil asks for its 20 parts, each with its own OkHttp client (those past the end of this small file come
        // back empty): wait until all 20 were asked and answered
        awaitTrue {
            // OkHttp renames a thread to "OkHttp " plus the request URL while it runs a call, so a
            // new thread still named "OkHttp http…" is still busy. Connection-pool threads are
            // left out of the count.
            val calls = Thread.getAllStackTraces().keys.filter { it !in before && it.name.startsWith("OkHttp ") && !it.name.contains("ConnectionPool") }
            calls.size >= 20 && calls.none { it.name.startsWith("OkHttp http") }
        }
        // and the parts past the end leave the APK whole
        assertEquals(served.size.toLong(), apk.length())
        assertEquals(whole, MD5Utils.MD5ToHex(apk.readBytes()))
    }

    @Test
    fun currentVersionIsUpToDateAndUnreachableServerIsReported() {
        // Setting the installed versionName to the 2.1.0 the server offers makes the check report
        // up to date, so no update dialog is expected.
        val info = shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().packageName)
        info.versionName = "2.1.0"
        val activity = checkUpdate(offered = false)
        awaitTrue { ShadowToast.getTextOfLatestToast() == "当前已是最新版本" }
        assertNull(activity.supportFragmentManager.findFragmentByTag("update"))

        local.server.stop()
        activity.findViewById<View>(R.id.check_update).performClick()
        awaitTrue { ShadowToast.getTextOfLatestToast() == "获取更新信息失败" }
    }
}
