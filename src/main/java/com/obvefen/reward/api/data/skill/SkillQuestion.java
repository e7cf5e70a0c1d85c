package com.obvefen.reward.api.data.skill;

/**
 * Represents a SkillQuestion. This object can be used to create and present a skill question on the device.
 * 
 * @see RewardsManager#fetchSkillQuestion()
 *
 */
public interface SkillQuestion {
    
    /**
     * @return The id of the skill question.
     */
    public String getID();
    
    /**
     * @return The question of the skill question.
     */
    public String getQuestion();

}
