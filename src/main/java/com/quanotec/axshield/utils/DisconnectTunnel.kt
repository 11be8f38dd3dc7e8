/*
 * Tells the selected server over a ServerConnection on port 54322 by sending profile.serverFrame,
 * then closes the connection. It returns early when no server is selected, and any exception is
 * printed.
 */
package com.quanotec.axshield.utils

import com.quanotec.axshield.Application

object DisconnectTunnel {
    suspend fun DisconnectTunnel() {
        val profile = Application.getProfile()
        var comms: ServerConnection? = null
        val ip = profile.selectedServer?.serverIP ?: return
        try {
            comms = ServerConnection(ip, 54322)
            // Spins until the SSL client connects or the connection drops, and only a live
            // connection gets the frame.
            while (!comms.sslClient.isConnected && comms.isConnected) {}
            if (comms.isConnected) {
                comms.SendFrame(profile.serverFrame)
            }
        } catch (ex: Exception) {
            System.out.print(ex)
        }

        comms?.Close()
    }
}
