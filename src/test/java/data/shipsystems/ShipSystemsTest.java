/*
 * Checks ship-system scripts and system-triggered hullmods by running them in the TestHost combat
 * engine and reading ship and engine stats between frames. Each test gives a ship a system through
 * withSystem, calls useSystem, then advances the engine in 0.1-second frames. runSystem does this
 * for four seconds and returns the distinct states the system passed through. Stats are read
 * partway through a use to see the boost, and again after the system ends to see every change
 * undone. temporalPhases holds one shared sequence for the two temporal hullmods, which differ
 * only in the expected time multiplier.
 */
package data.shipsystems;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript.State;
import org.junit.jupiter.api.Test;
import standin.Missile;
import standin.Shield;
import standin.Ship;
import standin.ShipSystem;
import standin.TestHost;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** The ship systems, run by the stand-in as the game runs a used system, and the hullmods in
 * data/shipsystems. */
class ShipSystemsTest {
    /**
     * JUnit Jupiter makes a new test instance per test method by default, so each test starts with
     * its own engine and empty projectile, deployment and status lists.
     */
    final TestHost host = new TestHost();

    /**
     * Replaces any system the ship had with one named "test_system"; tests passing a null script
     * rely on the hullmod given to host.ship to react to the system's use.
     */
    Ship withSystem(Ship ship, ShipSystemStatsScript script) {
        ship.system = new ShipSystem("test_system", ship, script);
        return ship;
    }

    /** Frames until the system is through IN, ACTIVE and OUT; the states seen, in order. */
    List<State> runSystem(Ship ship, Runnable eachFrame) {
        List<State> seen = new ArrayList<>();
        // The system is triggered once before the first frame and the loop never triggers it
        // again, so the list covers a single use.
        ship.useSystem();
        // Forty frames of 0.1 seconds give four seconds, long enough for the systems here to pass
        // IN, ACTIVE and OUT and be seen in COOLDOWN.
        for (int i = 0; i < 40; i++) {
            host.engine.advance(0.1f);
            // A state is added only when it differs from the last one recorded, so frames IN, IN,
            // ACTIVE, ACTIVE, OUT, COOLDOWN collapse to [IN, ACTIVE, OUT, COOLDOWN].
            if (seen.isEmpty() || seen.get(seen.size() - 1) != ship.system.state) seen.add(ship.system.state);
            // The callback runs after the frame's advance, so it sees the stats that frame left
            // behind.
            eachFrame.run();
        }
        return seen;
    }

    @Test
    void bommingRunSpeedsUpDropsBombsAndGetsItsMassBack() {
        Ship ship = withSystem(host.armed(HullSize.DESTROYER, host.weaponSpec("ls_bay", WeaponType.DECORATIVE, WeaponSize.SMALL)), new ls_bomming_run());
        ship.shipTarget = host.enemy(HullSize.CRUISER, 1000f, 0f);
        // Peak max speed and peak mass are kept in an array because the lambda can only change an
        // effectively final local through its elements.
        float[] top = {0f, 0f};
        List<State> states = runSystem(ship, () -> {
            top[0] = Math.max(top[0], ship.getMaxSpeed());
            top[1] = Math.max(top[1], ship.getMass());
        });
        assertEquals(List.of(State.IN, State.ACTIVE, State.OUT, State.COOLDOWN), states);
        // Peak speed reaches 250, against the base of 100 that is restored at the end.
        assertEquals(250f, top[0], 0.01f);
        // Mass rises above its base of 1000 on at least one frame of the run.
        assertTrue(top[1] > 1000f);
        assertFalse(host.engine.projectiles.isEmpty());
        assertEquals(1000f, ship.getMass(), 0.01f);
        assertEquals(100f, ship.getMaxSpeed(), 0.01f);
        assertEquals("WAAAGH!", new ls_bomming_run().getStatusData(0, State.ACTIVE, 1f).text);
    }

    @Test
    void bommingRunDropsOneBombAtATime() {
        Ship ship = withSystem(host.armed(HullSize.DESTROYER, host.weaponSpec("ls_bay", WeaponType.DECORATIVE, WeaponSize.SMALL)), new ls_bomming_run());
        ship.shipTarget = host.enemy(HullSize.CRUISER, 1000f, 0f);
        ship.system.activeDuration = 60f; // some hundred drops: a rare payload among them is sure
        ship.useSystem();
        // 600 frames of 0.1 seconds cover the whole 60-second active time set above.
        for (int i = 0; i < 600; i++) {
            // Projectiles and missiles are counted together, so a payload of either kind counts as
            // a drop.
            int before = host.engine.projectiles.size() + host.engine.missiles.size();
            host.engine.advance(0.1f);
            assertTrue(host.engine.projectiles.size() + host.engine.missiles.size() - before <= 1);
        }
        assertTrue(host.engine.projectiles.size() > 50);
    }

