/*
 * Pairs a nullable IP string with a nullable connection state.
 */
package com.quanotec.axshield.utils

class UIValues(ip: String?, connection: ConnectionState?) {
    var IP: String? = ip
    var connection: ConnectionState? = connection
}
