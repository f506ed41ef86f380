/* Stand-in host: the combat engine of a battle. It keeps the ships, projectiles, missiles, arcs
 * and plugins of the battle in lists, deals damage by a plain rule (shield as flux, then armor,
 * then hull) with the listeners the ships carry, and advance(amount) is one frame as the game
 * runs it. Drawing, particles and floating text draw nothing; explosions, particles and the like are
 * kept in `visuals` (and the speed each hit particle was given in `particleSpeeds`), status lines
 * for the player ship in `status`. */
package standin;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.PluginPick;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.CombatFleetManagerAPI;
import com.fs.starfarer.api.combat.CombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatListenerManagerAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.EmpArcEntityAPI;
import com.fs.starfarer.api.combat.EveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.MissileAIPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.combat.listeners.DamageListener;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.combat.listeners.HullDamageAboutToBeTakenListener;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;
import com.fs.starfarer.api.util.MutableStat;
import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Engine implements CombatEngineAPI, CombatListenerManagerAPI {
    /** The stand-in's rule for a dying ship's explosion: reach and damage before its stats. */
    public static final float SHIP_EXPLOSION_RADIUS_PER_COLLISION_RADIUS = 2f;
    public static final float SHIP_EXPLOSION_DAMAGE_PER_MAX_HULL = 0.25f;
    private final BaseModPlugin modPlugin;
    private final Settings settings;
    public boolean paused;
    public float elapsedInLastFrame;
    public final MutableStat timeMult = new MutableStat(1f);
    public float mapWidth = 20000f;
    public float mapHeight = 20000f;
    public final Map<String, Object> customData = new HashMap<>();
    private final FleetManager[] fleetManagers = {new FleetManager(this, 0), new FleetManager(this, 1)};
    public final List<Object> listeners = new ArrayList<>();
    public ShipAPI playerShip;
    public final List<Ship> ships = new ArrayList<>();
    public final List<Missile> missiles = new ArrayList<>();
    public final List<Projectile> projectiles = new ArrayList<>();
    public final List<Arc> arcs = new ArrayList<>();
    public final List<EveryFrameCombatPlugin> plugins = new ArrayList<>();
    public final List<CombatLayeredRenderingPlugin> layeredPlugins = new ArrayList<>();
    public final List<String> visuals = new ArrayList<>();
    public final List<Float> particleSpeeds = new ArrayList<>();
    public final Map<Object, String> status = new LinkedHashMap<>();

    public Engine(BaseModPlugin modPlugin) {
        this.modPlugin = modPlugin;
        settings = (Settings) Global.getSettings();
    }

    public boolean isPaused() { return paused; }
    public float getElapsedInLastFrame() { return elapsedInLastFrame; }
    public MutableStat getTimeMult() { return timeMult; }
    public float getMapWidth() { return mapWidth; }
    public float getMapHeight() { return mapHeight; }
    public Map<String, Object> getCustomData() { return customData; }
    public CombatFleetManagerAPI getFleetManager(int owner) { return fleetManagers[owner]; }
    public FleetManager fleetManager(int owner) { return fleetManagers[owner]; }
    public CombatListenerManagerAPI getListenerManager() { return this; }
    public void addListener(Object listener) { listeners.add(listener); }
    public boolean hasListenerOfClass(Class<?> type) { return listeners.stream().anyMatch(type::isInstance); }
    public ShipAPI getPlayerShip() { return playerShip; }

    public boolean isEntityInPlay(CombatEntityAPI entity) {
        return (ships.contains(entity) || missiles.contains(entity) || projectiles.contains(entity)) && !((Entity) entity).expired;
    }

    public void removeEntity(CombatEntityAPI entity) {
        ((Entity) entity).expired = true;
        ships.remove(entity);
        missiles.remove(entity);
        projectiles.remove(entity);
    }

    public void addPlugin(EveryFrameCombatPlugin plugin) {
        plugins.add(plugin);
        plugin.init(this);
    }
    public void removePlugin(EveryFrameCombatPlugin plugin) { plugins.remove(plugin); }

    public CombatEntityAPI addLayeredRenderingPlugin(CombatLayeredRenderingPlugin plugin) {
        Entity entity = new Entity();
        plugin.init(entity);
        layeredPlugins.add(plugin);
        return entity;
    }

    /**
     * Only the title and data are kept, and the sprite and debuff flag are ignored; the game shows
     * the sprite as an icon and marks debuffs in its status list.
     */
    public void maintainStatusForPlayerShip(Object key, String spriteName, String title, String data, boolean isDebuff) {
        status.put(key, title + ": " + data);
    }

    /** A ship built as the game builds one: each hullmod of the variant that the host handed in,
     * before creation on its stats, then after creation on the ship; then deployed on its side. */
    public Ship createShip(Variant variant, int owner) {
        Ship ship = new Ship(variant);
        ship.owner = owner;
        ship.originalOwner = owner;
        for (String id : new ArrayList<>(variant.hullMods)) {
            BaseHullMod mod = settings.hullMod(id);
            if (mod != null && variant.hasHullMod(id)) mod.applyEffectsBeforeShipCreation(ship.getHullSize(), ship.stats, id);
        }
        ship.hitpoints = ship.getMaxHitpoints();
        ship.armorGrid = new ArmorGrid(ship, ship.stats.getArmorBonus().computeEffective(variant.hullSpec.armor));
        for (Slot slot : variant.hullSpec.slots) {
            String weaponId = variant.weapons.get(slot.getId());
            if (weaponId != null) ship.weapons.add(new Weapon(settings.weaponSpec(weaponId), ship, slot));
        }
        for (String id : new ArrayList<>(variant.hullMods)) {
            BaseHullMod mod = settings.hullMod(id);
            if (mod != null && variant.hasHullMod(id)) mod.applyEffectsAfterShipCreation(ship, id);
        }
        if (owner < 0) return ship; // in the refit screen, not in battle
        ships.add(ship);
        fleetManagers[owner].deployed.add(new FleetManager.Deployed(ship, new Member(ship.getId(), 0)));
        return ship;
    }

    /** A launched missile gets the AI that the mod plugin picks for it, if any. */
    public void launch(Missile missile, ShipAPI launchingShip) {
        PluginPick<MissileAIPlugin> pick = modPlugin.pickMissileAI(missile, launchingShip);
        if (pick != null) missile.setMissileAI(pick.plugin);
        if (!missiles.contains(missile)) missiles.add(missile);
    }

    /** One frame. */
    public void advance(float amount) {
        elapsedInLastFrame = amount;
        for (Missile missile : missiles) missile.commands.clear();
        for (EveryFrameCombatPlugin plugin : new ArrayList<>(plugins)) plugin.advance(amount, new ArrayList<>());
        for (Ship ship : new ArrayList<>(ships)) advanceShip(ship, amount);
        for (Missile missile : new ArrayList<>(missiles)) {
            if (missile.getMissileAI() != null) missile.getMissileAI().advance(amount);
            missile.steer(amount);
            missile.flightTime += amount;
            if (missile.flightTime > missile.maxFlightTime) missile.expired = true;
        }
        for (CombatLayeredRenderingPlugin plugin : new ArrayList<>(layeredPlugins)) {
            plugin.advance(amount);
            if (plugin.isExpired()) layeredPlugins.remove(plugin);
        }
        // Entities move by velocity alone: facing never turns by angular velocity and nothing
        // collides here, whereas the game turns entities and resolves collisions each frame.
        for (Entity entity : entities()) Vector2f.add(entity.location, (Vector2f) new Vector2f(entity.velocity).scale(amount), entity.location);
        missiles.removeIf(m -> m.expired);
        projectiles.removeIf(p -> p.expired);
        arcs.clear();
    }

    private List<Entity> entities() {
        List<Entity> all = new ArrayList<>(ships);
        all.addAll(missiles);
        all.addAll(projectiles);
        return all;
    }

    private void advanceShip(Ship ship, float amount) {
        ship.commands.clear();
        ship.blockedCommands.clear();
        ship.jitter.clear();
        for (String id : new ArrayList<>(ship.variant.hullMods)) {
            BaseHullMod mod = settings.hullMod(id);
            if (mod != null) mod.advanceInCombat(ship, amount);
        }
        for (AdvanceableListener listener : ship.getListeners(AdvanceableListener.class)) listener.advance(amount);
        for (ShipSystem system : new ShipSystem[] {ship.system, ship.phaseCloak}) {
            if (system == null) continue;
            system.advance(amount);
            if (ship == playerShip && system.script != null && system.isOn()) {
                for (int i = 0; ; i++) {
                    ShipSystemStatsScript.StatusData data = system.script.getStatusData(i, system.state, system.effectLevel);
                    if (data == null) break;
                    status.put(system.id + i, system.id + ": " + data.text);
                }
            }
        }
        ship.fluxTracker.advance(amount);
        for (WeaponAPI w : ship.getAllWeapons()) {
            Weapon weapon = (Weapon) w;
            weapon.cooldownRemaining = Math.max(0f, weapon.cooldownRemaining - amount);
            if (weapon.everyFrame != null) weapon.everyFrame.advance(amount, this, weapon);
            Beam beam = weapon.beam;
            if (beam != null && !weapon.disabled) {
                beam.advance(amount);
                if (beam.damageTarget != null && beam.damage.dpsDuration > 0f) {
                    deal(beam, ship, beam.damageTarget, beam.to, weapon.spec.damage * beam.damage.dpsDuration,
                            weapon.spec.damageType, 0f, false, !beam.damage.forceHardFlux, true, false);
                }
                if (weapon.beamEffect != null) weapon.beamEffect.advance(amount, this, beam);
            }
            weapon.forceFire = false;
            weapon.forceNoFire = false;
        }
    }

    public void applyDamage(CombatEntityAPI entity, Vector2f point, float damageAmount, DamageType damageType, float empAmount,
                            boolean bypassShields, boolean dealsSoftFlux, Object source) {
        deal(source, source instanceof ShipAPI ? (ShipAPI) source : null, entity, point, damageAmount, damageType, empAmount,
                bypassShields, dealsSoftFlux, false, false);
    }

    /** The projectile hits the target: its damage, then its on-hit effect; then it is gone. */
    public Damage hit(Projectile projectile, CombatEntityAPI target, Vector2f point) {
        Damage result = deal(projectile, projectile.getSource(), target, point, projectile.damageAmount, projectile.damageType,
                0f, false, false, false, projectile instanceof Missile);
        projectile.didDamage = true;
        if (projectile.spec != null && projectile.spec.onHit != null) {
            projectile.spec.onHit.onHit(projectile, target, point, result.damageToShields > 0f, result, this);
        }
        removeEntity(projectile);
        return result;
    }

    /** The ship rams the target: kinetic damage with no projectile behind it. */
    public Damage collide(ShipAPI rammer, CombatEntityAPI target, float damage) {
        return deal(null, rammer, target, target.getLocation(), damage, DamageType.KINETIC, 0f, false, false, false, false);
    }

    /** The damage path: the source ship's damage-dealt and the target's damage-taken listeners
     * change it; what is left goes into the shield as flux if the shield takes the hit, else
     * into the armor under the point and then the hull; the listeners are told. */
    public Damage deal(Object param, ShipAPI source, CombatEntityAPI target, Vector2f point, float amount, DamageType type,
                       float emp, boolean bypassShields, boolean softFlux, boolean dps, boolean missile) {
        Damage damage = new Damage(amount, type, dps, missile);
        // EMP is only recorded on the damage and disables nothing here, whereas in the game EMP
        // disables weapons and engines.
        damage.emp = emp;
        Entity entity = (Entity) target;
        boolean shieldHit = !bypassShields && entity.shield != null && entity.shield.isOn() && entity.shield.isWithinArc(point);
        if (source != null) {
            for (DamageDealtModifier m : source.getListeners(DamageDealtModifier.class)) m.modifyDamageDealt(param, target, damage, point, shieldHit);
        }
        Ship ship = target instanceof Ship ? (Ship) target : null;
        if (ship != null) {
            for (DamageTakenModifier m : ship.getListeners(DamageTakenModifier.class)) m.modifyDamageTaken(param, target, damage, point, shieldHit);
        }
        float left = damage.modified();
        if (shieldHit && ship != null) {
            damage.damageToShields = left;
            ship.fluxTracker.increaseFlux(left, !softFlux || damage.forceHardFlux);
        } else if (ship != null) {
            float hull = ship.armorGrid.damageAt(point, left);
            damage.damageToArmor = left - hull;
            boolean stopped = false;
            for (HullDamageAboutToBeTakenListener l : ship.getListeners(HullDamageAboutToBeTakenListener.class)) {
                stopped |= l.notifyAboutToTakeHullDamage(param, ship, point, hull);
            }
            if (!stopped && hull > 0f) {
                damage.damageToHull = Math.min(hull, ship.hitpoints);
                ship.hitpoints -= hull;
                if (ship.hitpoints <= 0f && !ship.hulk) die(ship);
            }
        } else {
            damage.damageToHull = left;
            entity.hitpoints -= left;
            if (entity.hitpoints <= 0f) removeEntity(entity);
        }
        if (ship != null) {
            for (DamageListener l : ship.getListeners(DamageListener.class)) l.reportDamageApplied(param, target, damage);
        }
        for (Object l : new ArrayList<>(listeners)) {
            if (l instanceof DamageListener) ((DamageListener) l).reportDamageApplied(param, target, damage);
        }
        return damage;
    }

    /** A ship that dies becomes a hulk and explodes, its reach and damage scaled by its
     * explosion_radius_mult and explosion_damage_mult, dealt to the ships around it with the
     * dead ship as source. */
    private void die(Ship ship) {
        ship.hitpoints = 0f;
        ship.hulk = true;
        float radius = ship.collisionRadius * SHIP_EXPLOSION_RADIUS_PER_COLLISION_RADIUS * ship.stats.getDynamic().getValue("explosion_radius_mult");
        float damage = ship.getMaxHitpoints() * SHIP_EXPLOSION_DAMAGE_PER_MAX_HULL * ship.stats.getDynamic().getValue("explosion_damage_mult");
        visuals.add("ship explosion of " + ship.getId() + " radius " + radius);
        for (Ship other : new ArrayList<>(ships)) {
            if (other == ship || other.hulk) continue;
            if (MathUtils.getDistance(ship.location, other.location) - other.collisionRadius <= radius) {
                deal(ship, ship, other, other.location, damage, DamageType.ENERGY, 0f, false, false, false, false);
            }
        }
    }

    /** A projectile (a missile for a missile weapon) of the weapon data the host registered under
     * that id, heading at the angle. */
    public CombatEntityAPI spawnProjectile(ShipAPI ship, WeaponAPI weapon, String weaponId, Vector2f point, float angle, Vector2f shipVelocity) {
        WeaponSpec spec = settings.weaponSpec(weaponId);
        Projectile projectile = spec.type == WeaponAPI.WeaponType.MISSILE ? new Missile(weaponId, ship, weapon) : new Projectile(weaponId, ship, weapon);
        projectile.spec = spec;
        projectile.damageAmount = spec.damage;
        projectile.damageType = spec.damageType;
        projectile.location.set(point);
        projectile.facing = angle;
        projectile.velocity.set(MathUtils.getPointOnCircumference(shipVelocity, spec.projectileSpeed, angle));
        if (projectile instanceof Missile) launch((Missile) projectile, ship);
        else projectiles.add(projectile);
        return projectile;
    }

    /** Deals the spec's damage, from its maximum in the core to its minimum at the edge, to each
     * ship it reaches (the source only if it may). */
    public DamagingProjectileAPI spawnDamagingExplosion(DamagingExplosionSpec spec, ShipAPI source, Vector2f location, boolean canDamageSource) {
        Projectile explosion = new Projectile(null, source, null);
        explosion.location.set(location);
        explosion.damageAmount = spec.maxDamage;
        explosion.damageType = spec.damageType;
        explosion.collisionRadius = spec.radius;
        projectiles.add(explosion);
        explosion.expired = true;
        visuals.add("damaging explosion " + spec.radius + " at " + location);
        for (Ship ship : new ArrayList<>(ships)) {
            if ((ship == source && !canDamageSource) || ship.hulk) continue;
            float distance = Math.max(0f, MathUtils.getDistance(location, ship.location) - ship.collisionRadius);
            if (distance > spec.radius) continue;
            float damage = distance <= spec.coreRadius ? spec.maxDamage
                    : spec.maxDamage - (spec.maxDamage - spec.minDamage) * (distance - spec.coreRadius) / Math.max(1f, spec.radius - spec.coreRadius);
            deal(explosion, source, ship, ship.location, damage, spec.damageType, 0f, false, false, false, false);
        }
        return explosion;
    }

    public EmpArcEntityAPI spawnEmpArc(ShipAPI damageSource, Vector2f point, CombatEntityAPI pointAnchor, CombatEntityAPI empTargetEntity,
                                       DamageType damageType, float damAmount, float empDamAmount, float maxRange, String impactSoundId,
                                       float thickness, Color fringe, Color core) {
        // The anchor, impact sound, thickness and colors are ignored; the game plays the impact
        // sound and draws the arc in those colors.
        return arc(damageSource, point, empTargetEntity, damageType, damAmount, empDamAmount, maxRange, false);
    }

    public EmpArcEntityAPI spawnEmpArcPierceShields(ShipAPI damageSource, Vector2f point, CombatEntityAPI pointAnchor, CombatEntityAPI empTargetEntity,
                                                    DamageType damageType, float damAmount, float empDamAmount, float maxRange, String impactSoundId,
                                                    float thickness, Color fringe, Color core) {
        return arc(damageSource, point, empTargetEntity, damageType, damAmount, empDamAmount, maxRange, true);
    }

    /** An arc to the target within its reach, dealing its damage; out of reach it strikes nothing. */
    private Arc arc(ShipAPI source, Vector2f point, CombatEntityAPI target, DamageType type, float damage, float emp, float maxRange, boolean pierce) {
        boolean reaches = target != null && MathUtils.getDistance(point, target.getLocation()) - target.getCollisionRadius() <= maxRange;
        Arc arc = new Arc(point, reaches ? target : null, reaches ? target.getLocation() : point, false);
        arcs.add(arc);
        if (reaches) deal(arc, source, target, target.getLocation(), damage, type, emp, pierce, false, false, false);
        return arc;
    }

    public EmpArcEntityAPI spawnEmpArcVisual(Vector2f from, CombatEntityAPI fromAnchor, Vector2f to, CombatEntityAPI toAnchor, float thickness, Color fringe, Color core) {
        Arc arc = new Arc(from, toAnchor, to, true);
        arcs.add(arc);
        return arc;
    }

    public void spawnExplosion(Vector2f loc, Vector2f vel, Color color, float size, float maxDuration) {
        visuals.add("explosion " + size + " at " + loc);
    }

    public void addHitParticle(Vector2f loc, Vector2f vel, float size, float brightness, float duration, Color color) {
        visuals.add("particle at " + loc);
        particleSpeeds.add(vel.length());
    }
    /**
     * Not even recorded in visuals, unlike the hit particle; the game spawns a smoke particle
     * here.
     */
    public void addNebulaSmokeParticle(Vector2f loc, Vector2f vel, float size, float endSizeMult, float rampUpFraction,
                                       float fullBrightnessFraction, float totalDuration, Color color) {}
    public void addFloatingText(Vector2f loc, String text, float size, Color color, CombatEntityAPI attachedTo, float flashFrequency, float flashDuration) {
        visuals.add("text " + text);
    }
}