    @Test
    void dakkaFiresFasterAndLongerUntilUnapplied() {
        Ship ship = withSystem(host.ship(HullSize.DESTROYER, "ls_orky"), new ls_dakka());
        host.engine.plugins.clear();
        // The ship is made the player's ship before the use; the status check below reads the
        // entry posted under the system id with index 0.
        host.engine.playerShip = ship;
        ship.useSystem();
        // Ten frames put the first checks one second into the use.
        for (int i = 0; i < 10; i++) host.engine.advance(0.1f);
        // A multiplier of 2.25 is the +125% that the status text must show.
        assertEquals(2.25f, ship.getMutableStats().getBallisticRoFMult().getModifiedValue(), 0.001f);
        // The effective range for a base of 100 must be 104, since 104 / 0.8 = 130.
        assertEquals(130f, ship.getMutableStats().getBallisticWeaponRangeBonus().computeEffective(100f) / 0.8f, 0.01f);
        assertTrue(host.engine.status.get("test_system0").contains("+125%"));
        // Twenty-five more frames make 3.5 seconds in all, by which time the rate of fire is back
        // to 1.
        for (int i = 0; i < 25; i++) host.engine.advance(0.1f);
        assertEquals(1f, ship.getMutableStats().getBallisticRoFMult().getModifiedValue(), 0.001f);
        assertEquals(1.5f, ship.getMutableStats().getRecoilPerShotMult().getModifiedValue(), 0.001f); // ls_orky's recoil stays
    }

    @Test
    void deffSkwadronCallsInBothWingsOncePerUse() {
        Ship source = host.ship(HullSize.CRUISER);
        Ship fighter = withSystem(host.ship(HullSize.FIGHTER), new ls_deff_skwadron());
        fighter.wingSource = source;
        // The source's position is where the called-in ships appear, checked below on x with a
        // tolerance of 1.
        source.getLocation().set(300f, 200f);
        // Both wing ids must resolve to a variant in settings, or the system has nothing to
        // deploy.
        host.settings.variants.put("ls_deff_skwardon_goose_wing", host.variant(HullSize.FIGHTER));
        host.settings.variants.put("ls_deff_skwardon_kilboy_wing", host.variant(HullSize.FIGHTER));
        runSystem(fighter, () -> {});
        assertEquals(4, host.engine.fleetManager(0).deployed.size());
        assertEquals(300f, host.engine.ships.get(3).getLocation().x, 1f);
        assertFalse(host.engine.fleetManager(0).suppressDeploymentMessages);
        // Zeroing the cooldown and advancing one frame makes the system usable again; the second
        // use adds two more deployments, for six.
        fighter.system.cooldown = 0f;
        host.engine.advance(0.1f);
        runSystem(fighter, () -> {});
        assertEquals(6, host.engine.fleetManager(0).deployed.size());
    }

    @Test
    void drillaDriveChargesArmoredAndHeavy() {
        Ship ship = withSystem(host.ship(HullSize.FRIGATE), new ls_drilla_drive());
        ship.useSystem();
        // Two seconds into the use.
        for (int i = 0; i < 20; i++) host.engine.advance(0.1f);
        // A flat +25 on the base of 100, then doubled: (100 + 25) * 2 = 250.
        assertEquals((100f + 25f) * 2f, ship.getMaxSpeed(), 0.01f);
        assertEquals(0.75f, ship.getMutableStats().getArmorDamageTakenMult().getModifiedValue(), 0.001f);
        assertEquals(1297f, ship.getMass(), 0.5f);
        // At 3.5 seconds the system is over, and mass and armor damage taken are back to base.
        for (int i = 0; i < 15; i++) host.engine.advance(0.1f);
        assertEquals(1000f, ship.getMass(), 0.01f);
        assertEquals(1f, ship.getMutableStats().getArmorDamageTakenMult().getModifiedValue(), 0.001f);
    }

    @Test
    void ereWeGoSpeedsUpAndFiresFaster() {
        Ship ship = withSystem(host.ship(HullSize.CRUISER), new ls_ere_we_go());
        ship.useSystem();
        // 1.5 seconds into the use.
        for (int i = 0; i < 15; i++) host.engine.advance(0.1f);
        assertEquals(250f, ship.getMaxSpeed(), 0.01f);
        assertEquals(1.5f, ship.getMutableStats().getBallisticRoFMult().getModifiedValue(), 0.001f);
        assertEquals(0.75f, ship.getMutableStats().getBallisticWeaponFluxCostMod().getMult(), 0.001f);
        // Three seconds in, the stats are restored.
        for (int i = 0; i < 15; i++) host.engine.advance(0.1f);
        assertEquals(1000f, ship.getMass(), 0.01f);
        assertEquals(1f, ship.getMutableStats().getBallisticRoFMult().getModifiedValue(), 0.001f);
    }

