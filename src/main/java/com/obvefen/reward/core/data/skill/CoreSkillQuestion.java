/*
 * Holds one skill question, built either from a server map, where id, question and response are
 * removed and the remaining entries become read-only extras, or from plain text with ID "0" and
 * empty extras.
 */
package com.obvefen.reward.core.data.skill;

import com.obvefen.core.util.Util;
import com.obvefen.reward.api.data.skill.SkillQuestion;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CoreSkillQuestion implements SkillQuestion {
    private final String id;
    private final String question;
    private final Map extras;

    private final String response;

    public static SkillQuestion make(Map data) {
        if (data == null) {
            return null;
        } else {
            return new CoreSkillQuestion(data);
        }
    }

    public String getID() {
        return this.id;
    }

    public String getQuestion() {
        return this.question;
    }

    /**
     * Details become the response, and extras here is an ordinary empty HashMap, not an
     * unmodifiable one.
     */
    CoreSkillQuestion(String question, String details) {
        this.id = "0";
        this.response = details;
        this.question = question;
        this.extras = new HashMap();
    }

    private CoreSkillQuestion(Map data) {
        // This changes the caller's map: the removed keys are gone from it before pruning.
        this.id = Util.makeID(data.remove("id"));
        this.question = (String)data.remove("question");
        this.response = (String)data.remove("response");
        this.extras = Collections.unmodifiableMap(Util.prune(data));
    }

}
