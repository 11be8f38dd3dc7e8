/*
 * Holds the Gson-mapped shapes for the public key exchange frames, an IP location lookup and a
 * list of servers with location and load.
 */
package com.quanotec.axshield.utils

import com.google.gson.annotations.SerializedName

/**
 * Data shapes exchanged as JSON; the serialized names, including capitalization, serve as the keys.
 */
class JSON {
    data class ClientFrame(@SerializedName("PublicKey") val publicKey: String)
    data class ServerFrame(@SerializedName("PublicKey") var publicKey: String, @SerializedName("OpenIP") var openIP: String)
    /**
     * Without annotations, the JSON keys are the property names lon, lat and query as written.
     */
    data class IP(val lon: Float, val lat: Float, val query: String)
    /**
     * The property name itself supplies the capitalized key "ServerInfo".
     */
    data class ServerInfoList(var ServerInfo: List<ServerInfo>)
    data class ServerInfo(@SerializedName("FriendlyName") var friendlyName: String, @SerializedName("ServerIP") var serverIP: String, @SerializedName("Country") var country: String, @SerializedName("City") var city: String, @SerializedName("Domain") var domain: String, @SerializedName("ApproximateLongitude") var approximateLongitude: Float, @SerializedName("ApproximateLatitude") var approximateLatitude: Float, @SerializedName("LoadPercent") var loadPercent: Float)
}
