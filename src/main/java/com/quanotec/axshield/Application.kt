/*
 * Sets up the process-wide objects in onCreate and hands them out through the companion, so code
 * without a Context can reach them. TunnelManager reaches the backend through getBackend, and the
 * home page reads the profile, data store, tunnel manager and notifications from here. Every
 * lateinit field throws UninitializedPropertyAccessException if it is read before onCreate has
 * run.
 */
package com.quanotec.axshield

import android.content.IntentFilter
import android.net.ConnectivityManager
import com.quanotec.axshield.model.Profile
import com.quanotec.axshield.model.TunnelManager
import com.quanotec.axshield.preferences.PreferencesPreferenceDataStore
import com.quanotec.axshield.utils.ConnectionState
import com.quanotec.axshield.utils.NetworkChangeReceiver
import com.quanotec.axshield.utils.Notifications
import com.wireguard.android.backend.Backend
import com.wireguard.android.backend.GoBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Creates the app's shared parts once, in the order they read each other: the data store, the
 * profile, the notifications, the backend and the tunnel manager.
 */
class Application : android.app.Application() {

    override fun onCreate() {
        super.onCreate()
        // Set first, so get() works for every object built below and for anything created after
        // onCreate.
        instance = this
        dataStore = PreferencesPreferenceDataStore(this)
        profile = Profile("AXshield", this, null)
        // The connection state is not restored: each process start begins at DISCONNECTED.
        profile.connectionState = ConnectionState.DISCONNECTED
        notifications = Notifications()
        backend = GoBackend(this)
        tunnelManager = TunnelManager()
        // Registered on the application itself, so connectivity broadcasts reach
        // NetworkChangeReceiver for as long as the process lives.
        registerReceiver(NetworkChangeReceiver(), IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    companion object {
        private lateinit var instance: Application
        private lateinit var backend: Backend
        lateinit var dataStore: PreferencesPreferenceDataStore
        lateinit var profile: Profile
        lateinit var tunnelManager: TunnelManager
        lateinit var notifications: Notifications

        /** UI work launched here without a dispatcher runs on the main thread. */
        val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        fun get(): Application = instance

        fun getdataStore(): PreferencesPreferenceDataStore = dataStore

        /**
         * The function's JVM name would clash with the property's own getProfile getter, so Java
         * callers see it as profile().
         */
        @JvmName("profile")
        fun getProfile(): Profile = profile

        @JvmName("tunnelManager")
        fun getTunnelManager(): TunnelManager = tunnelManager

        fun getBackend(): Backend = backend
    }
}
