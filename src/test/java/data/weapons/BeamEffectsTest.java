/*
 * Fires beam effect plugins from the cruiser's "ls_beam" at a frigate 300 units ahead and checks
 * what they do to the target, the shooter and the engine's visuals. The constructor puts a damage
 * listener on the target that records every hit not coming straight from a Beam, so dealt holds
 * only the effects' own damage, in order. fire() turns the weapon into a charged, firing beam on
 * the target with the given effect, and frames() advances in 0.05-second steps. strikes, holds,
 * letsGoWhenTheTargetRuns and boards hold the shared checks for weapons that behave alike; the
 * last two begin by running holds.
 */
package data.weapons;

import com.fs.starfarer.api.combat.BeamEffectPlugin;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import com.fs.starfarer.api.combat.listeners.DamageListener;
import data.utils.ls_melee_range_modifier;
import org.junit.jupiter.api.Test;
import standin.Beam;
import standin.Damage;
import standin.Shield;
import standin.Ship;
import standin.WeaponSpec;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** The beam effects, run by the stand-in engine each frame while their beam fires at a target. */
class BeamEffectsTest extends ArmedCruiser {
    /**
     * Field initializers run after ArmedCruiser's constructor, so host and its engine already
     * exist here.
     */
    Ship target = host.enemy(HullSize.FRIGATE, 300f, 0f);
    /** The damage the target took that the effects dealt, not the beam itself: param, result. */
    final List<Damage> dealt = new ArrayList<>();

    BeamEffectsTest() {
        super("ls_beam", WeaponType.ENERGY);
        // The shooter is the player's ship for every test.
        host.engine.playerShip = ship;
        target.addListener((DamageListener) (param, t, result) -> {
            // Hits whose source is a Beam are the beam's own damage and are skipped; anything else
            // is taken as a Damage result.
            if (!(param instanceof Beam)) dealt.add((Damage) result);
        });
    }

    Beam fire(BeamEffectPlugin effect) {
        // Each call builds a new Beam, so firing another effect replaces the previous beam on the
        // same weapon.
        spec.beam = true;
        weapon.beamEffect = effect;
        weapon.beam = new Beam(weapon);
        weapon.beam.damageTarget = target;
        weapon.firing = true;
        // Charge 1 is a fully charged beam, as the strike and grab checks need.
        weapon.chargeLevel = 1f;
        return weapon.beam;
    }

    void frames(int count) {
        // Twenty frames make one second of game time.
        for (int i = 0; i < count; i++) host.engine.advance(0.05f);
    }

    /**
     * Visuals are recorded as descriptions; particles are those that start with "particle".
     */
    long particles() { return host.engine.visuals.stream().filter(v -> v.startsWith("particle")).count(); }

    /** The target's shield was raised and is down now: hits inside its arc reach the hull. */
    void lowerTargetsShield() {
        // A full 360-degree arc, so any hit point falls inside it.
        target.shield = new Shield(target, 360f);
        target.shield.toggleOn();
        target.shield.on = false;
    }

    /** The tick-driven melee beams strike on their interval for the share of the weapon's damage. */
    void strikes(BeamEffectPlugin effect, float share, DamageType type) {
        fire(effect);
        // One second of firing, enough for at least two strikes.
        frames(20);
        assertTrue(dealt.size() >= 2, "strikes " + dealt.size());
        // The first strike is the weapon's damage times share; for example, 0.8 of spec.damage.
        assertEquals(spec.damage * share, dealt.get(0).getDamage(), 0.01f);
        assertEquals(type, dealt.get(0).getType());
        assertTrue(weapon.beam.damage.forceHardFlux);
    }

    @Test
    void bigDrillThrowsSparks() {
        fire(new ls_big_drill_onhit());
        frames(4);
        assertTrue(particles() > 0);
    }

    @Test
    void deffRollaThrowsSparks() {
        fire(new ls_deff_rolla_onhit());
        frames(4);
        assertTrue(particles() > 0);
    }

    @Test
    void drillMakesItsShipAMeleeShip() {
        fire(new ls_drill_onhit());
        frames(5);
        assertTrue(ship.hasListenerOfClass(ls_melee_range_modifier.class));
        assertTrue(particles() > 0);
    }

