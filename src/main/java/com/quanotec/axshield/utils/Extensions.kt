/*
 * Extension helpers read a theme attribute's raw data, expose the app-wide coroutine scope on any
 * object, and give a Preference its hosting activity and lifecycle scope.
 */
package com.quanotec.axshield.utils

import android.content.Context
import android.util.TypedValue
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import com.quanotec.axshield.Application
import kotlinx.coroutines.CoroutineScope

fun Context.resolveAttribute(attrRes: Int): Int {
    val typedValue = TypedValue()
    this.theme.resolveAttribute(attrRes, typedValue, true)
    return typedValue.data
}

val Any.applicationScope: CoroutineScope
    get() = Application.coroutineScope

/**
 * Throws unless the preference's context is itself an AppCompatActivity, so lifecycleScope below
 * fails the same way.
 */
val Preference.activity: AppCompatActivity
    get() = context as? AppCompatActivity
        ?: throw IllegalStateException("Failed to resolve SettingsActivity")

val Preference.lifecycleScope: CoroutineScope
    get() = activity.lifecycleScope
