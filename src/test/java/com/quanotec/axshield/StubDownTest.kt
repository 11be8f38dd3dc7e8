/*
 * Runs the app while its outside servers fail. StubServerProcess first serves a cut server list,
 * then a full one after a network-back broadcast, and then stops, so connecting fails and a lost
 * network shows No Internet. The server list stored while the full server ran must still come from
 * the store once nothing answers. The test starts and stops the server itself, and @After stops it
 * even when an assertion fails.
 */
package com.quanotec.axshield

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import com.quanotec.axshield.AppHost.text
import com.quanotec.axshield.utils.API
import com.quanotec.axshield.utils.TunnelConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowNetworkInfo
import stubs.StubServerProcess

/** The server list comes cut at the start; the outside servers go out of reach later. */
@RunWith(RobolectricTestRunner::class)
class StubDownTest {
    @After fun stopStubs() = StubServerProcess.stop()

    @Test
    fun aCutServerListOrALostNetworkShowsNoInternetAndConnectingFailsBackToDisconnected() {
        StubServerProcess.start("src/test/resources/cut-servers.json")
        val activity = AppHost.start()
        assertEquals("No Internet", activity.text(R.id.connectionStatus))
        assertNull(Application.getdataStore().getString("serverList", null))
        // The old process stops first because StubServer binds fixed ports, so a second one could
        // not start beside it.
        StubServerProcess.stop()
        StubServerProcess.start()
        val back = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
            0, true, NetworkInfo.State.CONNECTED)
        activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, back))
        AppHost.waitFor { activity.text(R.id.connectionStatus) == "Disconnected" }
        val stored = Application.getdataStore().getString("serverList", null)
        StubServerProcess.stop()

        activity.findViewById<View>(R.id.connectBtn).performClick()
        // Success here means nothing changes, so the test waits a fixed three seconds before
        // checking.
        val end = System.currentTimeMillis() + 3000
        AppHost.waitFor { System.currentTimeMillis() > end }
        assertEquals("Disconnected", activity.text(R.id.connectionStatus))
        assertTrue(Application.getBackend().runningTunnelNames.isEmpty())
        assertNull(runBlocking { TunnelConfig.resolveConfig() })

        val lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI,
            0, false, NetworkInfo.State.DISCONNECTED)
        activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, lost))
        AppHost.waitFor { activity.text(R.id.connectionStatus) == "No Internet" }

        runBlocking {
            API.ServerInfo()
            assertEquals(7, Application.profile.serverList!!.size)
            // With the server down, ServerInfo falls back to the stored list and leaves the stored
            // copy as it was.
            assertEquals(stored, Application.getdataStore().getString("serverList", null))
            assertNull(API.GetClientVals())
        }
    }
}
