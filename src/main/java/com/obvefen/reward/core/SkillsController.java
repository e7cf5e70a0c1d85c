package com.obvefen.reward.core;

import com.obvefen.core.api.ObveFenError;
import com.obvefen.core.api.base.BaseManager;
import com.obvefen.core.api.generic.HttpRequestBuilder;
import com.obvefen.core.core.base.BaseController;
import com.obvefen.core.core.base.ResultStatus;
import com.obvefen.core.net.http.HttpClient;
import com.obvefen.core.net.http.HttpRequest;
import com.obvefen.core.net.http.HttpResponse;
import com.obvefen.core.util.Log;
import com.obvefen.core.util.Util;
import com.obvefen.reward.R;
import com.obvefen.reward.api.RewardsManager;
import com.obvefen.reward.api.data.skill.SkillChallenge;
import com.obvefen.reward.api.data.skill.SkillQuestion;
import com.obvefen.reward.core.RewardsControllerConstants.Reward_Kinds;
import com.obvefen.reward.core.data.CoreSkillResponse;
import com.obvefen.reward.core.data.skill.CoreAnswerRequest;

import java.util.Locale;
import java.util.Map;

/**
 * SkillsController provides the interactions needed to fetch skill questions from and provide
 * answers to ObveFen for offers that require answer questions to earn rewards.
 */
public class SkillsController extends BaseController {
    private static final String TAG = "ObveFen.SkillCtrlr";

    /**
     * Create a new SkillsController with the provided listener
     * @param listener used to notify the owner of this action.
     */
    public SkillsController(CallbackFromController listener) {
        super(listener);
    }

    /**
     * Unused.
     * @param userId Client user ID
     */
    @Override
    public void authenticateUser(String userId) {

    }

    /**
     * Unused.
     */
    @Override
    public void deauthenticateUser() {

    }

    /**
     * Attempts to fetch a skill question.
     * @param callback called when server request completes or fails
     * @return Error object if the request cannot be started, otherwise null.
     */
    public ObveFenError fetchSkillQuestion(final RewardsManager.OnSkillQuestionFetchedListener callback) {
        HttpClient.Method method = HttpClient.Method.GET;
        // baseURL ignores the request for GET, so null is passed here.
        getHttp(Reward_Kinds.FETCH_SKILL,
                new HttpRequestBuilder(method, baseURL(method, null))
                        .callback(callback)
                        .callKind(Reward_Kinds.FETCH_SKILL)
                        .build());
        return null;
    }

    /**
     * Attempts to provide an answer to an offer that requires answering questions in order
     * to receive points.
     * @param offerId the ID of the offer using a skill question
     * @param questionId ID of the question for the offer
     * @param answer the provided answer for the question
     * @param callback called when the server request completes or fails
     * @return Error object if the request cannot be started, otherwise null.
     */
    public ObveFenError answerSkillQuestion(String offerId, String questionId, String answer, final RewardsManager.OnSkillQuestionAnsweredListener callback) {
        // Arguments are checked in order, and the first null or empty one is returned as a
        // validation error. No request is made and the callback is not called.
        if(offerId == null || offerId.isEmpty()) {
            Log.e(TAG,"Failed! Please make sure to provide a valid offer ID.");
            return new ObveFenError(ObveFenError.Type.ValidationError,
                    "invalid_offer_id",
                    Util.getString(R.string.invalid_offer_id));
        }
        if(questionId == null || questionId.isEmpty()){
            Log.e(TAG,"Failed! Please make sure to provide a valid question ID.");
            return new ObveFenError(ObveFenError.Type.ValidationError,
                    "invalid_question_id",
                    Util.getString(R.string.invalid_question_id));
        }
        if(answer == null || answer.isEmpty()){
            Log.e(TAG,"Failed! Please make sure to provide an answer for the question.");
            return new ObveFenError(ObveFenError.Type.ValidationError,
                    "invalid_answer",
                    Util.getString(R.string.invalid_answer));
        }
        // This request supplies the IDs that baseURL puts into the POST path, and it is also sent
        // as the body.
        CoreAnswerRequest request = new CoreAnswerRequest(offerId, questionId, answer);

        HttpClient.Method method = HttpClient.Method.POST;
        postHttp(Reward_Kinds.SKILL_ANSWER,
                new HttpRequestBuilder(method, baseURL(method, request))
                        .callback(callback)
                        .callKind(Reward_Kinds.SKILL_ANSWER)
                        .body(request)
                        .build());
        return null;
    }

