/* Stand-in host: a weapon on a ship, with the effect objects the host hands it (the game binds
 * them from weapon data this project doesn't hold). fire() fires one shot as the game does:
 * the projectile, then the on-fire effect. Range is computed as the game's stats and the ship's
 * range listeners say. */
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.AnimationAPI;
import com.fs.starfarer.api.combat.BeamEffectPlugin;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.WeaponBaseRangeModifier;
import com.fs.starfarer.api.combat.listeners.WeaponRangeModifier;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.WeaponSlotAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;
import com.fs.starfarer.api.util.StatBonus;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

import java.util.List;

public class Weapon implements WeaponAPI, AnimationAPI {
    public final WeaponSpec spec;
    public final Ship ship;
    public final Slot slot;
    public float currAngle;
    public int ammo;
    public int maxAmmo;
    public float cooldownRemaining;
    public float refireDelay;
    public float chargeLevel;
    public boolean firing;
    public boolean inBurst;
    public float burstFireTimeRemaining;
    public boolean forceFire;
    public boolean forceNoFire;
    public float turnRateOverride = -1f;
    public boolean disabled;
    public float health = 100f;
    public int frame;
    public float frameRate;
    /**
     * Fixed sprite sizes, where the game sizes the sprites from the weapon's images.
     */
    public final Sprite sprite = new Sprite(16f, 32f);
    public final Sprite glowSprite = new Sprite(16f, 32f);
    public OnFireEffectPlugin onFire;
    public EveryFrameWeaponEffectPlugin everyFrame;
    public BeamEffectPlugin beamEffect;
    /** The beam while it fires, for a beam weapon. */
    public Beam beam;

    public Weapon(WeaponSpec spec, Ship ship, Slot slot) {
        this.spec = spec;
        this.ship = ship;
        this.slot = slot;
        maxAmmo = spec.maxAmmo;
        ammo = spec.maxAmmo;
        refireDelay = spec.refireDelay;
        currAngle = ship.facing + slot.angle;
    }

    public String getId() { return spec.weaponId; }
    public WeaponSpecAPI getSpec() { return spec; }
    public WeaponType getType() { return spec.type; }
    public WeaponSize getSize() { return spec.size; }
    public boolean hasAIHint(AIHints hint) { return spec.aiHints.contains(hint); }
    public ShipAPI getShip() { return ship; }
    public WeaponSlotAPI getSlot() { return slot; }
    public Vector2f getLocation() { return slot.computePosition(ship); }

    public Vector2f getFirePoint(int barrel) {
        List<Vector2f> offsets = slot.isHardpoint() ? spec.hardpointFireOffsets : spec.turretFireOffsets;
        return Vector2f.add(getLocation(), VectorUtils.rotate(offsets.get(barrel), currAngle), null);
    }

    public float getCurrAngle() { return currAngle; }
    public void setCurrAngle(float angle) { currAngle = angle; }
    public float getArc() { return spec.arc; }

