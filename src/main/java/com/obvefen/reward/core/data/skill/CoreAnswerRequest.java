package com.obvefen.reward.core.data.skill;

/**
 * The body answering a skill question of an offer; the offer and question also go into the path.
 */
public class CoreAnswerRequest {

    private final transient String offerID;
    private final transient String questionID;
    private final String answer;

    public CoreAnswerRequest(String offerID, String questionID, String answer) {
        this.offerID = offerID;
        this.questionID = questionID;
        this.answer = answer;
    }

    public String getOfferID() {
        return offerID;
    }

    public String getQuestionID() {
        return questionID;
    }
}
