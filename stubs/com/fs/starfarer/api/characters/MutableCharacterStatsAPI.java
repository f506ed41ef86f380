/* Stand-in for the game's MutableCharacterStatsAPI: a character's skills and level. */
package com.fs.starfarer.api.characters;

public interface MutableCharacterStatsAPI {
    void setSkillLevel(String skillId, float level);
    int getLevel();
    void setLevel(int level);
}
