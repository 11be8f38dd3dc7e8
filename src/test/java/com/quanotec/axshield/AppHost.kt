/*
 * Tests start the app through start(), which removes the consent step, runs MainActivity to resume
 * and waits until Home shows a state. waitFor is the tests' way to wait. It polls every 20 ms and
 * drains the main looper each time, so work that other threads post to the main thread gets to
 * run. WithStubServer starts the stub server before a class's first test and stops it after the
 * last.
 */
package com.quanotec.axshield

import android.os.Looper
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.shadows.ShadowVpnService
import stubs.StubServerProcess

/** The host's part in the tests: the user's VPN consent, the app's start and waiting on its threads. */
object AppHost {
    fun start(): MainActivity {
        // A null prepare result means consent is already given, so Connect goes straight on
        // without the consent screen.
        ShadowVpnService.setPrepareResult(null)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // As a person would, the test goes on once Home shows the first check's state.
        waitFor { !Application.profile.firstLoad && activity.text(R.id.connectionStatus).isNotEmpty() }
        return activity
    }

    /** Runs the main thread's work until the condition holds; the app's other threads run for real. */
    fun waitFor(seconds: Int = 30, condition: () -> Boolean) {
        // The default of 30 seconds becomes a deadline of 30000 ms from now.
        val end = System.currentTimeMillis() + seconds * 1000L
        // Drained once before the first check, so work already posted counts.
        shadowOf(Looper.getMainLooper()).idle()
        while (!condition()) {
            // Past the deadline, check throws IllegalStateException with "timed out".
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * A missing view gives the text "null", because null.toString() is "null".
     */
    fun MainActivity.text(id: Int): String = findViewById<TextView>(id)?.text.toString()
}

/** Tests that talk to the outside servers: the stub server runs around the test class. */
abstract class WithStubServer {
    companion object {
        @BeforeClass @JvmStatic fun startStubs() = StubServerProcess.start()
        @AfterClass @JvmStatic fun stopStubs() = StubServerProcess.stop()
    }
}
