package com.quanotec.axshield

import com.quanotec.axshield.utils.API
import com.quanotec.axshield.utils.TunnelConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StubApiTest : WithStubServer() {
    @Test
    fun serverListIpLookupAndKeyExchange() = runBlocking {
        val profile = Application.profile
        API.ServerInfo()
        assertEquals(7, profile.serverList!!.size)
        assertEquals("Frankfurt", profile.serverList!![2].city)
        assertEquals(API.gson.toJson(profile.serverList), API.gson.toJson(API.gson.fromJson(
            Application.getdataStore().getString("serverList", null), Array<com.quanotec.axshield.utils.JSON.ServerInfo>::class.java)))
        assertEquals("127.0.0.1", API.GetClientVals()!!.query)

        profile.selectedServer = profile.serverList!![2]
        val config = TunnelConfig.resolveConfig()!!
        val peer = config.peers.single()
        assertEquals("127.0.0.4:51820", peer.endpoint.get().toString())
        assertNotEquals(config.`interface`.keyPair.publicKey, peer.publicKey)
        assertEquals("10.0.3.2/24", config.`interface`.addresses.single().toString())
        assertEquals(config.`interface`.keyPair.publicKey.toBase64(), profile.serverFrame!!.publicKey)
        // The stub now has a session for this client: its traffic leaves at Frankfurt.
        assertEquals("127.0.0.4", API.GetClientVals()!!.query)
    }
}
