/*
 * Exposes a fixed placeholder string as read-only LiveData through text, backed by a private
 * mutable field.
 */
package com.quanotec.axshield.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SettingsViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is settings Fragment !!!!!!!!!!!!!!!!!!!!!!!"
    }
    val text: LiveData<String> = _text
}
