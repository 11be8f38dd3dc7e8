package com.quanotec.axshield.ui.home

suspend fun disconnectFragment(rootView: HomeFragment) {
    // Passes both flags false, unlike the KSDISCONNECTED path, which passes true, true.
    rootView.Disconnect(false, false)
}
