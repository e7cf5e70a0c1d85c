/*
 * Loads the names of all frequently asked question categories on a background thread when
 * loadCategories is called, and posts them to categoriesLiveData.
 */
package com.vellalia.app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vellalia.app.models.FrequentlyAskedQuestion
import org.jetbrains.anko.doAsync

class FrequentlyAskedQuestionsViewModel : ViewModel() {

    val categoriesLiveData: MutableLiveData<List<String>> = MutableLiveData()

    fun loadCategories() {
        doAsync {
            // Categories without a name are dropped.
            val categories = FrequentlyAskedQuestion.getAllCategories().mapNotNull { it.category }
            categoriesLiveData.postValue(categories)
        }
    }

}
