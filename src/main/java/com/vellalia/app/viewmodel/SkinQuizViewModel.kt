/*
 * Runs a multi-step skin quiz: it loads the question list, keeps one set of selected response ids
 * per question, and tracks which question is current. A response with a prerequisite is offered
 * only when an earlier answer matches it, and forward navigation skips questions that have nothing
 * to offer. After the last question, the answers are saved on a background thread and three
 * integer results are worked out by table lookups. Those lookups use the selections for question
 * ids 101, 2 and 102. loadQuestions must run first, because almost every other method
 * force-unwraps the LiveData values it sets.
 */
package com.vellalia.app.viewmodel

import androidx.lifecycle.MutableLiveData
import com.vellalia.app.datamanager.DataManager
import com.vellalia.app.models.SkinQuizQuestion
import com.vellalia.app.models.SkinQuizQuestionResponse
import org.jetbrains.anko.doAsync

class SkinQuizViewModel: BaseSyncRoutineViewModel() {

    /**
     * The constants are compared with the id of the response selected for question id 2, so they
     * must equal those response ids; any other id makes the routine helpers throw.
     */
    companion object {
        private const val SKIN_TYPE_MATURE_OILY = 4
        private const val SKIN_TYPE_DRY_OILY = 5
        private const val SKIN_TYPE_MATURE_NORMAL = 6
        private const val SKIN_TYPE_MATURE_DRY = 7
        private const val SKIN_TYPE_YOUNG_NORMAL = 8
        private const val SKIN_TYPE_YOUNG_DRY = 9
    }

    /**
     * Position in skinQuizQuestions, not a question id; it stays null until loadQuestions sets it
     * to 0.
     */
    private val currentQuestionIndex = MutableLiveData<Int>()
    private val skinQuizQuestions = MutableLiveData<List<SkinQuizQuestion>>()
    /**
     * Indexed in parallel with skinQuizQuestions, one set of response ids per question; the sets
     * are changed in place and then the same array is set again so observers are notified.
     */
    private val selectedAnswers = MutableLiveData<Array<MutableSet<Int>>>()
    private val skinGoal = MutableLiveData<Int>()
    private val recommendedRoutine = MutableLiveData<Int>()
    private val recommendedProduct = MutableLiveData<Int>()

    /**
     * These getters hand out the backing MutableLiveData objects themselves, so an observer can
     * also write to them.
     */
    val answersData: MutableLiveData<Array<MutableSet<Int>>>
        get() = selectedAnswers

    val questionsData: MutableLiveData<List<SkinQuizQuestion>>
        get() = skinQuizQuestions

    val skinGoalData: MutableLiveData<Int>
        get() = skinGoal

    val recommendedProductData: MutableLiveData<Int>
        get() = recommendedProduct

    val recommendedRoutineData: MutableLiveData<Int>
        get() = recommendedRoutine

    val currentQuestionIndexData: MutableLiveData<Int>
        get() = currentQuestionIndex

    /**
     * Resets the quiz: every question gets a fresh empty selection set and the position returns to
     * the first question.
     */
    fun loadQuestions() {
        skinQuizQuestions.value = SkinQuizQuestion.getAll()
        selectedAnswers.value = Array(skinQuizQuestions.value!!.size) {
            mutableSetOf()
        }
        currentQuestionIndex.value = 0
    }

    /**
     * Throws if loadQuestions has not run, since the current index would still be null.
     */
    fun getCurrentAvailableResponses(): Array<SkinQuizQuestionResponse> {
        return getAvailableResponses(currentQuestionIndex.value!!)
    }

    /**
     * Adding an id that is already in the set changes nothing but still notifies observers.
     */
    fun addAnswer(answerId: Int) {
        val currentAnswers = selectedAnswers.value!!
        val currentIndex = currentQuestionIndex.value!!

        currentAnswers[currentIndex].add(answerId)
        // setValue dispatches even for the same array instance, which is what makes in-place edits
        // to a set visible to observers.
        selectedAnswers.value = currentAnswers
    }

