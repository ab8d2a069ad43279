package com.renmevan.read

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper's work due within [seconds] (a page's timers and posts). */
fun idle(seconds: Long = 2) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

/** Runs the main looper until [done] gives a value (work on RxJava's io threads posts back to it). */
fun <T> await(seconds: Long = 30, done: () -> T?): T {
    // Wall-clock deadline, since the io threads run in real time and not on the looper's clock.
    val deadline = System.currentTimeMillis() + seconds * 1000
    while (true) {
        // 50 ms of looper time per round runs whatever the background threads posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        done()?.let { return it }
        // Checked after done(), so a value ready at the deadline is still returned.
        if (System.currentTimeMillis() > deadline) throw AssertionError("timed out")
        // Gives the background threads real time before the next round.
        Thread.sleep(20)
    }
}
