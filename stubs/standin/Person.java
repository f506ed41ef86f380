/* Stand-in host: a character, state in, state out; the default (unskilled) one until changed. */
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.PersonImportance;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.PersonAPI;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class Person implements PersonAPI, MutableCharacterStatsAPI {
    private static int count;
    private String id = "person_" + ++count;
    private final FullName name = new FullName("", "", FullName.Gender.ANY);
    private String factionId;
    private String postId;
    private String rankId;
    private String portraitSprite;
    public String personality = "steady";
    private PersonImportance importance;
    public final Map<String, Float> skills = new LinkedHashMap<>();
    private int level = 1;

    public Person(String factionId) { this.factionId = factionId; }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public FullName getName() { return name; }
    /** Default while nobody has given it a personality or skills. */
    public boolean isDefault() { return skills.isEmpty() && personality.equals("steady") && portraitSprite == null; }
    public FactionAPI getFaction() { return Global.getSector() == null ? null : Global.getSector().getFaction(factionId); }
    public void setFaction(String factionId) { this.factionId = factionId; }
    public void setPostId(String postId) { this.postId = postId; }
    public void setRankId(String rankId) { this.rankId = rankId; }
    public void setGender(FullName.Gender gender) { name.setGender(gender); }
    public void setPortraitSprite(String sprite) { portraitSprite = sprite; }
    public void setPersonality(String personality) { this.personality = personality; }
    /**
     * The random argument is ignored and no voice is set; the game also picks the person's voice
     * here.
     */
    public void setImportanceAndVoice(PersonImportance importance, Random random) { this.importance = importance; }
    public MutableCharacterStatsAPI getStats() { return this; }
    public void setSkillLevel(String skillId, float level) { skills.put(skillId, level); }
    public float getSkillLevel(String skillId) { return skills.getOrDefault(skillId, 0f); }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
}
