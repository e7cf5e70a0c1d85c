package com.obvefen.reward.core.data.skill;

/**
 * The body answering a skill question of an offer; the offer and question also go into the path.
 */
public class CoreAnswerRequest {

    private final String offer_id;
    private final String question_id;
    private final String answer;

    public CoreAnswerRequest(String offerID, String questionID, String answer) {
        this.offer_id = offerID;
        this.question_id = questionID;
        this.answer = answer;
    }

    public String getOfferID() {
        return offer_id;
    }

    public String getQuestionID() {
        return question_id;
    }
}
