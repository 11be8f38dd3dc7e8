/*
 * Builds a WireGuard Config for the profile's selected server. resolveConfig first runs
 * WireguardComms, which makes a fresh key pair, sends its public key over TLS to the server on
 * port 54321 and stores the reply as serverFrame. Only then does it build the interface and peer,
 * which read keypair, clientFrame and serverFrame. Calling resolveInterface or resolvePeer before
 * a successful exchange hits uninitialized lateinit fields.
 */
package com.quanotec.axshield.utils

import com.quanotec.axshield.Application
import com.quanotec.axshield.preferences.PreferencesPreferenceDataStore
import com.google.gson.Gson
import com.wireguard.config.BadConfigException
import com.wireguard.config.Config
import com.wireguard.config.InetNetwork
import com.wireguard.config.Interface
import com.wireguard.config.ParseException
import com.wireguard.config.Peer
import com.wireguard.crypto.KeyPair
import java.net.InetAddress
import java.net.UnknownHostException

object TunnelConfig {

    private val profile = Application.profile
    private val datastore: PreferencesPreferenceDataStore = Application.getdataStore()

    private lateinit var clientFrame: JSON.ClientFrame
    private lateinit var serverFrame: JSON.ServerFrame
    private lateinit var keypair: KeyPair

    @Throws(BadConfigException::class, ParseException::class)
    fun resolvePeer(): Peer {

        val peerBuilder = Peer.Builder()
        val ipNetwork = ArrayList<InetNetwork>()
        // Together these two ranges send all IPv4 and IPv6 traffic through the peer.
        ipNetwork.add(InetNetwork.parse("0.0.0.0/0"))
        ipNetwork.add(InetNetwork.parse("::/0"))

        peerBuilder.addAllowedIps(ipNetwork)

        val endpoint = profile.selectedServer?.serverIP + ":51820"

        peerBuilder.parseEndpoint(endpoint)
        // The server's key comes from the frame returned by WireguardComms.
        peerBuilder.parsePublicKey(serverFrame.publicKey)
        peerBuilder.parsePersistentKeepalive("25")



        return peerBuilder.build()

    }

    @Throws(BadConfigException::class, ParseException::class, UnknownHostException::class)
    fun resolveInterface(): Interface {
        val interfaceBuilder = Interface.Builder()
        val dnsServers: MutableList<InetAddress> = ArrayList<InetAddress>()
        val regex = Regex("[0-9]]")

        regex.findAll(profile.selectedServer?.serverIP!!, 0)


        // The server's own address becomes the tunnel's only DNS server. getByName may resolve a
        // hostname, hence the declared UnknownHostException.
        dnsServers.add(InetAddress.getByName(profile.selectedServer?.serverIP))

        interfaceBuilder.setKeyPair(keypair)
        interfaceBuilder.addDnsServers(dnsServers)
        val allowedAppsList: MutableSet<String>? = datastore.getStringSet("allowedApps", null)?.toMutableSet()

        //10.0.34.45

        val regexPrefix = Regex("[0-9]+")
        val regexSuffix = Regex("[0-9]+$")

        interfaceBuilder.addAddress(InetNetwork.parse("10.0." + regexPrefix.find(serverFrame.openIP, 0)?.value + "." + regexSuffix.find(serverFrame.openIP, 0)?.value + "/24"))
        if(allowedAppsList != null) {
            if(allowedAppsList.size > 0){
                // Apps stored under allowedApps are excluded from the tunnel. An absent or empty
                // set adds no exclusion.
                interfaceBuilder.excludeApplications(allowedAppsList)

            }
        }
        // Saves the client's public key with the assigned address on the profile.
        profile.serverFrame = JSON.ServerFrame(clientFrame.publicKey, serverFrame.openIP)
        return interfaceBuilder.build()
    }

    @Throws(BadConfigException::class, ParseException::class, UnknownHostException::class)
    fun resolveConfig(): Config?{

        if(!WireguardComms()){
            return null
        }

        val configBuilder = Config.Builder()
        configBuilder.setInterface(resolveInterface())
        configBuilder.addPeer(resolvePeer())

        return configBuilder.build()

    }

    private fun WireguardComms(): Boolean{

        // A new key pair is made on every call, so each config carries a fresh private key.
        keypair = KeyPair()

        clientFrame = JSON.ClientFrame(keypair.publicKey.toBase64())
        var gotResponse = false

        var comms: ServerConnection? = null

        val ip: String = profile.selectedServer?.serverIP ?: return false

        try {

            comms = ServerConnection(ip, 54321)
            // wait until the socket is up or the connection attempt failed
            while (!comms.sslClient.isConnected && comms.isConnected){

            }
            if(!comms.isConnected){
                comms.Close()
                return false
            }
            comms.SendFrame(clientFrame)
            val resp = comms.GetResponse()
            val gson = Gson()

            resp?.let {
                serverFrame = gson.fromJson(resp, JSON.ServerFrame::class.java)
                gotResponse = true
            }
        }
        catch (ex: Exception){
            // Any failure here leaves gotResponse false, so resolveConfig returns null instead of
            // throwing.
            print(ex)
        }
        comms?.Close()
        return gotResponse
    }
}
