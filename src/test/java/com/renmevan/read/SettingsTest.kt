/*
 * Drives the settings and privacy-settings screens against the local server, reaching them through
 * the Account tab helpers. It checks both the views and what is stored in MMKV or the user
 * database. The app's dialogs are answered by button text. idle runs main-looper work posted after
 * each click before the assertions. Several tests open a fresh settings screen to show a choice
 * outlasted the screen that made it.
 */
package com.renmevan.read

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.getCustomView
import com.renmevan.base.BaseApp
import com.renmevan.base.utils.MMKVUtil
import com.renmevan.read.ui.main.PrivacySettingActivity
import com.renmevan.read.ui.main.WelcomeActivity
import com.renmevan.read.ui.main.dialogFragment.ClosePopupPromptDialogFragment
import com.renmevan.read.view.Line_SlideText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val local = LocalServerRule()

    /**
     * Runs main-looper tasks due within the next 500 ms, so posted or slightly delayed UI work has
     * finished before anything is checked.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun clickDialogButton(text: String) {
        dialogButton(text).performClick()
        idle()
    }

    @Test
    fun clearCacheEmptiesTheCacheAndShowsItsSizeAndCatalogSwitchIsStored() {
        val activity = settings()
        // A 4096-byte file inside a subfolder gives the cache a nonzero size and a nested
        // directory, and the clear must remove both.
        File(activity.cacheDir, "img/cover.png").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(4096))

        activity.findViewById<View>(R.id.clear_canche).performClick()
        clickDialogButton("确定")
        // The cache directory is left with no entries at all, including the img folder, and the
        // size label is refreshed to "0K".
        assertEquals(0, activity.cacheDir.listFiles()!!.size)
        assertEquals("0K", activity.findViewById<TextView>(R.id.clear_canche_size).text.toString())
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        val showCatalog = activity.findViewById<SwitchCompat>(R.id.show_catalog)
        assertTrue(showCatalog.isChecked)
        showCatalog.performClick()
        // The switch writes isShowCatalog to MMKV; the default true matches the switch's initial
        // checked state, so false proves it was written.
        assertEquals(false, MMKVUtil.get("isShowCatalog", true))
        assertFalse(settings()
            .findViewById<SwitchCompat>(R.id.show_catalog).isChecked)
    }

    @Test
    fun signedInUserSignsOutAfterConfirming() {
        signIn()
        val activity = settings()
        val exit = activity.findViewById<View>(R.id.exit_login)
        assertEquals(View.VISIBLE, exit.visibility)

        exit.performClick()
        // Cancel must leave the stored user in place; only the confirm button signs out.
        clickDialogButton("取消")
        assertTrue(BaseApp.db.userInfoDao().queryTopOneUserInfo() != null)
        exit.performClick()
        clickDialogButton("确定")
        assertNull(BaseApp.db.userInfoDao().queryTopOneUserInfo())
        assertTrue(activity.isFinishing)
        // A fresh settings screen hides the sign-out row once no user is stored.
        assertEquals(View.GONE, settings()
            .findViewById<View>(R.id.exit_login).visibility)
    }

    private fun privacySettings(): PrivacySettingActivity {
        val settings = settings()
        return open(settings, settings.findViewById(R.id.privacy_setting), PrivacySettingActivity::class.java)
    }

    @Test
    fun personalisedPushIsTurnedOffOnlyAfterConfirmingAndPermissionsShowTheirState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = privacySettings()
        val push = activity.findViewById<Line_SlideText>(R.id.close_wind_tips).switchCompat!!
        assertTrue(push.isChecked)

        fun switchOffAndAnswer(answer: Int) {
            // The press state is held through the click, as a touch would set it.
            push.isPressed = true
            push.performClick()
            idle()
            // last() takes the newest prompt in case an earlier one is still held by the fragment
            // manager.
            val prompt = activity.supportFragmentManager.fragments.filterIsInstance<ClosePopupPromptDialogFragment>().last()
            prompt.requireView().findViewById<View>(answer).performClick()
            push.isPressed = false
            idle()
        }
        // Declining reverts the switch and keeps closepopup at 1. Confirming then sets it to 0,
        // and the switch stays off on a freshly opened screen.
        switchOffAndAnswer(R.id.no_close_popup)
        assertTrue(push.isChecked)
        assertEquals(1, MMKVUtil.get<Int>("closepopup", 1))
        switchOffAndAnswer(R.id.close_popup_confirm)
        assertFalse(push.isChecked)
        assertEquals(0, MMKVUtil.get<Int>("closepopup", 1))
        assertFalse(privacySettings().findViewById<Line_SlideText>(R.id.close_wind_tips).switchCompat!!.isChecked)

        // CAMERA was granted, so its row shows the close label. Storage was not granted, so its
        // button offers settings and opens app details for this package.
        assertEquals("关闭", activity.findViewById<Line_SlideText>(R.id.permission_carme).rightOpenBtn!!.text.toString())
        val storage = activity.findViewById<Line_SlideText>(R.id.permission_storage).rightOpenBtn!!
        assertEquals("去设置", storage.text.toString())
        storage.performClick()
        val appSettings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appSettings.action)
        assertEquals("package:" + activity.packageName, appSettings.dataString)
    }

    @Test
    fun revokingConsentForgetsTheUserAndRestartsAtThePrivacyDialog() {
        // The first WelcomeActivity launch shows the consent dialog, and accepting it sets the
        // privacy flag that revoking is later shown to clear.
        Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        idle()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        signIn()

        val privacy = privacySettings()
        privacy.findViewById<View>(R.id.revoke_permission).performClick()
        assertTrue(privacy.isFinishing)
        assertNull(BaseApp.db.userInfoDao().queryTopOneUserInfo())
        // Revoking empties FIRSTPRIVACYTIPS as well as deleting the stored user.
        assertEquals("", MMKVUtil.get("FIRSTPRIVACYTIPS", ""))
        val restart = shadowOf(privacy).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, restart.component!!.className)
        // The restart clears the task, so no screen from the old stack survives behind
        // WelcomeActivity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)

        // Clears the earlier consent dialog, so getLatestDialog can only return the one the
        // restarted WelcomeActivity shows.
        ShadowDialog.reset()
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, restart).setup().get()
        idle()
        val consent = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(consent.isShowing)
        assertEquals(welcome.getString(R.string.tips), (consent.getCustomView() as TextView).text.toString())
    }
}
