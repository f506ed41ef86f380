/*
 * Runs weapons' every-frame plugins on the cruiser's "ls_gun" and checks the animation frame,
 * angle, ammo, sprites and side effects each one sets. with() attaches a plugin to the cruiser's
 * weapon and returns the weapon for chaining. other() adds a sibling weapon in a named slot for
 * plugins that copy or follow another weapon, and frame() advances the engine 0.05 seconds.
 * framesByCharge and framesByCooldown step the charge level or the remaining cooldown and compare
 * the frame shown after each step. aims holds the shared checks for the two sniper guns.
 */
package data.weapons;

import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import data.utils.ls_melee_range_modifier;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.HullSpec;
import standin.Projectile;
import standin.Ship;
import standin.ShipSystem;
import standin.Slot;
import standin.Sounds;
import standin.Variant;
import standin.Weapon;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** The weapons' every-frame effects, run by the stand-in engine each frame. */
class EveryFrameEffectsTest extends ArmedCruiser {
    /**
     * Sets the plugin the engine calls for this weapon each frame.
     */
    Weapon with(EveryFrameWeaponEffectPlugin effect) {
        weapon.everyFrame = effect;
        return weapon;
    }

    Weapon other(String slotId, String weaponId) {
        // A large ballistic weapon in the given slot, 20 units ahead, owned by the cruiser.
        Weapon other = new Weapon(host.weaponSpec(weaponId, WeaponType.BALLISTIC, WeaponSize.LARGE), ship,
                new Slot(slotId, WeaponSize.LARGE, false, new Vector2f(20f, 0f)));
        // Added to the ship's weapon list so a plugin looking through the ship's weapons finds it
        // by slot id.
        ship.weapons.add(other);
        return other;
    }

    void frame() { host.engine.advance(0.05f); }

    /** The frame shown at each charge level while firing. */
    void framesByCharge(EveryFrameWeaponEffectPlugin effect, float[] charges, int[] frames) {
        with(effect).firing = true;
        for (int i = 0; i < charges.length; i++) {
            // Each charge level gets one frame before its animation frame is checked.
            weapon.chargeLevel = charges[i];
            frame();
            assertEquals(frames[i], weapon.frame, "at charge " + charges[i]);
        }
        // Once firing stops, one frame must bring the frame back to 0.
        weapon.firing = false;
        frame();
        assertEquals(0, weapon.frame);
    }

    /** The frame shown at each remaining share of the cooldown. */
    void framesByCooldown(EveryFrameWeaponEffectPlugin effect, float[] shares, int[] frames) {
        with(effect);
        for (int i = 0; i < shares.length; i++) {
            // The extra 0.05 equals one frame's length, added to the share of the cooldown; for
            // example, share 0.6 of a 2-second cooldown sets 1.25.
            weapon.cooldownRemaining = shares[i] * weapon.getCooldown() + 0.05f;
            frame();
            assertEquals(frames[i], weapon.frame, "at cooldown " + shares[i]);
        }
    }

    @Test
    void deffArsenalCoaxialFollowsTheGunArm() {
        Weapon arm = other("GUN_ARM", "ls_arm");
        // Angle 77 and health 321 are set so both copied values are distinct.
        arm.setCurrAngle(77f);
        arm.setCurrHealth(321f);
        with(new ls_deff_arsenal_coaxial());
        frame();
        assertEquals(77f, weapon.getCurrAngle());
        assertEquals(321f, weapon.getCurrHealth());
    }

    @Test
    void deffDreadKlawOpensWithCharge() {
        // Charges 0.1, 0.4, 0.8 and 1 show frames 1 to 4.
        framesByCharge(new ls_deff_dread_klaw_everyframe(), new float[] {0.1f, 0.4f, 0.8f, 1f}, new int[] {1, 2, 3, 4});
    }

    @Test
    void kanKlawOpensWithCharge() {
        framesByCharge(new ls_kan_klaw_everyframe(), new float[] {0.1f, 0.5f, 0.8f}, new int[] {1, 2, 3});
    }

    @Test
    void hiddenTubeOpensAndStaysOpen() {
        with(new ls_hidden_tube_everyframe()).firing = true;
        float[] charges = {0.1f, 0.3f, 0.5f, 0.7f, 0.1f};
        // The frame climbs with charge and stays at 3 when charge drops back to 0.1.
        int[] frames = {0, 1, 2, 3, 3};
        for (int i = 0; i < charges.length; i++) {
            weapon.chargeLevel = charges[i];
            frame();
            assertEquals(frames[i], weapon.frame);
        }
    }

    @Test
    void rokkitShootaReloadsThroughItsFrames() {
        // The frame steps from 0 to 4 as the cooldown runs down, and returns to 0 near its end.
        framesByCooldown(new ls_rokkit_shoota_everyframe(), new float[] {0.9f, 0.6f, 0.45f, 0.3f, 0.2f, 0.05f}, new int[] {0, 1, 2, 3, 4, 0});
    }

