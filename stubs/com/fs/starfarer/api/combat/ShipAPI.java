/* Stand-in for the game's ShipAPI: a ship (or fighter, or module) in battle. */
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;

import java.awt.Color;
import java.util.List;

public interface ShipAPI extends CombatEntityAPI {
    enum HullSize { DEFAULT, FIGHTER, FRIGATE, DESTROYER, CRUISER, CAPITAL_SHIP }

    String getId();
    HullSize getHullSize();
    ShipHullSpecAPI getHullSpec();
    ShipVariantAPI getVariant();
    MutableShipStatsAPI getMutableStats();
    PersonAPI getCaptain();
    void setCaptain(PersonAPI captain);
    int getOriginalOwner();
    boolean isAlly();
    boolean isAlive();
    boolean isHulk();
    void setHulk(boolean hulk);
    void setDrone(boolean drone);
    boolean isFighter();
    boolean isFrigate();
    boolean isDestroyer();
    boolean isCruiser();
    boolean isCapital();
    boolean isStation();
    FighterWingAPI getWing();
    ShipAPI getParentStation();
    WeaponSlotAPI getStationSlot();
    void ensureClonedStationSlotSpec();
    List<ShipAPI> getChildModulesCopy();
    boolean hasLaunchBays();
    List<WeaponAPI> getAllWeapons();
    ArmorGridAPI getArmorGrid();
    FluxTrackerAPI getFluxTracker();
    float getFluxLevel();
    float getHardFluxLevel();
    float getMaxFlux();
    float getHullLevel();
    float getMaxHitpoints();
    void setHitpoints(float hitpoints);
    void setMass(float mass);
    float getMaxSpeed();
    ShieldAPI getShield();
    ShipSystemAPI getSystem();
    ShipSystemAPI getPhaseCloak();
    boolean useSystem();
    ShipEngineControllerAPI getEngineController();
    ShipAIPlugin getAI();
    ShipwideAIFlags getAIFlags();
    ShipAPI getShipTarget();
    void setShipTarget(ShipAPI target);
    boolean areSignificantEnemiesInRange();
    void giveCommand(ShipCommand command, Object param, int groupNumber);
    void blockCommandForOneFrame(ShipCommand command);
    SpriteAPI getSpriteAPI();
    void setAlphaMult(float alphaMult);
    void setCollisionClass(CollisionClass collisionClass);
    void addTag(String tag);
    boolean hasTag(String tag);
    void setJitter(Object source, Color color, float intensity, int copies, float minRange, float range);
    void setJitterUnder(Object source, Color color, float intensity, int copies, float minRange, float range);

    void addListener(Object listener);
    void removeListener(Object listener);
    void removeListenerOfClass(Class<?> type);
    boolean hasListenerOfClass(Class<?> type);
    <T> List<T> getListeners(Class<T> type);
}
