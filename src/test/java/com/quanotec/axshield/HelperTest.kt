/*
 * Checks the server pickers against hand-made lists. The home point is stored in the data store as
 * homeLat and homeLon, and each server carries a city, coordinates and a load.
 */
package com.quanotec.axshield

import com.quanotec.axshield.utils.Helper
import com.quanotec.axshield.utils.JSON
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HelperTest {
    /**
     * ServerInfo takes longitude before latitude, the reverse of this helper's order.
     */
    private fun server(name: String, city: String, lat: Float, lon: Float, load: Float) =
        JSON.ServerInfo(name, "127.0.0.9", "Country", city, "", lon, lat, load)

    @Test
    fun bestServerIsTheLeastLoadedOfTheClosestCityWithKnownCoordinates() {
        Application.getdataStore().putFloat("homeLat", 0.5f)
        Application.getdataStore().putFloat("homeLon", 0.5f)
        val servers = listOf(
            server("unknown", "Nowhere", 0f, 0.4f, 1f),
            server("far", "Far", 40f, 40f, 1f),
            server("near-busy", "Near", 1f, 1f, 80f),
            server("near-1", "Near", 1f, 1f, 30f),
            server("near-2", "Near", 1f, 1f, 30f)
        )
        // From home at (0.5, 0.5), "unknown" at (0, 0.4) lies nearer than Near at (1, 1): about
        // 0.51 against 0.71. It is still passed over because its coordinates count as unknown.
        // Among Near's loads of 80, 30 and 30, the tie goes to the first in the list.
        assertEquals("near-1", Helper.GetBestServer(servers)!!.friendlyName)
        assertNull(Helper.GetBestServer(emptyList()))
        assertNull(Helper.GetBestCity(servers, "near"))
    }

    @Test
    fun randomServerIsTheLeastLoadedOfItsCity() {
        val servers = listOf(server("busy", "Only", 1f, 1f, 90f), server("idle", "Only", 1f, 1f, 5f))
        // Repeated because the choice is random; only the least loaded server of the city may ever
        // come back.
        repeat(10) { assertEquals("idle", Helper.GetRandomServer(servers)!!.friendlyName) }
    }
}