    fun removeAnswer(answerId: Int) {
        val currentAnswers = selectedAnswers.value!!
        val currentIndex = currentQuestionIndex.value!!

        currentAnswers[currentIndex].remove(answerId)
        selectedAnswers.value = currentAnswers
    }

    /**
     * Empties only the current question's selections; answers to other questions are kept.
     */
    fun clearAnswers() {
        val currentAnswers = selectedAnswers.value!!
        val currentIndex = currentQuestionIndex.value!!

        currentAnswers[currentIndex].clear()
        selectedAnswers.value = currentAnswers
    }

    /**
     * Moves forward to the next question that has at least one available response, or finishes the
     * quiz when none remains.
     */
    fun nextQuestion() {
        val questionCount = skinQuizQuestions.value!!.size
        var nextQuestion = currentQuestionIndex.value!! + 1
        // Skip questions that have no available responses
        while (nextQuestion < questionCount &&
            getAvailableResponses(nextQuestion).isEmpty()) {
            // Clearing a skipped question removes selections made on an earlier path, so they
            // can't satisfy later prerequisites or feed the results. This write does not notify
            // observers.
            selectedAnswers.value!![nextQuestion].clear()
            nextQuestion += 1
        }

        // Example: with 5 questions and the index at 3, if question 4 offers nothing, nextQuestion
        // becomes 5 and the quiz finishes here.
        if (nextQuestion >= questionCount) {
            // Only the save runs off the main thread; the three results below are computed and set
            // synchronously.
            doAsync {
                DataManager.getInstance().saveSkinQuizAnswers(selectedAnswers.value!!)
            }

            // The routine is computed first, and it throws when question 101 or 2 has no
            // selection, so the product and goal are never set in that case.
            recommendedRoutine.value = getRecommendedRoutineCode()
            recommendedProduct.value = getRecommendedProductId()
            skinGoal.value = getSkinGoalCode()
        } else {
            // postValue delivers the new index later on the main thread, not immediately as
            // setValue does.
            currentQuestionIndex.postValue(nextQuestion)
        }
    }

    /**
     * Stepping back just decrements the index by one and does nothing at the first question.
     */
    fun previousQuestion() {
        if (currentQuestionIndex.value!! > 0) {
            currentQuestionIndex.value = currentQuestionIndex.value!! - 1
        }
    }

    /**
     * A response whose id is null never counts as selected, and an unloaded answer array is
     * treated as no selections.
     */
    private fun isResponseSelected(questionIndex: Int,
                                   response: SkinQuizQuestionResponse): Boolean {
        val currentSelections = selectedAnswers.value?.get(questionIndex) ?: emptySet<Int>()
        return response.id?.let { currentSelections.contains(it) } ?: false
    }

    /**
     * The summary getters look up a question by id; if the id is missing, indexOfFirst gives -1,
     * getOrNull yields null and the result is an empty string.
     */
    fun getSkinTypeSummary(): String {
        val questionIndex = skinQuizQuestions.value!!.indexOfFirst { it.id == 100 }
        return getSelectedResponseTitles(questionIndex)
    }

    fun getFirstQuestionSummary(): String {
        val questionIndex = skinQuizQuestions.value!!.indexOfFirst { it.id == 101 }
        return getSelectedResponseTitles(questionIndex)
    }

    fun getConcernSummary(): String {
        val questionIndex =
            skinQuizQuestions.value!!.indexOfFirst { it.id == 2 }
        return getSelectedResponseTitles(questionIndex)
    }


    fun getGoalQuestionSummary(): String {
        val questionIndex =
            skinQuizQuestions.value!!.indexOfFirst { it.id == 1 }
        return getSelectedResponseTitles(questionIndex)
    }

    fun getAreaSummary(): String {
        val questionIndex =
            skinQuizQuestions.value!!.indexOfFirst { it.id == 102 }
        return getSelectedResponseTitles(questionIndex)
    }

