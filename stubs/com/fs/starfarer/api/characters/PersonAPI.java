/* Stand-in for the game's PersonAPI: a character: officer, captain or contact. */
package com.fs.starfarer.api.characters;

import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.PersonImportance;

import java.util.Random;

/**
 * Declares only some of the game's PersonAPI methods.
 */
public interface PersonAPI {
    String getId();
    void setId(String id);
    FullName getName();
    boolean isDefault();
    FactionAPI getFaction();
    void setFaction(String factionId);
    void setPostId(String postId);
    void setRankId(String rankId);
    void setGender(FullName.Gender gender);
    void setPortraitSprite(String sprite);
    void setPersonality(String personality);
    void setImportanceAndVoice(PersonImportance importance, Random random);
    MutableCharacterStatsAPI getStats();
}
