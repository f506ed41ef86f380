/* Stand-in for the game's MarketAPI: a colony's market. */
package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.campaign.CommDirectoryAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.util.MutableStat;

import java.util.List;
import java.util.Set;

/**
 * Declares only part of the game's MarketAPI: it has setPrimaryEntity but not the game's
 * getPrimaryEntity(), and other game methods are absent too, so code calling them will not compile
 * here.
 */
public interface MarketAPI {
    String getId();
    String getName();
    int getSize();
    FactionAPI getFaction();
    String getFactionId();
    void setFactionId(String factionId);
    CommDirectoryAPI getCommDirectory();
    void addPerson(PersonAPI person);
    void removePerson(PersonAPI person);
    List<PersonAPI> getPeopleCopy();
    MutableStat getTariff();
    boolean isFreePort();
    void setFreePort(boolean freePort);
    void setPrimaryEntity(SectorEntityToken entity);
    Set<SectorEntityToken> getConnectedEntities();
    void addCondition(String id);
    boolean hasCondition(String id);
    List<String> getConditionIds();
    void addSubmarket(String id);
    List<String> getSubmarketIds();
    void addIndustry(String id);
    boolean hasIndustry(String id);
    Industry getIndustry(String id);
    List<Industry> getIndustries();
}