    /**
     * Titles keep the question's response order and are joined with the default ", " separator,
     * e.g. two selections titled A and B give "A, B".
     */
    private fun getSelectedResponseTitles(questionIndex: Int): String {
        return skinQuizQuestions.value
            ?.getOrNull(questionIndex)
            ?.responses
            ?.filter {
                isResponseSelected(questionIndex, it)
            }
            ?.map {
                it.title
            }.orEmpty()
            .joinToString()
    }

    /**
     * Returns the id of the first selected response in the question's own order, even if more than
     * one is selected. When nothing is selected, indexOfFirst gives -1, elementAtOrNull gives
     * null, and so the method returns null.
     */
    private fun selectedResponseId(questionIndex: Int): Int? {
        val question = skinQuizQuestions.value?.get(questionIndex) ?: return null
        val selectedIndex = question.responses?.indexOfFirst { isResponseSelected(questionIndex, it) } ?: return null

        return question.responses?.elementAtOrNull(selectedIndex)?.id
    }

    /**
     * Keeps a response when it has no prerequisite, or when at least one answer already selected
     * for the prerequisite question is listed in validAnswerIds.
     */
    private fun getAvailableResponses(questionIndex: Int): Array<SkinQuizQuestionResponse> {
        return skinQuizQuestions.value!![questionIndex].responses
            .filter { response ->
                val prerequisite = response.prerequisite
                if (prerequisite != null) {
                    val prerequisiteQuestionIndex = skinQuizQuestions.value!!.indexOfFirst { it.id == prerequisite.questionId}
                    // The prerequisite question's selections are read at call time, so clearing
                    // them in nextQuestion can remove responses from later questions.
                    val prerequisiteAnswers = selectedAnswers.value!![prerequisiteQuestionIndex]

                    // An empty selection set makes any() false, so the response is hidden until
                    // its prerequisite question has an answer.
                    prerequisiteAnswers.any { prerequisite.validAnswerIds.contains(it) }

                } else {
                    true
                }
            }
            .toTypedArray()
    }

    /**
     * Maps the selection for question 101 to a product id, e.g. 107, 109 and 110 all give 10; no
     * selection or any unlisted id gives null.
     */
    private fun getRecommendedProductId(): Int? {
        val concernQuestionIndex = skinQuizQuestions.value!!.indexOfFirst { it.id == 101 }
        val concernAnswerId = selectedResponseId(concernQuestionIndex)

        return when (concernAnswerId) {
            105, 108 -> 8
            106 -> 9
            107, 109, 110 -> 10
            118, 119, 120 -> 11
            else -> null
        }
    }

    /**
     * Chooses a helper from the question 101 answer and passes it the question 2 answer plus every
     * id selected for question 102. Example: 109 with SKIN_TYPE_YOUNG_DRY and [130] goes to
     * getOilinessCode and returns 1.
     */
    private fun getRecommendedRoutineCode(): Int {
        val concernQuestionIndex = skinQuizQuestions.value!!.indexOfFirst { it.id == 101 }
        val concernAnswerId = selectedResponseId(concernQuestionIndex)!!

        // Both force-unwraps throw NullPointerException when the matching question has no
        // selection.
        val skinGoal = skinQuizQuestions.value!!.indexOfFirst { it.id == 2 }
        val skinGoalAnswerId = selectedResponseId(skinGoal)!!

        val specificQuestionIndex = skinQuizQuestions.value!!.indexOfFirst { it.id == 102 }
        // If question 102 is absent from the list, get(-1) throws; if the list is null, the ids
        // come back as an empty list.
        val specificAnswerIds = skinQuizQuestions.value?.get(specificQuestionIndex)?.responses
            ?.filter { isResponseSelected(specificQuestionIndex, it) }
            .orEmpty()
            .map { it.id!! }

        return when (concernAnswerId) {
            105 -> getToneCode(skinGoalAnswerId, specificAnswerIds)
            106 -> getPigmentationCode(skinGoalAnswerId, specificAnswerIds)
            107 -> getFirmnessCode(skinGoalAnswerId, specificAnswerIds)
            108 -> getHydrationCode(skinGoalAnswerId, specificAnswerIds)
            109 -> getOilinessCode(skinGoalAnswerId, specificAnswerIds)
            110 -> getSensitivityCode(skinGoalAnswerId, specificAnswerIds)
            111,
            112,
            113 -> getTextureCode(skinGoalAnswerId, specificAnswerIds)
            114,
            115,
            116,
            117 -> getFocusAreaCode(specificAnswerIds)
            118,
            119,
            120 -> getSpecificAreaCode(skinGoalAnswerId, specificAnswerIds)
            // These three answers give fixed codes that ignore the other two questions.
            121 -> getAgingCode()
            122 -> getIrritationCode()
            123 -> getUnevenSkinToneCode()
            else -> throw IllegalStateException("Skin goal answer is invalid or null")
        }
    }

