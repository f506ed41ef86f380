/*
 * Checks each weapon's OnFireEffectPlugin using the inherited weapon, ship and host, plus the
 * spawned() and explosions() tallies. A test either installs the effect with with() and calls
 * weapon.fire(), or calls effect.onFire directly with a fresh Projectile, a Missile or null. It
 * then reads the weapon's ammo, refire delay, angle or cooldown, the ship's hitpoints, or the ids
 * spawned() recorded. Random effects are checked by looping until an outcome appears, or by
 * bounding counts over many calls, so each loop size sets how unlikely a chance failure is.
 * Spawned ids build up across calls within one test, and several assertions count on that.
 */
package data.weapons;

import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import data.weapons.pod.ls_pod_effect;
import org.junit.jupiter.api.Test;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;
import standin.Missile;
import standin.Projectile;
import standin.Shield;
import standin.Ship;
import standin.Slot;
import standin.Weapon;
import standin.WeaponSpec;

import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

/** The weapons' on-fire effects, called by the stand-in weapon as it fires. Where an effect
 * rolls, a test takes the branch a roll can't miss or counts over enough shots. */
class OnFireEffectsTest extends ArmedCruiser {
    /**
     * Sets the effect as the weapon's onFire hook and returns the same weapon, so a test can chain
     * fire(). The hook stays set for every later fire() in that test.
     */
    Weapon with(OnFireEffectPlugin effect) {
        weapon.onFire = effect;
        return weapon;
    }

    /** Calls the effect on fresh shots until it explodes, at most n times; the shots it took. */
    int shotsUntilExplosion(OnFireEffectPlugin effect, int n) {
        // The loop counts from 1, so the return value is the number of shots taken: an explosion
        // on the third call returns 3.
        for (int i = 1; i <= n; i++) {
            effect.onFire(new Projectile("ls_gun", ship, weapon), weapon, host.engine);
            // explosions() is checked after each call, so it has to start at zero; an explosion
            // left over from earlier would make the first call return 1.
            if (explosions() > 0) return i;
        }
        // -1 means n shots passed without an explosion, which fails the > 0 check in
        // assertBlowsUpOnItsShip.
        return -1;
    }

    /**
     * Hull loss is measured as max minus current hitpoints, so the ship has to start at full hull.
     * The 100 slack lets the loss fall a little short: with selfDamage 1000, a loss of 900 still
     * passes.
     */
    void assertBlowsUpOnItsShip(OnFireEffectPlugin effect, int shots, float selfDamage) {
        assertTrue(shotsUntilExplosion(effect, shots) > 0);
        assertTrue(ship.getMaxHitpoints() - ship.getHitpoints() >= selfDamage - 100f, "the gun's own ship takes the blast");
    }

    /**
     * The cap of 200000 shots only bounds the worst case; the loop stops at the first explosion.
     */
    @Test
    void blueKustomCannonRarelyBlowsUp() { assertBlowsUpOnItsShip(new ls_blue_kustom_cannon_onfire(), 200000, 1000f); }

    @Test
    void kustomBlastaSometimesBlowsUp() { assertBlowsUpOnItsShip(new ls_kustom_blasta_onfire(), 2000, 200f); }

    @Test
    void kustomBlastaPodOftenBlowsUp() { assertBlowsUpOnItsShip(new ls_kustom_blasta_pod_onfire(), 500, 350f); }

    @Test
    void kustomCannonSometimesBlowsUp() { assertBlowsUpOnItsShip(new ls_kustom_cannon_onfire(), 2000, 500f); }

    @Test
    void kustomSupaCannonSometimesBlowsUp() { assertBlowsUpOnItsShip(new ls_kustom_supa_cannon_onfire(), 3000, 1000f); }

    @Test
    void fantasyBlastaBlowsUpMoreOftenWhenEmpty() {
        // A magazine of 10 with 0 left puts the effect in its empty case before any shot.
        weapon.setMaxAmmo(10);
        weapon.setAmmo(0);
        assertBlowsUpOnItsShip(new ls_fantasy_blasta_onfire(), 500, 200f);
    }

