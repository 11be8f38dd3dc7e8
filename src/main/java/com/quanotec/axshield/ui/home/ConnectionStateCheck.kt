/*
 * Picks the next connection action from the shared HomeFragment.profile state and the kill-switch
 * toggle. A disconnected profile connects. A connected one disconnects normally, or through
 * KSDisconnect when the toggle is checked. A KSDISCONNECTED profile disconnects with both flags
 * true. Nothing runs unless getConfig(true, false) returns true, and any other state is left
 * alone.
 */
package com.quanotec.axshield.ui.home

import com.quanotec.axshield.utils.ConnectionState
import com.quanotec.axshield.utils.applicationScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CoroutineScope.checkConnectionState(homeFragment: HomeFragment) {

    if (!homeFragment.getConfig(true, false)) {
        return
    }

    if (HomeFragment.profile.connectionState == ConnectionState.DISCONNECTED) {

        homeFragment.Connect(true)

    } else if (HomeFragment.profile.connectionState == ConnectionState.CONNECTED
        && !HomeFragment.killSwitch.isChecked
    ) {

        // SetViews is launched on applicationScope and is not awaited, so Disconnect may start
        // before the views change.
        applicationScope.launch {
            HomeFragment.SetViews(ConnectionState.DISCONNECTING)
        }
        homeFragment.Disconnect(false, false)
    } else if (HomeFragment.profile.connectionState == ConnectionState.CONNECTED
        && HomeFragment.killSwitch.isChecked
    ) {
        applicationScope.launch {
            HomeFragment.SetViews(ConnectionState.DISCONNECTING)
        }
        homeFragment.KSDisconnect()
    } else if (HomeFragment.profile.connectionState == ConnectionState.KSDISCONNECTED) {


        homeFragment.Disconnect(true, true)

    }
}
