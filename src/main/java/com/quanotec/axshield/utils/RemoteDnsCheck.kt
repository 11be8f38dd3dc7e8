/*
 * execute starts a thread that tries one DNS lookup and sets API.dnsOkay only on success. A failed
 * lookup leaves the flag as it was.
 */
package com.quanotec.axshield.utils

import java.net.InetAddress
import java.net.UnknownHostException

/**
 * Resolves the provider's API host on its own thread and sets API.dnsOkay once it resolves.
 */
class RemoteDnsCheck {
    private var thread: Thread? = null

    fun execute() {
        thread = Thread {
            try {
                InetAddress.getByName("api.service.example")
                API.dnsOkay = true
            } catch (e: UnknownHostException) {
            }
        }.also { it.start() }
    }

    fun cancel(mayInterruptIfRunning: Boolean) {
        // With false, cancel does nothing.
        if (mayInterruptIfRunning) {
            thread?.interrupt()
        }
    }
}
