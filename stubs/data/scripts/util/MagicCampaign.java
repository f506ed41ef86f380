/* Stand-in for MagicLib's MagicCampaign: its captain builder, which keeps what is chained on it
 * and creates the person through the game's factory. */
package data.scripts.util;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.events.OfficerManagerEvent;

public class MagicCampaign {
    public static CaptainBuilder createCaptainBuilder(String factionId) { return new CaptainBuilder(factionId); }

    public static class CaptainBuilder {
        private final String factionId;
        private String personality;
        private int level = 1;
        private String portraitId;
        public OfficerManagerEvent.SkillPickPreference skillPreference;
        public int eliteSkillsOverride;

        CaptainBuilder(String factionId) { this.factionId = factionId; }

        public CaptainBuilder setPersonality(String personality) { this.personality = personality; return this; }
        public CaptainBuilder setLevel(int level) { this.level = level; return this; }
        public CaptainBuilder setSkillPreference(OfficerManagerEvent.SkillPickPreference preference) { skillPreference = preference; return this; }
        public CaptainBuilder setEliteSkillsOverride(int elite) { eliteSkillsOverride = elite; return this; }
        public CaptainBuilder setPortraitId(String portraitId) { this.portraitId = portraitId; return this; }

        /**
         * Skill preference and elite override are stored but unused and no skills are picked,
         * while MagicLib's builder creates the officer with skills to match.
         */
        public PersonAPI create() {
            PersonAPI person = Global.getFactory().createPerson();
            person.setFaction(factionId);
            if (personality != null) person.setPersonality(personality);
            person.getStats().setLevel(level);
            person.setPortraitSprite(portraitId);
            return person;
        }
    }
}
