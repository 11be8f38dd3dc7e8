/*
 * Declares ConfigPreferences, an empty class with no state or behaviour.
 */
package com.quanotec.axshield.preferences

class ConfigPreferences {
}
