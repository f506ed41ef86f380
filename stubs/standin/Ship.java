/* Stand-in host: a ship (or fighter, or module) in battle, state in, state out. Engine.createShip
 * builds one as the game does, hullmods and all. */
package standin;

import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.ArmorGridAPI;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.FighterWingAPI;
import com.fs.starfarer.api.combat.FluxTrackerAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAIPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;

import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Ship extends Entity implements ShipAPI, FighterWingAPI {
    private static int count;
    private final String id = "ship_" + ++count;
    public final Variant variant;
    public final Stats stats;
    public PersonAPI captain;
    public int originalOwner;
    public boolean ally;
    public boolean hulk;
    public boolean drone;
    public boolean station;
    /** For a fighter, the ship whose wing it flies in. */
    public ShipAPI wingSource;
    public Ship parentStation;
    public Slot stationSlot;
    public final List<ShipAPI> childModules = new ArrayList<>();
    public final List<WeaponAPI> weapons = new ArrayList<>();
    public ArmorGrid armorGrid;
    public final FluxTracker fluxTracker = new FluxTracker(this);
    public ShipSystem system;
    public ShipSystem phaseCloak;
    public final EngineController engineController = new EngineController();
    public ShipAIPlugin ai;
    public final ShipwideAIFlags aiFlags = new ShipwideAIFlags();
    public ShipAPI shipTarget;
    public final List<ShipCommand> commands = new ArrayList<>();
    public final Set<ShipCommand> blockedCommands = new LinkedHashSet<>();
    public final Sprite sprite;
    public float alphaMult = 1f;
    public final Set<String> tags = new LinkedHashSet<>();
    public final List<Object> listeners = new ArrayList<>();
    /** Jitter asked for this frame, as "source: color"; nothing is drawn. */
    public final List<String> jitter = new ArrayList<>();

    public Ship(Variant variant) {
        this.variant = variant;
        HullSpec hull = variant.hullSpec;
        stats = new Stats(this, variant);
        stats.getMaxSpeed().setBaseValue(hull.maxSpeed);
        stats.getFluxDissipation().setBaseValue(hull.fluxDissipation);
        stats.getMaxCombatReadiness().setBaseValue(0.7f);
        stats.getWeaponRangeThreshold().setBaseValue(0f);
        stats.stat("fluxCapacity", hull.fluxCapacity);
        mass = hull.mass;
        collisionRadius = hull.collisionRadius;
        collisionClass = hull.hullSize == HullSize.FIGHTER ? CollisionClass.FIGHTER : CollisionClass.SHIP;
        // The sprite is a blank square twice the collision radius across, while the game's comes
        // from the hull's image, so its width and height follow collisionRadius alone.
        sprite = new Sprite(collisionRadius * 2f, collisionRadius * 2f);
    }

    public String getId() { return id; }
    public HullSize getHullSize() { return variant.hullSpec.hullSize; }
    public ShipHullSpecAPI getHullSpec() { return variant.hullSpec; }
    public ShipVariantAPI getVariant() { return variant; }
    public MutableShipStatsAPI getMutableStats() { return stats; }
    public PersonAPI getCaptain() { return captain; }
    public void setCaptain(PersonAPI captain) { this.captain = captain; }
    public int getOriginalOwner() { return originalOwner; }
    public boolean isAlly() { return ally; }
    public boolean isAlive() { return hitpoints > 0f; }
    public boolean isHulk() { return hulk; }
    public void setHulk(boolean hulk) { this.hulk = hulk; }
    public void setDrone(boolean drone) { this.drone = drone; }
    public boolean isFighter() { return getHullSize() == HullSize.FIGHTER; }
    public boolean isFrigate() { return getHullSize() == HullSize.FRIGATE; }
    public boolean isDestroyer() { return getHullSize() == HullSize.DESTROYER; }
    public boolean isCruiser() { return getHullSize() == HullSize.CRUISER; }
    public boolean isCapital() { return getHullSize() == HullSize.CAPITAL_SHIP; }
    public boolean isStation() { return station; }
    /**
     * The ship serves as its own wing here, so a fighter's getWing() gives back the fighter
     * itself, and null when wingSource is unset; the game gives a separate wing object that all
     * fighters of the wing share.
     */
    public FighterWingAPI getWing() { return wingSource == null ? null : this; }
    public ShipAPI getSourceShip() { return wingSource; }
    public ShipAPI getParentStation() { return parentStation; }
    public WeaponSlotAPI getStationSlot() { return stationSlot; }
    public void ensureClonedStationSlotSpec() { if (stationSlot != null) stationSlot = stationSlot.copy(); }
    public List<ShipAPI> getChildModulesCopy() { return new ArrayList<>(childModules); }
    public boolean hasLaunchBays() { return variant.hullSpec.launchBays; }
    public List<WeaponAPI> getAllWeapons() { return new ArrayList<>(weapons); }
    public ArmorGridAPI getArmorGrid() { return armorGrid; }
    public FluxTrackerAPI getFluxTracker() { return fluxTracker; }
    public float getMaxFlux() { return stats.stat("fluxCapacity", 0f).getModifiedValue(); }
    public float getFluxLevel() { return getMaxFlux() <= 0f ? 0f : fluxTracker.currFlux / getMaxFlux(); }
    public float getHardFluxLevel() { return getMaxFlux() <= 0f ? 0f : fluxTracker.hardFlux / getMaxFlux(); }
    public float getMaxHitpoints() { return stats.getHullBonus().computeEffective(variant.hullSpec.hitpoints); }
    public float getHullLevel() { return hitpoints / getMaxHitpoints(); }
    public void setHitpoints(float hitpoints) { this.hitpoints = hitpoints; }
    public float getMaxSpeed() { return stats.getMaxSpeed().getModifiedValue(); }
    public ShipSystemAPI getSystem() { return system; }
    public ShipSystemAPI getPhaseCloak() { return phaseCloak; }
    public boolean useSystem() { return system != null && system.use(); }
    public ShipEngineControllerAPI getEngineController() { return engineController; }
    public ShipAIPlugin getAI() { return ai; }
    public ShipwideAIFlags getAIFlags() { return aiFlags; }
    public ShipAPI getShipTarget() { return shipTarget; }
    public void setShipTarget(ShipAPI target) { shipTarget = target; }

    /** Whether a living enemy ship is within the reach of this ship's longest weapon. */
    public boolean areSignificantEnemiesInRange() {
        float reach = 0f;
        for (WeaponAPI weapon : weapons) reach = Math.max(reach, weapon.getRange());
        for (ShipAPI other : ((Engine) com.fs.starfarer.api.Global.getCombatEngine()).ships) {
            if (other.getOwner() != owner && other.isAlive() && !other.isHulk()
                    && org.lazywizard.lazylib.MathUtils.getDistance(location, other.getLocation()) - other.getCollisionRadius() <= reach) return true;
        }
        return false;
    }

    /**
     * param and groupNumber are dropped and the command is only queued in commands; the game acts
     * on the command and uses groupNumber for the weapon-group commands.
     */
    public void giveCommand(ShipCommand command, Object param, int groupNumber) {
        if (!blockedCommands.contains(command)) commands.add(command);
    }
    public void blockCommandForOneFrame(ShipCommand command) {
        blockedCommands.add(command);
        commands.remove(command);
    }
    public SpriteAPI getSpriteAPI() { return sprite; }
    public void setAlphaMult(float alphaMult) { this.alphaMult = alphaMult; }
    public void addTag(String tag) { tags.add(tag); }
    public boolean hasTag(String tag) { return tags.contains(tag); }
    /**
     * Intensity, copies and both ranges are ignored, and only source and color are kept as text;
     * setJitterUnder below records the very same string, so the two can't be told apart in jitter,
     * though the game draws one over the hull and the other under it.
     */
    public void setJitter(Object source, Color color, float intensity, int copies, float minRange, float range) { jitter.add(source + ": " + color); }
    public void setJitterUnder(Object source, Color color, float intensity, int copies, float minRange, float range) { jitter.add(source + ": " + color); }

    public void addListener(Object listener) { listeners.add(listener); }
    public void removeListener(Object listener) { listeners.remove(listener); }
    public void removeListenerOfClass(Class<?> type) { listeners.removeIf(type::isInstance); }
    public boolean hasListenerOfClass(Class<?> type) { return listeners.stream().anyMatch(type::isInstance); }
    public <T> List<T> getListeners(Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Object listener : listeners) if (type.isInstance(listener)) result.add(type.cast(listener));
        return result;
    }

    public Weapon weapon(String slotId) {
        for (WeaponAPI weapon : weapons) if (weapon.getSlot().getId().equals(slotId)) return (Weapon) weapon;
        return null;
    }
}