    @Test
    void bubbleGunFiresOneBubbleOfSomeSizeEachShot() {
        // Over 30 fires, each one must spawn exactly one id, and every id must be one of the three
        // listed.
        with(new ls_bubble_onfire());
        for (int i = 0; i < 30; i++) weapon.fire();
        assertEquals(30, spawned().size());
        assertTrue(Set.of("ls_bubble_chukka_small", "ls_bubble_chukka_med", "ls_bubble_chukka_big").containsAll(spawned()));
    }

    @Test
    void burstaFiresAShellAndEightFrags() {
        // A single fire must spawn exactly 9 ids: 8 ls_frags plus one shell, which may be either
        // the HE or the dud.
        with(new ls_bursta_onfire()).fire();
        assertEquals(9, spawned().size());
        assertEquals(8, spawned().stream().filter("ls_frags"::equals).count());
        assertTrue(spawned().contains("ls_bursta_cannon_he") || spawned().contains("ls_bursta_cannon_dud"));
    }

    @Test
    void deffgunFiresOneVanillaShellEachShot() {
        with(new ls_deffgun_onfire());
        for (int i = 0; i < 20; i++) weapon.fire();
        assertEquals(20, spawned().size());
        assertTrue(Set.of("flak", "arbalest", "heavyac", "shredder", "heavymortar").containsAll(spawned()));
    }

    @Test
    void deffstormJamsOnlyOnceItsMagazineRunsLow() {
        ls_deffstorm_onfire effect = new ls_deffstorm_onfire();
        weapon.setMaxAmmo(100);
        weapon.setAmmo(90);
        // The projectile is null here, so this effect must work from the weapon alone. At 90 of
        // 100 rounds, 200 calls must leave the ammo untouched.
        for (int i = 0; i < 200; i++) effect.onFire(null, weapon, host.engine);
        assertEquals(90, weapon.getAmmo());
        weapon.setAmmo(10);
        // At 10 of 100 rounds, up to 3000 calls must drain the ammo to 0; the loop stops early
        // once it does.
        for (int i = 0; i < 3000 && weapon.getAmmo() > 0; i++) effect.onFire(null, weapon, host.engine);
        assertEquals(0, weapon.getAmmo());
    }

    @Test
    void gigaRammaFiresFromItsRamOrigin() {
        // A decorative weapon in slot ORIGIN at (0, 80) is added to the ship; the fired shot must
        // start exactly at that weapon's location.
        Slot origin = new Slot("ORIGIN", WeaponSize.SMALL, true, new Vector2f(0f, 80f));
        ship.weapons.add(new Weapon(host.weaponSpec("ls_ram_origin", WeaponType.DECORATIVE, WeaponSize.SMALL), ship, origin));
        DamagingProjectileAPI shot = with(new ls_giga_ramma_onfire()).fire();
        assertEquals(ship.weapon("ORIGIN").getLocation(), shot.getLocation());
    }

    @Test
    void kombiFiresRokkitsOnlyFromAFullishMagazine() {
        ls_kombi_onfire effect = new ls_kombi_onfire();
        weapon.setMaxAmmo(10);
        weapon.setAmmo(4);
        // At 4 of 10 rounds, 300 calls must spawn nothing, so everything spawned() holds
        // afterwards comes from the 8-of-10 phase.
        for (int i = 0; i < 300; i++) effect.onFire(new Projectile("ls_gun", ship, weapon), weapon, host.engine);
        assertTrue(spawned().isEmpty());
        weapon.setAmmo(8);
        for (int i = 0; i < 300; i++) effect.onFire(new Projectile("ls_gun", ship, weapon), weapon, host.engine);
        // At 8 of 10 rounds, some calls but not all 300 must spawn, and every spawn must be
        // ls_mini_rokkit_pod.
        assertTrue(spawned().size() > 0 && spawned().size() < 300);
        assertEquals(Set.of("ls_mini_rokkit_pod"), Set.copyOf(spawned()));
        Projectile shot = new Projectile("ls_gun", ship, weapon);
        shot.facing = 10f;
        // The shot faces 10° at speed 500 while the weapon points at 0°. After onFire the velocity
        // must still head 10°, so the effect must not re-aim the shot at the weapon's angle.
        shot.velocity.set(MathUtils.getPointOnCircumference(null, 500f, 10f));
        weapon.setCurrAngle(0f);
        effect.onFire(shot, weapon, host.engine);
        assertEquals(10f, VectorUtils.getFacing(shot.getVelocity()), 0.01f, "the shot flies on as it was fired");
    }

