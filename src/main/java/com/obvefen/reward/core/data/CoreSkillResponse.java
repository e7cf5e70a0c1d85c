/*
 * Wraps a response map whose "challenge" entry is turned into a SkillChallenge, removing that key
 * from the caller's map; make returns null for a null map, so the constructor can assume a
 * non-null one.
 */
package com.obvefen.reward.core.data;

import com.obvefen.reward.api.data.skill.SkillChallenge;
import com.obvefen.reward.core.data.skill.CoreSkillChallenge;

import java.util.Map;

public class CoreSkillResponse {

    /* Map Keys */

    private static final String MK_CHALLENGE = "challenge";

    /* Members */

    public SkillChallenge challenge;

    /* Lifecycle */

    private CoreSkillResponse(final Map data) {

        challenge = CoreSkillChallenge.make((Map) data.remove(MK_CHALLENGE));
    }

    public static CoreSkillResponse make(final Map data) {

        return (data != null) ? new CoreSkillResponse(data) : null;
    }

    public SkillChallenge getChallenge() {

        return challenge;
    }
}
