/*
 * Turns a server data map, or plain values, into a skill challenge: known keys are taken out of
 * the map, the nested question map goes to CoreSkillQuestion.make, and the remaining entries
 * become read-only extras.
 */
package com.obvefen.reward.core.data.skill;

import com.obvefen.core.util.Util;
import com.obvefen.reward.api.data.skill.SkillChallenge;
import com.obvefen.reward.api.data.skill.SkillQuestion;

import java.util.Collections;
import java.util.Map;

public class CoreSkillChallenge implements SkillChallenge {
    private String id;
    private SkillQuestion skills_test_question;
    private String status;
    private Map extras;

    /**
     * A null map gives null rather than an empty challenge, so callers must check the result.
     */
    public static SkillChallenge make(Map data) {
        if (data == null) {
            return null;
        } else {
            return new CoreSkillChallenge(data);
        }
    }

    public String getID() {
        return this.id;
    }

    public SkillQuestion getQuestion() {
        return this.skills_test_question;
    }

    /**
     * The built question always gets ID "0"; status and extras stay null on this path.
     */
    CoreSkillChallenge(String ID, String question, String details) {
        this.id = ID;
        this.skills_test_question = new CoreSkillQuestion(question, details);
    }

    public CoreSkillChallenge(String ID) {
        this.id = ID;
    }

    /**
     * Removes id, status and skills_test_question from the caller's map, so they do not reach extras.
     */
    private CoreSkillChallenge(Map data) {
        this.id = Util.makeID(data.remove("id"));
        this.status = (String)data.remove("status");
        // If the key is missing, make receives null and the question stays null.
        this.skills_test_question = CoreSkillQuestion.make((Map)data.remove("skills_test_question"));
        this.extras = Collections.unmodifiableMap(Util.prune(data));
    }

    public String getStatus() {
        return this.status;
    }
}
