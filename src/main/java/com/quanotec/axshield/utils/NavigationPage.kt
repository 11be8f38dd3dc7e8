/*
 * Enumerates the three pages that navigation can select.
 */
package com.quanotec.axshield.utils

enum class NavigationPage {
    HOME,
    LOCATIONS,
    SETTINGS,
}
