/*
 * Builds a WireGuard configuration whose single peer claims every IPv4 and IPv6 route, so any
 * traffic that is not excluded enters the tunnel toward the fixed endpoint. resolveConfig creates
 * a fresh key pair on every call and must run before resolveInterface or resolvePeer, which read
 * it through the lateinit field.
 */
package com.quanotec.axshield.utils

import com.quanotec.axshield.Application
import com.wireguard.config.Config
import com.wireguard.config.InetNetwork
import com.wireguard.config.Interface
import com.wireguard.config.Peer
import com.wireguard.crypto.KeyPair
import java.net.InetAddress

// Builds a tunnel that captures all traffic and sends it to a dummy peer, blocking connectivity
object KillSwitchConfig {
    private lateinit var keypair: KeyPair

    fun resolvePeer(): Peer {
        val peer = Peer.Builder()
        peer.addAllowedIps(listOf(InetNetwork.parse("0.0.0.0/0"), InetNetwork.parse("::/0")))
        peer.parseEndpoint("111.111.111.111:51820")
        // The peer uses the interface's own public key rather than a separate one.
        peer.parsePublicKey(keypair.publicKey.toBase64())
        return peer.build()
    }

    fun resolveInterface(): Interface {
        val interf = Interface.Builder()
        interf.setKeyPair(keypair)
        interf.addDnsServers(listOf(InetAddress.getByAddress(byteArrayOf(1, 1, 1, 1)), InetAddress.getByAddress(byteArrayOf(1, 0, 0, 1))))
        interf.addAddress(InetNetwork.parse("10.0.0.4/24"))
        // Apps in this set bypass the kill switch, as does this app itself
        val allowedApps = (Application.getdataStore().getStringSet("allowedApps", null)?.toMutableSet())
        // toMutableSet copies the stored set, so the add below leaves it unchanged. A null or
        // empty set goes to the else branch, which excludes just the one package.
        if (allowedApps!=null && allowedApps.size>0) {
            allowedApps.add("com.example.axiavpn")
            interf.excludeApplications(allowedApps)
        } else {
            interf.excludeApplication("com.example.axiavpn")
        }
        return interf.build()
    }

    fun resolveConfig(): Config {
        keypair = KeyPair()
        return Config.Builder().setInterface(resolveInterface()).addPeer(resolvePeer()).build()
    }
}
