/*
 * Loads the frequently asked questions for one category: setCategory feeds a private live data,
 * the mediator reacts by loading that category's questions on a background thread, and the result
 * is posted to questionsLiveData.
 */
package com.vellalia.app.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vellalia.app.models.FrequentlyAskedQuestion
import org.jetbrains.anko.doAsync

class FrequentlyAskedQuestionsCategoryViewModel : ViewModel() {

    private val categoryLiveData : MutableLiveData<String>
    val questionsLiveData : MediatorLiveData<List<FrequentlyAskedQuestion>>

    init {
        categoryLiveData = MutableLiveData<String>()
        questionsLiveData = MediatorLiveData()
        // Each new category starts its own load, but only while questionsLiveData has an active
        // observer.
        questionsLiveData.addSource(categoryLiveData) { category -> loadCategory(category!!) }

    }

    fun setCategory(string: String) {
        categoryLiveData.value = string
    }

    private fun loadCategory(category: String) {
        doAsync {
            val questions = FrequentlyAskedQuestion.getAllForCategory(category)
            questionsLiveData.postValue(questions)
        }
    }
}