    /**
     * Get the base url to use for a request of the provided type and parameters
     * @param method the Method used for the request
     * @param request the parameters used for posting an Answer request, if applicable
     * @return non-null string for the request's base URL, otherwise "" if request cannot be made
     */
    public String baseURL(HttpClient.Method method, CoreAnswerRequest request) {
        switch (method) {
            case POST:
                // Only :offerid and :questionid are filled here; :host and :appid stay as they
                // are. For example, offer "7" and question "3" give
                // .../offers/7/challenges/skills_test_questions/3. request must be non-null, and
                // String.replace throws on a null ID. answerSkillQuestion rules out both.
                return ":host/api/v1/apps/:appid/offers/:offerid/challenges/skills_test_questions/:questionid".replace(":offerid",request.getOfferID()).replace(":questionid",request.getQuestionID());
            case GET:
                // The GET path carries no offer or question ID and uses the singular
                // skills_test_question.
                return ":host/api/v1/apps/:appid/challenges/skills_test_question";
            default:
                break;
        }
        return "";
    }

    /**
     * Called when a server request has finished, used for passing status back to the callbacks
     * @param request the initial request sent to the server
     * @param response the response provided by the server
     */
    @Override
    public void onComplete(HttpRequest request, HttpResponse response) {
        // The call kind set by the request builder tells which request this response answers.
        Reward_Kinds kind = (Reward_Kinds) request.getCallKind();

        SkillsController.FromSkillsController caller = null;
        if ((_managerListener != null && _managerListener.get() != null)) {
            caller = (SkillsController.FromSkillsController) _managerListener.get();
        }
        // With no listener there is nobody to report to, so the response is dropped without
        // notice.
        if (caller == null) {
            return;
        }

        try {
            Map jsonObj = BaseController._gson.fromJson(response.getContent(), Map.class);
            if (jsonObj == null) {
                caller.onFailure(new ObveFenError(kind,
                                "malformed_json",
                                String.format(Locale.getDefault(), "Malformed Json returned: [%s]", response.getContent()),
                                response),
                        request.getCallback());
                return;
            }
            ResultStatus result = new ResultStatus(jsonObj);
            // A body that parses can still carry a non-OK status. The server's code and message
            // are then passed to onFailure.
            if (!result.checkStatus()) { //result is not OK; callback with errors
                BaseErrors errors = new BaseErrors(result);
                caller.onFailure(new ObveFenError(kind,
                                ObveFenError.Type.ServerError,
                                errors.getCode(),
                                errors.getMessage(),
                                errors),
                        request.getCallback());
                return;
            }

            //result is ok, try to parse object
            switch (kind) {
                case SKILL_ANSWER:
                    CoreSkillResponse skillResponse = CoreSkillResponse.make(jsonObj);
                    if (skillResponse != null) {
                        // The challenge is passed on even when null. Only FETCH_SKILL requires
                        // one.
                        caller.onQuestionAnswered(skillResponse.getChallenge(), request.getCallback());
                    } else {
                        caller.onFailure(new ObveFenError(kind,
                                        "bad_response_exception",
                                        String.format("Didn't get a Result: %s", response.getContent()),
                                        response),
                                request.getCallback());
                    }
                    break;
                case FETCH_SKILL:

                    skillResponse = CoreSkillResponse.make(jsonObj);
                    // A fetch needs a challenge to take the question from, so a missing challenge
                    // counts as a bad response. The question itself is passed on unchecked.
                    if (skillResponse != null && skillResponse.getChallenge() != null) {
                        caller.onSkillsFetched(skillResponse.getChallenge().getQuestion(), request.getCallback());
                    } else {
                        caller.onFailure(new ObveFenError(kind,
                                        "bad_response_exception",
                                        String.format("Didn't get a Result: %s", response.getContent()),
                                        response),
                                request.getCallback());
                    }
                    break;
            }

        } catch (Exception e) {
            // Any exception from parsing or from the listener calls above ends here as one generic
            // failure.
            caller.onFailure(new ObveFenError(kind,
                    "bad_response_exception",
                    "Offer Response Failed",
                    e),
                    request.getCallback());
        }
    }

    /**
     * Called if an internal failure is uncovered before sending a request.
     * @param value details on the failed operation
     * @param callback called with the status of the request if it had been started
     */
    @Override
    public void onRequestFailed(ObveFenError value, BaseManager.SingleCallbackPerMethodFromManager callback) {
        SkillsController.FromSkillsController caller = null;
        if (_managerListener != null && _managerListener.get() != null) {
            caller = (SkillsController.FromSkillsController) _managerListener.get();
        }
        if (caller != null) {
            // Failures raised before a response exists go to the listener unchanged. With no
            // listener they are dropped.
            caller.onFailure(value, callback);
        }
    }

    //=============================================
    //Public Definitions
    //=============================================
    /**
     * Use this interface when setting the manager listener to the SkillsController
     */
    public interface FromSkillsController extends BaseController.CallbackFromController {
        /**
         * Both methods receive the caller's callback from the request, so the manager can route
         * each result to the listener that asked for it.
         */
        void onSkillsFetched(SkillQuestion skillQuestion, BaseManager.SingleCallbackPerMethodFromManager callback);
        void onQuestionAnswered(SkillChallenge challenge, BaseManager.SingleCallbackPerMethodFromManager callback);
    }

}
