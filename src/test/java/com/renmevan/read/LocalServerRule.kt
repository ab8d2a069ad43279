package com.renmevan.read

import com.renmevan.base.data.model.LocalRoomRequestManager
import org.greenrobot.eventbus.EventBus
import androidx.core.content.FileProvider
import org.junit.rules.ExternalResource
import org.robolectric.util.ReflectionHelpers
import stubs.server.OcsServer

/**
 * Starts the local OCS server of stubs/server and points the app's base-URL setting at it.
 * Robolectric gives each test a new application and database but keeps static state, so the
 * database manager singleton is let go too, and so is the default EventBus (its main-thread poster
 * may wait for a message the previous test's looper never ran, and then delivers nothing again).
 */
class LocalServerRule : ExternalResource() {
    lateinit var server: OcsServer

    override fun before() {
        // Cleared first so the manager is built again against this test's new database.
        LocalRoomRequestManager.INSTANCE = null
        // With the static default instance cleared, the next EventBus.getDefault() builds a new
        // bus bound to this test's main looper.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // Port 0 lets the system pick a free port, which is read back below for the app's
        // settings.
        server = OcsServer.start(0)
        System.setProperty("ocs.base.url", "http://127.0.0.1:" + server.port())
        // FileProvider keeps the paths of the first application it served (a previous test's files dir)
        (ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache")).clear()
        // the update check (its own host) and the feedback web page are settings of their own
        System.setProperty("ocs.update.url", "http://127.0.0.1:" + server.port())
        System.setProperty("ocs.feedback.url", server.baseUrl() + "mobile/feedback")
    }

    /** The settings stay on the stopped server's loopback port: work a test leaves running reaches no other host. */
    override fun after() = server.stop()
}
