/*
 * Calls the app's API and ServerConnection code directly, without the UI. The first test fetches
 * the list, looks up the address and performs the key exchange against the server WithStubServer
 * runs. The second checks ServerConnection against a TLS listener the test opens itself. The key
 * exchange opens a session on the server, which is why the second address lookup answers
 * differently from the first.
 */
package com.quanotec.axshield

import com.quanotec.axshield.utils.API
import com.quanotec.axshield.utils.ServerConnection
import com.quanotec.axshield.utils.TunnelConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.FileInputStream
import java.net.InetAddress
import java.security.KeyStore
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class StubApiTest : WithStubServer() {
    @Test
    fun serverListIpLookupAndKeyExchange() = runBlocking {
        val profile = Application.profile
        API.ServerInfo()
        assertEquals(7, profile.serverList!!.size)
        assertEquals("Frankfurt", profile.serverList!![2].city)
        // Comparing serialized forms shows that the stored list decodes back to the one in memory.
        assertEquals(API.gson.toJson(profile.serverList), API.gson.toJson(API.gson.fromJson(
            Application.getdataStore().getString("serverList", null), Array<com.quanotec.axshield.utils.JSON.ServerInfo>::class.java)))
        assertEquals("127.0.0.1", API.GetClientVals()!!.query)

        profile.selectedServer = profile.serverList!![2]
        val config = TunnelConfig.resolveConfig()!!
        val peer = config.peers.single()
        assertEquals("127.0.0.4:51820", peer.endpoint.get().toString())
        assertNotEquals(config.`interface`.keyPair.publicKey, peer.publicKey)
        assertEquals("10.0.3.2/24", config.`interface`.addresses.single().toString())
        // The profile keeps the frame it sent, which holds the interface's own public key.
        assertEquals(config.`interface`.keyPair.publicKey.toBase64(), profile.serverFrame!!.publicKey)
        // The stub now has a session for this client: its traffic leaves at Frankfurt.
        assertEquals("127.0.0.4", API.GetClientVals()!!.query)
    }

    @Test
    fun aServerConnectionTakesOnlyItsHostsCertificateAndGivesUpOnASilentServer() {
        // A server with the stub's certificate that takes connections and never answers.
        val keys = KeyStore.getInstance("PKCS12")
        FileInputStream("target/stub/keystore.p12").use { keys.load(it, "changeit".toCharArray()) }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keyManagers.init(keys, "changeit".toCharArray())
        val tls = SSLContext.getInstance("TLS").apply { init(keyManagers.keyManagers, null, null) }
        val listener = tls.serverSocketFactory.createServerSocket(0, 50, InetAddress.getByName("0.0.0.0"))
        thread(isDaemon = true) {
            // Each connection gets a thread that reads one byte and never writes, so the client
            // waits; runCatching drops the error when the socket closes.
            while (true) listener.accept().let { thread(isDaemon = true) { runCatching { it.getInputStream().read() } } }
        }

        // The certificate names 127.0.0.1, not 127.0.0.9.
        assertFalse(ServerConnection("127.0.0.9", listener.localPort).isConnected)
        val silent = ServerConnection("127.0.0.1", listener.localPort)
        assertTrue(silent.isConnected)
        // GetResponse has to give up by itself and return null; the 20-second bound only keeps the
        // test from hanging if it does not.
        assertNull(CompletableFuture.supplyAsync { silent.GetResponse() }.get(20, TimeUnit.SECONDS))
        silent.Close()
        assertTrue(silent.sslClient.isClosed)
    }
}