    @Test
    void krushaPicksItsShellByTarget() {
        with(new ls_krusha_onfire()).fire();
        // With no ship target, one fire spawns exactly one ls_boom_shell.
        assertEquals(List.of("ls_boom_shell"), spawned());

        ship.shipTarget = host.enemy(HullSize.FRIGATE, 400f, 0f);
        for (int i = 0; i < 100; i++) weapon.fire();
        long frags = spawned().stream().filter("ls_kanister_frag"::equals).count();
        long shells = spawned().stream().filter("ls_boom_shell"::equals).count();
        assertEquals(0, frags % 6);
        // Frags arrive in groups of six per shot, so all 101 fires (the first included) split into
        // shells plus frags / 6. For example, 30 frag shots give 180 frags and 71 shells.
        assertEquals(101, shells + frags / 6);
        assertTrue(frags > 0 && shells > 1);

        Ship shielded = host.enemy(HullSize.CRUISER, 1000f, 0f);
        // A 360° shield is switched on, so any approach meets it; 100 fires at this cruiser must
        // yield at least one ls_shield_breaka.
        shielded.shield = new Shield(shielded, 360f);
        shielded.shield.toggleOn();
        ship.shipTarget = shielded;
        for (int i = 0; i < 100; i++) weapon.fire();
        assertTrue(spawned().contains("ls_shield_breaka"));
    }

    @Test
    void kustomShootaFiresFasterWithFlux() {
        ls_kustom_shoota_onfire effect = new ls_kustom_shoota_onfire();
        ship.fluxTracker.currFlux = ship.getMaxFlux() / 2f;
        weapon.setRefireDelay(1f);
        // With a base delay of 1, half flux must give 0.5 and full flux 0.05.
        effect.onFire(null, weapon, host.engine);
        effect.onFire(null, weapon, host.engine);
        assertEquals(0.5f, weapon.getRefireDelay(), 0.001f);
        ship.fluxTracker.currFlux = ship.getMaxFlux();
        effect.onFire(null, weapon, host.engine);
        assertEquals(0.05f, weapon.getRefireDelay(), 0.001f);
        ship.fluxTracker.currFlux = 0f;
        // Dropping to zero flux must restore exactly 1 after the delay had been 0.05, so the
        // effect has to keep hold of the original base delay.
        effect.onFire(null, weapon, host.engine);
        assertEquals(1f, weapon.getRefireDelay(), 0.001f, "the delay comes back as flux falls");
    }

    @Test
    void rattlerShakesAndVariesItsRefire() {
        ls_rattler_onfire effect = new ls_rattler_onfire();
        weapon.setRefireDelay(1f);
        for (int i = 0; i < 500; i++) { // around the weapon's own delay, shot after shot
            // The angle is reset before each call, so each shake is checked on its own, within
            // ±6°.
            weapon.setCurrAngle(0f);
            effect.onFire(null, weapon, host.engine);
            assertTrue(Math.abs(weapon.getCurrAngle()) <= 6f);
            // The delay is never reset, so every call must stay within 20% of the original 1
            // rather than drift from its last value.
            assertTrue(weapon.getRefireDelay() >= 0.8f && weapon.getRefireDelay() <= 1.2f);
        }
    }

