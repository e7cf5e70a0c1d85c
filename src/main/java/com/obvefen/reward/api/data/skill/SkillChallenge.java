package com.obvefen.reward.api.data.skill;

/**
 * Represents a SkillChallenge.
 */
public interface SkillChallenge {
    
    /**
     * @return the skill challenge instance id.
     */
    public String getID();

    /**
     * @return The skill question of this challenge.
     */
    public SkillQuestion getQuestion();

    /**
     * @return {@code success}, {@code guess_again} or {@code out_of_guesses}
     */
    public String getStatus();

}