    @Test
    void stikkaReloadsThroughItsFrames() {
        framesByCooldown(new ls_stikka_everyframe(), new float[] {0.6f, 0.45f, 0.3f, 0.2f, 0.05f}, new int[] {1, 2, 3, 4, 0});
    }

    @Test
    void deffRollaDummyRollsWithTheRoller() {
        Weapon roller = other("Roller", "ls_roller");
        roller.setCurrAngle(45f);
        roller.firing = true;
        // The dummy starts disabled; one frame must re-enable it, copy the roller's 45 degrees,
        // set health 1000 and make the ship a melee ship.
        with(new ls_deff_rolla_dummy_everyframe()).disable();
        frame();
        assertEquals(45f, weapon.getCurrAngle());
        assertFalse(weapon.isDisabled());
        assertEquals(1000f, weapon.getCurrHealth());
        assertTrue(ship.hasListenerOfClass(ls_melee_range_modifier.class));
    }

    @Test
    void deffRollaIsNeverOutOfActionLong() {
        // One frame after being disabled, the weapon is working again.
        with(new ls_deff_rolla_everyframe()).disable();
        frame();
        assertFalse(weapon.isDisabled());
        assertTrue(ship.hasListenerOfClass(ls_melee_range_modifier.class));
    }

    @Test
    void gigaRamSlidesItsSpriteWithCharge() {
        with(new ls_giga_ram_everyframe()).firing = true;
        // At half charge, the sprite's centre moves to -27.5.
        weapon.chargeLevel = 0.5f;
        frame();
        assertEquals(-27.5f, weapon.sprite.getCenterY(), 0.01f);
        assertTrue(ship.hasListenerOfClass(ls_melee_range_modifier.class));
    }

    @Test
    void gorkFistRefillsOnceWhenTheSystemFires() {
        // A system with no script, used only so the plugin can notice the use.
        ship.system = new ShipSystem("ls_system", ship, null);
        // Ammo of 30 is cut to the 18 that the plugin sets as the maximum.
        with(new ls_gork_fist_everyframe()).setAmmo(30);
        frame();
        assertEquals(18, weapon.getMaxAmmo());
        assertEquals(18, weapon.getAmmo());
        // With ammo at 3, one use and twelve frames (0.6 seconds) refill it to 18.
        weapon.setAmmo(3);
        ship.useSystem();
        for (int i = 0; i < 12; i++) frame();
        assertEquals(18, weapon.getAmmo());
        // Firing again in the same use must not refill: ammo stays 5 and the refire delay is 0.1.
        weapon.firing = true;
        weapon.setAmmo(5);
        frame();
        assertEquals(5, weapon.getAmmo(), "refilled once per use");
        assertEquals(0.1f, weapon.getRefireDelay(), 0.001f);
    }

    @Test
    void hiddenHangerEmptiesOnConvertedHangars() {
        // A maximum ammo of 4 on the spec, shared by both weapons built from "ls_gun".
        spec.maxAmmo = 4;
        Variant variant = host.variant(HullSize.CRUISER, "converted_hangar");
        variant.hullSpec.slots.add(new Slot("WS0", WeaponSize.MEDIUM, false, new Vector2f()));
        variant.addWeapon("WS0", "ls_gun");
        Weapon bay = (Weapon) host.engine.createShip(variant, 0).getAllWeapons().get(0);
        bay.everyFrame = new ls_hidden_hanger_everyframe();
        with(new ls_hidden_hanger_everyframe()).setMaxAmmo(4);
        frame();
        // The bay on the converted-hangar variant is emptied to 0, while the cruiser's weapon
        // keeps 4.
        assertEquals(0, bay.getMaxAmmo());
        assertEquals(4, weapon.getMaxAmmo());
    }

    @Test
    void koptaBladeSpinsAndFlamesOutWhenBroken() {
        with(new ls_kopta_blade_everyframe()).setCurrAngle(0f);
        // One frame spins the blade from 0 to 8 degrees.
        frame();
        assertEquals(8f, weapon.getCurrAngle());
        // Strafing left holds the blade at 0.
        ship.engineController.strafingLeft = true;
        frame();
        assertEquals(0f, weapon.getCurrAngle());
        // A disabled blade flames out the ship's engines.
        weapon.disable();
        frame();
        assertTrue(ship.engineController.flamedOut);
    }

    /** The sniper guns ping once when charged, and slow their turning during a burst. */
    void aims(EveryFrameWeaponEffectPlugin effect, float baseTurnRate, float glowHeight) {
        with(effect).chargeLevel = 1f;
        weapon.inBurst = true;
        // Two frames at full charge, yet the ping must play only once.
        frame();
        frame();
        assertEquals(1, ((Sounds) com.fs.starfarer.api.Global.getSoundPlayer()).played.stream().filter("mine_ping"::equals).count());
        // During the burst, turning is held at 4 and the glow grows to 1.5 times its height.
        assertEquals(4f, weapon.turnRateOverride);
        assertEquals(glowHeight * 1.5f, weapon.glowSprite.getHeight(), 0.01f);
        // After the burst, the turn rate returns to the gun's base rate.
        weapon.inBurst = false;
        frame();
        assertEquals(baseTurnRate, weapon.turnRateOverride);
    }