    /**
     * The three fixed-code helpers take no input and always return the same number.
     */
    private fun getAgingCode(): Int {
        return 19
    }

    private fun getIrritationCode(): Int {
        return 18
    }

    private fun getUnevenSkinToneCode(): Int {
        return 17
    }

    /**
     * Each of the five skin types other than SKIN_TYPE_YOUNG_NORMAL gives 2.
     * SKIN_TYPE_YOUNG_NORMAL gives 5 when 129 or 130 is among the area ids and 1 otherwise, and
     * any other id throws.
     */
    private fun getToneCode(skinTypeAnswerId: Int, skinConcernAnswerIds: List<Int>): Int {
        fun getRecommendedRoutine(isOilyYoungSkin: Boolean): Int {
            return if (isOilyYoungSkin) {
                5
            } else {
                1
            }
        }

        return when (skinTypeAnswerId) {
            SKIN_TYPE_MATURE_OILY,
            SKIN_TYPE_MATURE_NORMAL,
            SKIN_TYPE_MATURE_DRY,
            SKIN_TYPE_DRY_OILY,
            SKIN_TYPE_YOUNG_DRY -> 2

            // The nested helper is passed true when any area id is 129 or 130.
            SKIN_TYPE_YOUNG_NORMAL -> getRecommendedRoutine(skinConcernAnswerIds.any {
                listOf(129, 130).contains(it)
            })

            else -> throw IllegalStateException("Invalid skin type")
        }
    }

    /**
     * Uses the same mapping as getToneCode, e.g. SKIN_TYPE_YOUNG_NORMAL with [129] gives 5.
     */
    private fun getPigmentationCode(skinTypeAnswerId: Int, skinConcernAnswerIds: List<Int>): Int {
        fun getRecommendedRoutine(isOilyYoungSkin: Boolean): Int {
            return if (isOilyYoungSkin) {
                5
            } else {
                1
            }
        }

        return when (skinTypeAnswerId) {
            SKIN_TYPE_MATURE_OILY,
            SKIN_TYPE_MATURE_NORMAL,
            SKIN_TYPE_MATURE_DRY,
            SKIN_TYPE_DRY_OILY,
            SKIN_TYPE_YOUNG_DRY -> 2

            SKIN_TYPE_YOUNG_NORMAL -> getRecommendedRoutine(skinConcernAnswerIds.any {
                listOf(129, 130).contains(it)
            })

            else -> throw IllegalStateException("Invalid skin type")
        }
    }

    /**
     * Uses the same mapping as getToneCode, e.g. SKIN_TYPE_MATURE_DRY gives 2 whatever the area
     * ids are.
     */
    private fun getFirmnessCode(skinTypeAnswerId: Int, skinConcernAnswerIds: List<Int>): Int {
        fun getRecommendedRoutine(isOilyYoungSkin: Boolean): Int {
            return if (isOilyYoungSkin) {
                5
            } else {
                1
            }
        }

        return when (skinTypeAnswerId) {
            SKIN_TYPE_MATURE_OILY,
            SKIN_TYPE_MATURE_NORMAL,
            SKIN_TYPE_MATURE_DRY,
            SKIN_TYPE_DRY_OILY,
            SKIN_TYPE_YOUNG_DRY -> 2

            SKIN_TYPE_YOUNG_NORMAL -> getRecommendedRoutine(skinConcernAnswerIds.any {
                listOf(129, 130).contains(it)
            })

            else -> throw IllegalStateException("Invalid skin type")
        }
    }

