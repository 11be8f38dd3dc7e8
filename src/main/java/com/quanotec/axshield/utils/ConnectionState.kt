/*
 * States of the VPN connection; the KS values are set by the KSDisconnect path.
 */
package com.quanotec.axshield.utils

enum class ConnectionState {
    CONNECTED, DISCONNECTED, CONNECTING,
    DISCONNECTING, KSDISCONNECTED, KSDISCONNECTING,
    NOINTERNET
}
