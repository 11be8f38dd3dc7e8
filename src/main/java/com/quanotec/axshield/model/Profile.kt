/*
 * Holds the mutable state of one named profile: its server list, chosen and current servers,
 * WireGuard config, tunnel and UI flags. Setting connectionState keeps the previous state and
 * writes the new state's ordinal to the shared preference store.
 */
package com.quanotec.axshield.model

import android.content.Context
import com.quanotec.axshield.Application
import com.quanotec.axshield.adapers.ServerListView
import com.quanotec.axshield.preferences.PreferencesPreferenceDataStore
import com.quanotec.axshield.utils.ConnectionState
import com.quanotec.axshield.utils.JSON
import com.quanotec.axshield.utils.UIValues
import com.wireguard.config.Config

class Profile(setName: String, context: Context, serverlist: List<JSON.ServerInfo>?) {
    val context: Context= context
    private val store: PreferencesPreferenceDataStore = Application.getdataStore()
    private var lastConnectionState: ConnectionState? = null
    private lateinit var currentConnectionState: ConnectionState

    fun getlastConnectionState(): ConnectionState? {
        return lastConnectionState
    }

    var connectionState: ConnectionState
    /**
     * Throws if read before any set.
     */
    get() {
        return currentConnectionState
    }
    set(state) {
        // On the first set, reading the uninitialized currentConnectionState throws, so
        // lastConnectionState stays null and the store write is skipped; currentConnectionState is
        // still assigned below either way.
        try {
            lastConnectionState = currentConnectionState
            store.putInt("connectionState", state.ordinal)
        } catch (e : Exception){}

        currentConnectionState = state
    }
    //Server Stuff
    var tunnel: ObservableTunnel? = null
    /**
     * Reading IP before it is assigned throws.
     */
    lateinit var IP: String
    var profileName: String = setName
    var firstLoad : Boolean = true
    var serverListTime : Long = 0
    var serverList: List<JSON.ServerInfo>? = serverlist
    var serverFrame: JSON.ServerFrame? = null
    var config: Config? = null
    var notificationConnection: Boolean = false
    var resetVPN: Boolean = false
    var selectConnect: Boolean  = false
    var tunnelCheckTime : Long = 0
    var serverViewList : MutableSet<ServerListView> = mutableSetOf()
    var reconnect: Boolean = false
    /**
     * Read from the store once at construction, defaulting to true; the shown code does not write
     * it back.
     */
    var closestBool: Boolean = store.getBoolean("closestBool", true)

    var selectedServer: JSON.ServerInfo? = null
    var currentServer: JSON.ServerInfo? = null
    var uiValues: UIValues? = UIValues(null, null)
    //UI Stuff
    var homeFragmentOpen : Boolean = false

}