    /**
     * For SKIN_TYPE_YOUNG_NORMAL, 129 or 130 gives 1 and otherwise 6. SKIN_TYPE_YOUNG_DRY always
     * gives 6.
     */
    private fun getHydrationCode(skinTypeAnswerId: Int, skinConcernAnswerIds: List<Int>): Int {
        fun getRecommendedRoutine(isRedOrTiredSkin: Boolean): Int {
            return if (isRedOrTiredSkin) {
                1
            } else {
                6
            }
        }

        // For these four types, 129 or 130 gives 2 and otherwise 6, e.g. SKIN_TYPE_DRY_OILY with
        // [] gives 6.
        return when (skinTypeAnswerId) {
            SKIN_TYPE_MATURE_OILY,
            SKIN_TYPE_MATURE_NORMAL,
            SKIN_TYPE_MATURE_DRY,
            SKIN_TYPE_DRY_OILY -> if (skinConcernAnswerIds.any { listOf(129, 130).contains(it) }) 2 else 6

            SKIN_TYPE_YOUNG_NORMAL -> getRecommendedRoutine(skinConcernAnswerIds.any {
                listOf(129, 130).contains(it)
            })

            SKIN_TYPE_YOUNG_DRY -> 6

            else -> throw IllegalStateException("Invalid skin type")
        }
    }

    /**
     * All six skin types share one rule: 1 when 129 or 130 is among the area ids, otherwise 5.
     */
    private fun getOilinessCode(skinTypeAnswerId: Int, skinConcernAnswerIds: List<Int>): Int {
        fun getRecommendedRoutine(isRedOrTiredSkin: Boolean): Int {
            return if (isRedOrTiredSkin) {
                1
            } else {
                5
            }
        }

        return when (skinTypeAnswerId) {
            SKIN_TYPE_MATURE_OILY,
            SKIN_TYPE_MATURE_NORMAL,
            SKIN_TYPE_MATURE_DRY,
            SKIN_TYPE_DRY_OILY,
            SKIN_TYPE_YOUNG_NORMAL,
            SKIN_TYPE_YOUNG_DRY -> getRecommendedRoutine(skinConcernAnswerIds.any {
                listOf(129, 130).contains(it)
            })

            else -> throw IllegalStateException("Invalid skin type")
        }
    }

    /**
     * SKIN_TYPE_YOUNG_DRY uses the true branch (1 or 8), while the other five types use the false
     * branch (9 or 8). The choice between each pair depends on whether 129 or 130 is among the
     * area ids.
     */
    private fun getSensitivityCode(skinTypeAnswerId: Int, skinConcernAnswerIds: List<Int>): Int {
        val isRedOrTiredSkin = skinConcernAnswerIds.any {
            listOf(129, 130).contains(it)
        }
        // The local function captures isRedOrTiredSkin from the enclosing scope, so only the
        // skin-type branch is passed in.
        fun getRecommendedRoutine(isYoungSkinType: Boolean): Int {
            return if (isYoungSkinType) {
                when {
                    isRedOrTiredSkin -> 1
                    else -> 8
                }
            } else {
                when {
                    isRedOrTiredSkin -> 9
                    else -> 8
                }
            }
        }
        return when (skinTypeAnswerId) {
            SKIN_TYPE_YOUNG_DRY -> getRecommendedRoutine(true)
            SKIN_TYPE_MATURE_OILY,
            SKIN_TYPE_MATURE_NORMAL,
            SKIN_TYPE_MATURE_DRY,
            SKIN_TYPE_DRY_OILY,
            SKIN_TYPE_YOUNG_NORMAL -> getRecommendedRoutine(false)
            else -> throw IllegalStateException("Invalid skin type")
        }
    }