    @Test
    void sparksFlyAtTheBeamsReachFarFromTheMapsCentre() {
        // Both ships sit far from the centre, with the target still 300 units ahead on x.
        ship.getLocation().set(20000f, 20000f);
        target.getLocation().set(20300f, 20000f);
        for (BeamEffectPlugin effect : new BeamEffectPlugin[] {new ls_big_drill_onhit(), new ls_drill_onhit(), new ls_smasha_gun_effect()}) {
            fire(effect);
            frames(6);
        }
        // More than ten particle speeds are recorded across the three effects, and all must be at
        // most 255.
        assertTrue(host.engine.particleSpeeds.size() > 10);
        assertTrue(host.engine.particleSpeeds.stream().allMatch(speed -> speed <= 255f), "" + host.engine.particleSpeeds);
    }

    @Test
    void boyzChoppaHacksOnItsInterval() { strikes(new ls_boyz_choppa(), 0.8f, DamageType.FRAGMENTATION); }

    @Test
    void deffDreadAxeHacksOnItsInterval() {
        strikes(new ls_deff_dread_axe(), 0.8f, DamageType.HIGH_EXPLOSIVE);
        assertTrue(host.engine.visuals.stream().anyMatch(v -> v.startsWith("explosion")));
    }

    @Test
    void deffDreadChoppaHacksOnItsInterval() { strikes(new ls_deff_dread_choppa(), 0.8f, DamageType.ENERGY); }

    @Test
    void stompaChoppaHacksOnItsIntervalAsMelee() {
        strikes(new ls_stompa_choppa(), 0.8f, DamageType.ENERGY);
        assertTrue(ship.hasListenerOfClass(ls_melee_range_modifier.class));
    }

    @Test
    void rokkitHammerSwingsTheShipAndBlastsOnItsInterval() {
        // The weapon points 30 degrees off the ship's facing before the strikes.
        weapon.setCurrAngle(30f);
        strikes(new ls_rokkit_hammer(), 0.8f, DamageType.ENERGY);
        // The strikes turn the ship to within 20 degrees of the weapon's angle.
        assertEquals(weapon.getCurrAngle(), ship.getFacing(), 20f);
        assertTrue(host.engine.visuals.stream().anyMatch(v -> v.startsWith("damaging explosion")));
        // A frame without firing ends the swing; on the first frame after it, the weapon angle
        // must not move.
        weapon.firing = false;
        frames(1);
        weapon.firing = true;
        float angle = weapon.getCurrAngle();
        frames(1);
        assertEquals(angle, weapon.getCurrAngle(), 0.01f, "the next swing starts slow again");
    }

    @Test
    void smashaGunHitsHarderOnHeavierShips() {
        // With mass 1500, the first hit is 150 high-explosive damage.
        target.mass = 1500f;
        fire(new ls_smasha_gun_effect());
        frames(20);
        assertEquals(150f, dealt.get(0).getDamage(), 0.01f);
        assertEquals(DamageType.HIGH_EXPLOSIVE, dealt.get(0).getType());
    }

    @Test
    void traktorThrowsAndCrushes() {
        // Mass 1000 gives a 250-point hit.
        target.mass = 1000f;
        fire(new ls_traktor());
        frames(20);
        assertEquals(250f, dealt.get(0).getDamage(), 0.01f);
        assertTrue(target.getVelocity().length() > 0f);
    }

    @Test
    void liftaDroppaThrowsAndCrushes() {
        // Mass 4000 gives a 750-point hit.
        target.mass = 4000f;
        fire(new ls_lifta_droppa());
        frames(20);
        assertEquals(750f, dealt.get(0).getDamage(), 0.01f);
        assertTrue(target.getVelocity().length() > 0f);
    }

    @Test
    void chainswordSweepsWhileFiring() {
        weapon.setCurrAngle(0f);
        // A burst time remaining of 1 puts the weapon mid-burst for the sweep.
        weapon.burstFireTimeRemaining = 1f;
        fire(new ls_chainsword());
        frames(1);
        // From 0, the first frame sweeps to 36 degrees and the next back to 33.
        assertEquals(36f, weapon.getCurrAngle(), 0.01f);
        frames(1);
        assertEquals(33f, weapon.getCurrAngle(), 0.01f);
    }

    @Test
    void deffDreadBuzzsawGrindsWithHardFlux() {
        fire(new ls_deff_dread_buzzsaw());
        frames(4);
        assertTrue(weapon.beam.damage.forceHardFlux);
        assertTrue(host.engine.visuals.stream().anyMatch(v -> v.startsWith("explosion")));
    }

