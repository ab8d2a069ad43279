package com.renmevan.read

import android.os.Looper
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.renmevan.read.ui.main.WelcomeActivity
import com.renmevan.read.ui.main.new_.MainActivityNew
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Starts the app from its launcher as a new user does: privacy consent, then the main screen (Home tab first). */
fun launchMain(): MainActivityNew {
    val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
    // Runs looper work posted up to one second ahead, so the consent dialog exists when the latest
    // dialog is looked up.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
    // The next screen is started after the click returns, so its intent is polled for.
    val next = await { shadowOf(welcome).nextStartedActivity }
    // The started intent is reused, so the main screen gets whatever extras the welcome screen put
    // in it.
    return Robolectric.buildActivity(MainActivityNew::class.java, next).setup().get()
}
