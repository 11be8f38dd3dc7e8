/*
 * Switches the home views to CONNECTING through HomeFragment's static SetViews.
 */
package com.quanotec.axshield.ui.home

import com.quanotec.axshield.utils.ConnectionState

fun setConnectingViews() {

    HomeFragment.SetViews(ConnectionState.CONNECTING)

}
