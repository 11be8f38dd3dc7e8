package com.quanotec.axshield.utils

/**
 * Data shapes exchanged as JSON; property names, including capitalization, serve as the keys.
 */
class JSON {
    data class ClientFrame(val PublicKey: String)
    data class ServerFrame(var PublicKey: String, var OpenIP: String)
    data class IP(val lon: Float, val lat: Float, val query: String)
    data class ServerInfoList(var ServerInfo: List<ServerInfo>)
    data class ServerInfo(var FriendlyName: String, var ServerIP: String, var Country: String, var City: String, var Domain: String, var ApproximateLongitude: Float, var ApproximateLatitude: Float, var LoadPercent: Float)
}
