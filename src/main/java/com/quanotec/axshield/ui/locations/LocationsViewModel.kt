/*
 * Exposes read-only LiveData holding one fixed string; the locations fragment obtains this model
 * but never reads it.
 */
package com.quanotec.axshield.ui.locations

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LocationsViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is notifications Fragment"
    }
    val text: LiveData<String> = _text

}
