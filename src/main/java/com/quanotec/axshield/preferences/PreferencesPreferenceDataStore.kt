/*
 * Adapts a private SharedPreferences file to PreferenceDataStore, so code and preference screens
 * read and write the same keys. HomeFragment keeps "killswitch" here. The tests store "homeLat"
 * and "homeLon" as floats.
 */
package com.quanotec.axshield.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceDataStore

/**
 * The app's settings and cached values, kept in shared preferences so that they last across
 * restarts.
 */
class PreferencesPreferenceDataStore(context: Context) : PreferenceDataStore() {
    /**
     * MODE_PRIVATE limits the file to this app.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences("axshield", Context.MODE_PRIVATE)

    /**
     * Each put opens its own editor. apply() updates memory at once and writes to disk in the
     * background, so a get straight afterwards already sees the new value.
     */
    override fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    override fun putStringSet(key: String, values: Set<String>?) = preferences.edit().putStringSet(key, values).apply()

    override fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    override fun putFloat(key: String, value: Float) = preferences.edit().putFloat(key, value).apply()

    override fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    override fun getString(key: String, defValue: String?): String? = preferences.getString(key, defValue)

    override fun getStringSet(key: String, defValues: Set<String>?): Set<String>? = preferences.getStringSet(key, defValues)

    /**
     * A key must be read with the same type it was written with; SharedPreferences throws
     * ClassCastException otherwise.
     */
    override fun getFloat(key: String, defValue: Float): Float = preferences.getFloat(key, defValue)

    override fun getBoolean(key: String, defValue: Boolean): Boolean = preferences.getBoolean(key, defValue)
}