    @Test
    void ardFieldZapsTheNearestEnemyWhenItsShieldTakesAHeavyHit() {
        Ship ship = withSystem(host.ship(HullSize.CRUISER, "ls_ard_field"), null);
        // A raised 360-degree shield, so the hit below lands on it.
        ship.shield = new Shield(ship, 360f);
        ship.shield.toggleOn();
        Ship enemy = host.enemy(HullSize.FRIGATE, 400f, 0f);
        host.engine.advance(0.1f);
        // After a second frame the listener count is still one, so the hullmod adds its listener
        // once, not every frame.
        host.engine.advance(0.1f);
        assertEquals(1, host.engine.listeners.size());
        ship.useSystem();
        for (int i = 0; i < 6; i++) host.engine.advance(0.1f);
        // A 300-point kinetic hit on the ship at (100, 0), credited to the enemy frigate 400 units
        // away.
        host.engine.applyDamage(ship, new org.lwjgl.util.vector.Vector2f(100f, 0f), 300f, DamageType.KINETIC, 0f, false, false, enemy);
        assertEquals(1, host.engine.arcs.size());
        assertEquals(enemy.getMaxHitpoints() - 0f, enemy.getHitpoints() + 0f, 0.01f);
        assertEquals(0f, enemy.armorGrid.getArmorValue(enemy.armorGrid.cellAt(enemy.getLocation())[0], enemy.armorGrid.cellAt(enemy.getLocation())[1]), 0.01f);
        // The ship's flux ends at 250 after the shield takes the hit.
        assertEquals(250f, ship.fluxTracker.currFlux, 0.01f);
    }

    /** Charge-up opens the shield all round, the full arc fizzles missiles, time then runs faster
     * for the ship (and slower for the player's view), and at the end all is as it was. */
    void temporalPhases(String mod, float timeMult) {
        Ship ship = withSystem(host.ship(HullSize.CRUISER, mod), null);
        ship.shield = new Shield(ship, 120f);
        host.engine.playerShip = ship;
        // An enemy missile on side 1 with a 100-second flight time, so it is still flying when the
        // system starts.
        Missile missile = new Missile("ls_enemy_rokkit");
        missile.owner = 1;
        missile.maxFlightTime = 100f;
        host.engine.launch(missile, null);
        // A missile on the default side, which the full shield arc must leave alone.
        Missile own = new Missile("ls_own_rokkit");
        own.maxFlightTime = 100f;
        host.engine.launch(own, null);
        host.engine.advance(0.1f);
        ship.useSystem();
        // One frame after the use, the shield is already on.
        host.engine.advance(0.1f);
        assertTrue(ship.shield.isOn());
        assertEquals(true, missile.getCustomData().get("Sese"), "the full arc fizzles the missile");
        assertEquals(0f, missile.getDamageAmount());
        assertNull(own.getCustomData().get("Sese"), "the ship's own missile flies on");
        // Both extremes start at 1, so a run that never changes time fails the checks below.
        float fastest = 1f, slowestView = 1f;
        for (int i = 0; i < 40; i++) {
            host.engine.advance(0.1f);
            fastest = Math.max(fastest, ship.getMutableStats().getTimeMult().getModifiedValue());
            slowestView = Math.min(slowestView, host.engine.getTimeMult().getModifiedValue());
        }
        // With timeMult 1.5 the peak must pass 1.75; with 2.5 it must pass 2.25.
        assertTrue(fastest > 1f + timeMult * 0.5f, "time runs faster for the ship: " + fastest);
        // The player's view slows by the inverse of the ship's peak; for example, a peak of 2
        // gives 0.5.
        assertEquals(1f / fastest, slowestView, 0.001f);
        assertEquals(120f, ship.shield.getArc());
        assertEquals(1f, ship.getMutableStats().getTimeMult().getModifiedValue(), 0.001f);
        assertEquals(1f, host.engine.getTimeMult().getModifiedValue(), 0.001f);
        assertEquals(1f, ship.getMutableStats().getShieldDamageTakenMult().getModifiedValue(), 0.001f);
        // Zero cooldown plus one frame lets the system be used a second time for the death check.
        ship.system.cooldown = 0f;
        host.engine.advance(0.1f);
        ship.useSystem();
        for (int i = 0; i < 15; i++) host.engine.advance(0.1f);
        assertTrue(host.engine.getTimeMult().getModifiedValue() < 1f);
        // A 1e6 high-explosive hit destroys the ship while its system is running.
        host.engine.deal(null, null, ship, ship.getLocation(), 1e6f, DamageType.HIGH_EXPLOSIVE, 0f, true, false, false, false);
        host.engine.advance(0.1f);
        assertEquals(1f, host.engine.getTimeMult().getModifiedValue(), 0.001f, "a dead player ship gives the battle its time back");
    }

    @Test
    void temporalForcefieldRunsItsPhasesInOrder() { temporalPhases("ls_temporal_forcefield", 1.5f); }

    @Test
    void temporalShieldRunsItsPhasesInOrder() { temporalPhases("ls_temporal_shield", 2.5f); }
}
