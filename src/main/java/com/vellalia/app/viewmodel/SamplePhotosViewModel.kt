/*
 * Loads the bundled sample selfies from a raw resource, parses them with LoganSquare off the main
 * thread, and posts only the selfies whose languages include the language key stored in the app
 * preferences.
 */
package com.vellalia.app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bluelinelabs.logansquare.LoganSquare
import com.vellalia.app.R
import com.vellalia.app.base.App
import com.vellalia.app.models.SelfieModel
import org.jetbrains.anko.doAsync

class SamplePhotosViewModel:ViewModel() {
    val selfiesLiveData = MutableLiveData<List<SelfieModel>>()
    fun loadSampleSelfies() {
        doAsync {

            val language = App.preferences.languageKey
            // `use` closes the resource stream once parsing finishes.
            val selfies = App.instance.resources.openRawResource(R.raw.sample_model_selfies).use { LoganSquare.parseList(it, SelfieModel::class.java) }
            selfiesLiveData.postValue(selfies.filter { selfie -> selfie.languages.contains(language) })
        }
    }
}