    /** A grabbing beam's listener holds the shooter where it grabbed, through a lowered shield,
     * moving with the target, and a small turn of the target across 0/360 doesn't shake it off. */
    void holds(BeamEffectPlugin effect, Class<?> listener) {
        lowerTargetsShield();
        fire(effect);
        // Two frames let the effect grab and put its lock listener on the shooter.
        frames(2);
        assertTrue(ship.hasListenerOfClass(listener));
        // The target moves 50 units and turns to 358 degrees, across 0/360.
        target.getLocation().x += 50f;
        target.facing = 358f;
        frames(1);
        assertTrue(ship.hasListenerOfClass(listener));
        // The shooter follows so it stays 300 units behind the target on x.
        assertEquals(target.getLocation().x - 300f, ship.getLocation().x, 1f);
    }

    /** ...and lets go, disabling the weapon, when the target runs off. */
    void letsGoWhenTheTargetRuns(BeamEffectPlugin effect, Class<?> listener) {
        holds(effect, listener);
        // At 500 units per second, the target runs out of the grab.
        target.getVelocity().set(500f, 0f);
        frames(1);
        assertFalse(ship.hasListenerOfClass(listener));
        assertTrue(weapon.isDisabled());
    }

    @Test
    void klawGrabHoldsThenCrushesOnRelease() {
        holds(new ls_klaw_grab_effect(), ls_klaw_grab_effect.LockListener.class);
        // Half brightness is the release that brings the crush.
        weapon.beam.brightness = 0.5f;
        frames(1);
        // The last recorded hit is twice the weapon's damage.
        assertEquals(spec.damage * 2f, dealt.get(dealt.size() - 1).getDamage(), 0.01f);
    }

    @Test
    void klawGrabLetsGoWhenTheTargetRuns() { letsGoWhenTheTargetRuns(new ls_klaw_grab_effect(), ls_klaw_grab_effect.LockListener.class); }

    @Test
    void stompaKlawGrabHolds() { holds(new ls_stompa_klaw_grab_effect(), ls_stompa_klaw_grab_effect.LockListener.class); }

    /** Boarding-style beams: the target gets its debuff listener and malfunctions while hit,
     * which wear off once the hits time out. */
    void boards(BeamEffectPlugin effect, Class<?> mod, Class<?> grab) {
        holds(effect, grab);
        // Four more frames let the boarding hits land.
        frames(4);
        assertTrue(target.hasListenerOfClass(mod));
        assertTrue(target.getMutableStats().getWeaponMalfunctionChance().getModifiedValue() > 0f);
        // Removing the beam stops the hits; 130 frames, 6.5 seconds, let their effects time out.
        weapon.beam = null;
        for (int i = 0; i < 130; i++) host.engine.advance(0.05f);
        assertFalse(target.hasListenerOfClass(mod));
        assertEquals(0f, target.getMutableStats().getWeaponMalfunctionChance().getModifiedValue(), 0.0001f);
    }

    @Test
    void boardingBeamBoardsTheTarget() { boards(new ls_boarding_beam(), ls_boarding_beam.BoardingMod.class, ls_boarding_beam.LockListener.class); }

    /**
     * The drill beam grabs with the boarding beam's LockListener class.
     */
    @Test
    void boardingDrillBeamBoardsTheTarget() { boards(new ls_boarding_drill_beam(), ls_boarding_drill_beam.BoardingMod.class, ls_boarding_beam.LockListener.class); }

    @Test
    void kommandoBeamBoardsTheTarget() {
        lowerTargetsShield();
        fire(new ls_kommando_beam());
        // Six frames let the debuff reach the target.
        frames(6);
        assertTrue(target.hasListenerOfClass(ls_kommando_beam.KommandoMod.class));
        // A turn across 0/360 must not break the lock.
        target.facing = 358f;
        frames(1);
        assertTrue(ship.hasListenerOfClass(ls_kommando_beam.LockListener.class));
        assertTrue(target.getMutableStats().getWeaponMalfunctionChance().getModifiedValue() > 0f);
        assertTrue(target.getMutableStats().getFighterRefitTimeMult().getModifiedValue() > 1f, "its fighters refit slower");
    }

    @Test
    void meleeRangeCancelsTheRangeBonuses() {
        WeaponSpec melee = host.weaponSpec("ls_choppa", WeaponType.BALLISTIC, WeaponSize.MEDIUM);
        // The "ls_melee" tag marks the weapon as melee for the listener.
        melee.tags.add("ls_melee");
        Ship orky = host.armed(HullSize.FRIGATE, melee, "ls_orky", "ls_badmoons", "ls_more_is_big");
        // With the three hullmods, the range differs from 500.
        assertNotEquals(500f, orky.getAllWeapons().get(0).getRange(), 1f);
        orky.addListener(new ls_melee_range_modifier());
        // With the listener added, the range is 500 again, with the bonuses cancelled.
        assertEquals(500f, orky.getAllWeapons().get(0).getRange(), 0.01f);
    }
}