    @Test
    void squigGunPicksItsSquigByTargetSize() {
        with(new ls_squig_onfire()).fire();
        ship.shipTarget = host.enemy(HullSize.CRUISER, 400f, 0f);
        weapon.fire();
        ship.shipTarget = host.enemy(HullSize.FRIGATE, 400f, 0f);
        weapon.fire();
        assertEquals(List.of("ls_bomb_squig", "ls_bile_squig", "ls_bomb_squig"), spawned());
    }

    @Test
    void torpedoesGetALongerArmingTimeAndAVariedFlight() {
        ls_torpedo_OnFireEffect effect = new ls_torpedo_OnFireEffect();
        for (int i = 0; i < 50; i++) {
            Missile torpedo = new Missile("ls_torpedo");
            torpedo.armingTime = 1f;
            torpedo.maxFlightTime = 10f;
            effect.onFire(torpedo, weapon, host.engine);
            // From arming time 1 and flight time 10, the results must fall in 1 to 4 and 7.5 to
            // 12.5 (±25%).
            assertTrue(torpedo.armingTime >= 1f && torpedo.armingTime <= 4f);
            assertTrue(torpedo.maxFlightTime >= 7.5f && torpedo.maxFlightTime <= 12.5f);
        }
    }

    @Test
    void nebulaStarSometimesDoublesUpAndReloadsAtOnce() {
        nebula_star_onfire effect = new nebula_star_onfire();
        int doubled = 0;
        for (int i = 0; i < 300; i++) {
            Projectile shot = new Projectile("ls_star", ship, weapon);
            shot.damageAmount = 100f;
            weapon.setRemainingCooldownTo(1f);
            effect.onFire(shot, weapon, host.engine);
            if (shot.damageAmount == 200f) {
                doubled++;
                // A doubled shot (100 to 200 damage) must also clear the 1 s cooldown to 0; any
                // other shot keeps exactly 100.
                assertEquals(0f, weapon.getCooldownRemaining());
            } else assertEquals(100f, shot.damageAmount);
        }
        assertTrue(doubled > 0 && doubled < 300);
    }

    @Test
    void podEffectSteersEachMissileTowardTheShipsTargetUntilItIsGone() {
        WeaponSpec pod = host.weaponSpec("ls_pod", WeaponType.MISSILE, WeaponSize.SMALL);
        // A separate destroyer carries the missile pod, so its ship target can be set apart from
        // the fixture ship.
        Ship podShip = host.armed(HullSize.DESTROYER, pod);
        Weapon launcher = (Weapon) podShip.getAllWeapons().get(0);
        launcher.onFire = new ls_pod_effect();
        // The plugin count is taken before firing, so the final check can prove the missiles'
        // plugins are removed.
        int before = host.engine.plugins.size();
        Missile unguided = (Missile) launcher.fire();
        for (int i = 0; i < 5; i++) host.engine.advance(0.1f);
        // With no target, 0.5 s of advancing must leave the facing at 0.
        assertEquals(0f, unguided.getFacing(), "no target, no turn");

        podShip.shipTarget = host.enemy(HullSize.CRUISER, 0f, -2000f);
        Missile missile = (Missile) launcher.fire();
        for (int i = 0; i < 5; i++) host.engine.advance(0.1f);
        // With a target at (0, -2000), the missile must face -45° after 0.5 s and must have issued
        // exactly ACCELERATE then TURN_RIGHT.
        assertEquals(-45f, missile.getFacing(), 0.01f);
        assertEquals(List.of(ShipCommand.ACCELERATE, ShipCommand.TURN_RIGHT), missile.commands);
        host.engine.removeEntity(unguided);
        host.engine.removeEntity(missile);
        host.engine.advance(0.1f);
        // Once both missiles are removed, a single advance must bring the plugin count back to
        // what it was, so each steering plugin must drop itself once its missile is gone.
        assertEquals(before, host.engine.plugins.size());
    }
}