    /**
     * Five skin types give 16 or 15 and SKIN_TYPE_YOUNG_NORMAL gives 16 or 21, with 16 chosen when
     * isSingleConcern holds.
     */
    private fun getTextureCode(skinTypeAnswerId: Int, skinConcernAnswerIds: List<Int>): Int {
        fun getRecommendedRoutine(isSingleConcern: Boolean): Int {
            return if (isSingleConcern) {
                16
            } else {
                15
            }
        }

        // True only when exactly one area is selected and its id is 133. For example, [133] gives
        // true, while [133, 129] and [] give false.
        val isSingleConcern = skinConcernAnswerIds.size == 1 && skinConcernAnswerIds.first() == 133

        return when (skinTypeAnswerId) {
            SKIN_TYPE_MATURE_OILY,
            SKIN_TYPE_MATURE_NORMAL,
            SKIN_TYPE_MATURE_DRY,
            SKIN_TYPE_DRY_OILY,
            SKIN_TYPE_YOUNG_DRY -> getRecommendedRoutine(isSingleConcern)

            // Example: SKIN_TYPE_YOUNG_NORMAL with [131] is not a single 133, so it gives 21.
            SKIN_TYPE_YOUNG_NORMAL -> if (isSingleConcern) 16 else 21

            else -> throw IllegalStateException("Invalid skin type")
        }
    }

    /**
     * An empty id list also passes the check and gets the type's own routine. For example,
     * SKIN_TYPE_YOUNG_NORMAL with [] gives 20, with [129] gives 23, and with two ids gives 23.
     */
    private fun getSpecificAreaCode(skinTypeAnswerId: Int, skinConcernAnswerIds: List<Int>): Int {
        // A single area that is neither 129 nor 130 gets the given routine, anything else 23
        fun getRecommendedRoutine(singleAreaRoutine: Int): Int {
            return if (skinConcernAnswerIds.size <= 1 &&
                !skinConcernAnswerIds.any { listOf(129, 130).contains(it) }) {
                singleAreaRoutine
            } else {
                23
            }
        }

        // Five skin types pass 22 and SKIN_TYPE_YOUNG_NORMAL passes 20; any other id throws before
        // the area check is reached.
        return when (skinTypeAnswerId) {
            SKIN_TYPE_MATURE_OILY,
            SKIN_TYPE_MATURE_NORMAL,
            SKIN_TYPE_MATURE_DRY,
            SKIN_TYPE_DRY_OILY,
            SKIN_TYPE_YOUNG_DRY -> getRecommendedRoutine(22)

            SKIN_TYPE_YOUNG_NORMAL -> getRecommendedRoutine(20)

            else -> throw IllegalStateException("Invalid skin type")
        }
    }

    /**
     * The skin type is not used here. Two or more areas always give 10, whatever their ids.
     */
    private fun getFocusAreaCode(selectedFocusAreaResponses: List<Int>): Int {
        if (selectedFocusAreaResponses.size > 1) {
            return 10
        } else {
            // An empty list makes first() throw NoSuchElementException, and a single unlisted id
            // throws IllegalStateException.
            return when (selectedFocusAreaResponses.first()) {
                124 -> 13
                127 -> 12
                128 -> 11
                129 -> 14
                130 -> 10
                else -> throw IllegalStateException("Invalid focus area")
            }
        }
    }

    /**
     * Maps each answer id from 105 to 123 to its own goal code. Unlike getRecommendedProductId, no
     * selection or an unlisted id throws instead of returning null.
     */
    private fun getSkinGoalCode(): Int {
        val concernQuestionIndex = skinQuizQuestions.value!!.indexOfFirst { it.id == 101 }
        val concernAnswerId = selectedResponseId(concernQuestionIndex)

        return when (concernAnswerId) {
            105 -> 8
            106 -> 9
            107 -> 10
            108 -> 12
            109 -> 14
            110 -> 11
            111 -> 1
            112 -> 2
            113 -> 3
            114 -> 4
            115 -> 5
            116 -> 6
            117 -> 7
            118 -> 16
            119 -> 15
            120 -> 17
            121 -> 18
            122 -> 19
            123 -> 20
            else -> throw IllegalStateException("Skin goal answer is invalid or null")
        }
    }
}
