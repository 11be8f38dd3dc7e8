/*
 * Disconnects through the given fragment, passing false for both Disconnect flags.
 */
package com.quanotec.axshield.ui.home

suspend fun disconnectFragment(homeFragment: HomeFragment) {
    homeFragment.Disconnect(false, false)
}