    @Test
    void precisionShootaAims() { aims(new ls_precision_shoota_everyframeffect(), 20f, 42f); }

    @Test
    void sniperShootaAims() { aims(new ls_sniper_shoota_everyframeffect(), 40f, 28f); }

    @Test
    void ramblasterReloadsOncePerSystemUseOnItsHull() {
        // The ramblaster reloads on this hull id, so the ship is built from it.
        HullSpec onihime = new HullSpec("ls_onihime_bm", HullSize.CRUISER);
        onihime.slots.add(new Slot("WS0", WeaponSize.MEDIUM, false, new Vector2f()));
        Variant variant = new Variant(onihime);
        variant.addWeapon("WS0", "ls_gun");
        // A maximum of 5 leaves room for the reload.
        spec.maxAmmo = 5;
        Ship bm = host.engine.createShip(variant, 0);
        bm.system = new ShipSystem("ls_system", bm, null);
        Weapon gun = (Weapon) bm.getAllWeapons().get(0);
        gun.everyFrame = new ls_ramblaster_everyframe();
        gun.setAmmo(2);
        bm.useSystem();
        // Ten frames (0.5 seconds) after the use, ammo goes from 2 to 3.
        for (int i = 0; i < 10; i++) frame();
        assertEquals(3, gun.getAmmo());
    }

    @Test
    void magnumSubshotGlowsWhileChargingAndFollowsItsShotUntilItIsGone() {
        // One instance serves as the every-frame, on-fire and on-hit plugin, so it sees the
        // charging, the fired shot and the hit.
        ls_magnum_subshot_effect effect = new ls_magnum_subshot_effect();
        weapon.everyFrame = effect;
        weapon.onFire = effect;
        spec.onHit = effect;
        frame();
        assertTrue(host.engine.visuals.isEmpty(), "an idle weapon doesn't glow");
        weapon.chargeLevel = 0.5f;
        frame();
        // At half charge, exactly one particle appears, at fire point 0.
        assertEquals(List.of("particle at " + weapon.getFirePoint(0)), host.engine.visuals);
        // No layered plugins remain, since the glows made while no shot exists expire.
        assertTrue(host.engine.layeredPlugins.isEmpty(), "the glows made each frame with no shot expire");

        weapon.chargeLevel = 0f;
        // The shot is fired at charge 0, so later particles come from following the shot, not from
        // charging.
        DamagingProjectileAPI shot = weapon.fire();
        for (int i = 0; i < 2; i++) {
            host.engine.visuals.clear();
            // The expected particle is at the shot's location before the frame runs.
            String onShot = "particle at " + shot.getLocation();
            frame();
            assertEquals(List.of(onShot), host.engine.visuals);
        }
        // The hit on a cruiser 400 units away must make an explosion whose description starts with
        // 120.0.
        host.engine.hit((Projectile) shot, host.enemy(HullSize.CRUISER, 400f, 0f), shot.getLocation());
        assertTrue(host.engine.visuals.stream().anyMatch(v -> v.startsWith("explosion 120.0")));
        host.engine.visuals.clear();
        // After the hit, the effect stops following: a frame makes no visuals and leaves no
        // layered plugins.
        frame();
        assertTrue(host.engine.visuals.isEmpty() && host.engine.layeredPlugins.isEmpty());
    }

    @Test
    void modularRamDrivesItsModuleOutAndBack() {
        Ship module = host.ship(HullSize.FRIGATE);
        // The module's PROJ slot is where the ram's shot must sit.
        module.variant.hullSpec.slots.add(new Slot("PROJ", WeaponSize.LARGE, false, new Vector2f(40f, 0f)));
        module.parentStation = ship;
        // The module hangs on the cruiser's RAM slot at x 60.
        module.stationSlot = new Slot("RAM", WeaponSize.SMALL, true, new Vector2f(60f, 0f));
        ship.childModules.add(module);
        ls_modular_ram_effect effect = new ls_modular_ram_effect();
        weapon.everyFrame = effect;
        weapon.onFire = effect;
        // The first frame makes the cruiser a melee ship.
        frame();
        assertTrue(ship.hasListenerOfClass(ls_melee_range_modifier.class));
        DamagingProjectileAPI shot = weapon.fire();
        frame();
        // The fired ram drives the module's station slot out beyond 60.
        assertTrue(module.getStationSlot().getLocation().x > 60f);
        // The shot is kept within 30 units of the PROJ slot's world position.
        assertEquals(module.variant.hullSpec.slot("PROJ").computePosition(module).x, shot.getLocation().x, 30f);
        // 120 frames (6 seconds) bring the slot back to 60 and expire the shot.
        for (int i = 0; i < 120; i++) frame();
        assertEquals(60f, module.getStationSlot().getLocation().x, 0.01f);
        assertTrue(shot.isExpired());
    }
}