    /** The spec's range through the base range listeners, then the ship's range bonus for this
     * kind of weapon together with the range listeners, then the range threshold. */
    public float getRange() {
        float base = spec.maxRange;
        float flat = 0f, percent = 0f, mult = 1f;
        for (WeaponBaseRangeModifier m : ship.getListeners(WeaponBaseRangeModifier.class)) {
            flat += m.getWeaponBaseRangeFlatMod(ship, this);
            percent += m.getWeaponBaseRangePercentMod(ship, this);
            mult *= m.getWeaponBaseRangeMultMod(ship, this);
        }
        base = (base + flat) * (1f + percent / 100f) * mult;

        MutableShipStatsAPI stats = ship.getMutableStats();
        StatBonus bonus = spec.type == WeaponType.BALLISTIC ? stats.getBallisticWeaponRangeBonus()
                : spec.type == WeaponType.ENERGY ? stats.getEnergyWeaponRangeBonus() : stats.getMissileWeaponRangeBonus();
        flat = bonus.getFlatBonus();
        percent = bonus.getPercentMod();
        mult = bonus.getMult();
        if (spec.beam) {
            flat += stats.getBeamWeaponRangeBonus().getFlatBonus();
            percent += stats.getBeamWeaponRangeBonus().getPercentMod();
            mult *= stats.getBeamWeaponRangeBonus().getMult();
        }
        if (spec.aiHints.contains(AIHints.PD)) {
            flat += (spec.beam ? stats.getBeamPDWeaponRangeBonus() : stats.getNonBeamPDWeaponRangeBonus()).getFlatBonus();
        }
        for (WeaponRangeModifier m : ship.getListeners(WeaponRangeModifier.class)) {
            flat += m.getWeaponRangeFlatMod(ship, this);
            percent += m.getWeaponRangePercentMod(ship, this);
            mult *= m.getWeaponRangeMultMod(ship, this);
        }
        float range = (base + flat) * (1f + percent / 100f) * mult;
        float threshold = stats.getWeaponRangeThreshold().getModifiedValue();
        if (threshold > 0f && range > threshold) {
            range = threshold + (range - threshold) * stats.getWeaponRangeMultPastThreshold().getModifiedValue();
        }
        return range;
    }

    public float getFluxCostToFire() { return spec.fluxPerShot; }
    public int getAmmo() { return ammo; }
    public void setAmmo(int ammo) { this.ammo = ammo; }
    public int getMaxAmmo() { return maxAmmo; }
    public void setMaxAmmo(int ammo) { maxAmmo = ammo; }
    public float getCooldown() { return refireDelay; }
    public float getCooldownRemaining() { return cooldownRemaining; }
    public void setRemainingCooldownTo(float cooldown) { cooldownRemaining = cooldown; }
    public float getRefireDelay() { return refireDelay; }
    public void setRefireDelay(float delay) { refireDelay = delay; }
    public float getChargeLevel() { return chargeLevel; }
    public boolean isFiring() { return firing; }
    public boolean isInBurst() { return inBurst; }
    public float getBurstFireTimeRemaining() { return burstFireTimeRemaining; }
    /**
     * Keeps the flag until it is set again, where the game applies it for a single frame.
     */
    public void setForceFireOneFrame(boolean forceFire) { this.forceFire = forceFire; }
    public void setForceNoFireOneFrame(boolean forceNoFire) { this.forceNoFire = forceNoFire; }
    /**
     * Only stored; nothing here turns the weapon, where the game uses this rate to turn it.
     */
    public void setTurnRateOverride(float turnRate) { turnRateOverride = turnRate; }
    public boolean isDisabled() { return disabled; }
    public void disable() { disabled = true; }
    public void repair() { disabled = false; }
    public float getCurrHealth() { return health; }
    public void setCurrHealth(float health) { this.health = health; }
    public DamageAPI getDamage() { return new Damage(spec.damage, spec.damageType, spec.beam, spec.type == WeaponType.MISSILE); }
    public EveryFrameWeaponEffectPlugin getEffectPlugin() { return everyFrame; }
    public AnimationAPI getAnimation() { return this; }
    public void setFrame(int frame) { this.frame = frame; }
    public void setFrameRate(float frameRate) { this.frameRate = frameRate; }
    public SpriteAPI getSprite() { return sprite; }
    public SpriteAPI getGlowSpriteAPI() { return glowSprite; }

    /** One shot as the game fires it: ammo, cooldown and flux, the projectile from the first
     * barrel, then the on-fire effect. */
    public DamagingProjectileAPI fire() {
        if (maxAmmo >= 0) ammo--;
        cooldownRemaining = refireDelay;
        ship.getFluxTracker().increaseFlux(spec.fluxPerShot, true);
        DamagingProjectileAPI projectile = (DamagingProjectileAPI) Global.getCombatEngine()
                .spawnProjectile(ship, this, spec.weaponId, getFirePoint(0), currAngle, ship.getVelocity());
        if (onFire != null) onFire.onFire(projectile, this, Global.getCombatEngine());
        return projectile;
    }
}
