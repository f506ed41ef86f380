/*
 * Exercises the mod's combat hullmods and the mob-rule plugin on ships built by TestHost, whose
 * engine runs frames through frames(). Most tests create a ship with hullmod ids and read the stat
 * modifiers applied at creation. They then advance frames so the per-frame code runs, and compare
 * stats, commands, tags and collision state to exact numbers. Modules are linked to a parent in
 * both directions. The stompa swap tests create ships from one variant twice to check the slot
 * rewrite and its marker.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import com.fs.starfarer.api.combat.listeners.DamageListener;
import data.utils.ls_RammaShipExplosionListener;
import data.utils.ls_mob_rule;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.Cargo;
import standin.Damage;
import standin.Game;
import standin.Person;
import standin.Sector;
import standin.Shield;
import standin.Ship;
import standin.ShipSystem;
import standin.TestHost;
import standin.Variant;
import standin.Weapon;
import standin.WeaponSpec;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** The hullmods that act in battle, and the mob-rule plugin, through the stand-in engine's frames. */
class BattleHullmodsTest {
    /**
     * A new host per test method, since JUnit makes a new instance for each, so ships, listeners
     * and engine state never carry over.
     */
    final TestHost host = new TestHost();

    void frames(int count, float amount) {
        // Each pass advances the engine once by amount, so frames(20, 0.1f) is two seconds of
        // combat.
        for (int i = 0; i < count; i++) host.engine.advance(amount);
    }

    Ship module(Ship parent, String... mods) {
        Ship child = host.ship(HullSize.FRIGATE, mods);
        // Both links are set because per-frame code may walk from the module to its parent or from
        // the parent to its modules.
        child.parentStation = parent;
        parent.childModules.add(child);
        return child;
    }

    Ship withSystem(Ship ship) {
        // Gives the ship a system that useSystem can start, which the kommando, lambda, ram prow
        // and ramma tests rely on.
        ship.system = new ShipSystem("ls_system", ship, null);
        return ship;
    }

    @Test
    void orkyOverrideBoostsSpeedAndCutsLongRange() {
        WeaponSpec gun = host.weaponSpec("ls_gun", WeaponType.BALLISTIC, WeaponSize.LARGE);
        gun.maxRange = 900f;
        // safetyoverrides is listed so the check below can see it removed from the variant.
        Ship ship = host.armed(HullSize.FRIGATE, gun, "ls_orky_override", "ls_badmoons", "safetyoverrides");
        assertEquals(130f, ship.getMaxSpeed(), 0.01f);
        assertEquals(0f, ship.getMutableStats().getDeceleration().getMult());
        // The expected range keeps the first 500 units and a fifth of the rest: with a base of
        // 990, a tenth above the spec's 900, that is 500 + 490 × 0.2 = 598.
        assertEquals(500f + (990f - 500f) * 0.2f, ship.getAllWeapons().get(0).getRange(), 0.01f);
        assertEquals(0.9f, ship.getMutableStats().getShieldDamageTakenMult().getModifiedValue(), 0.001f);
        assertEquals(0f, ship.getMutableStats().getVentRateMult().getModifiedValue());
        assertFalse(ship.getVariant().hasHullMod("safetyoverrides"));
        // The override applies to a cruiser with ls_orky, but not to this frigate or to a capital
        // ship.
        assertFalse(host.settings.hullMod("ls_orky_override").isApplicableToShip(ship));
        assertTrue(host.settings.hullMod("ls_orky_override").isApplicableToShip(host.ship(HullSize.CRUISER, "ls_orky")));
        assertFalse(host.settings.hullMod("ls_orky_override").isApplicableToShip(host.ship(HullSize.CAPITAL_SHIP, "ls_orky")));
        Ship bloodaxe = host.ship(HullSize.CRUISER, "ls_orky_override", "ls_bloodaxes");
        // Bloodaxes cut a 10 s system cooldown to 8 s, a fifth off.
        assertEquals(8f, bloodaxe.getMutableStats().getSystemCooldownBonus().computeEffective(10f), 0.001f);
    }

    @Test
    void orkySubSlowsWhilePhased() {
        Ship ship = host.ship(HullSize.DESTROYER, "ls_orky_sub");
        ship.phaseCloak = new ShipSystem("phasecloak", ship, null);
        // The phase time multiplier is already set at creation, before any frame runs.
        assertEquals(0.5f, ship.getMutableStats().getDynamic().getValue("phase_time_mult"), 0.001f);
        ship.phaseCloak.toggle();
        frames(1, 0.1f);
        // One frame after phasing, top speed drops to 80; twenty frames after unphasing it is back
        // to 100.
        assertEquals(80f, ship.getMaxSpeed(), 0.01f);
        ship.phaseCloak.toggle();
        frames(20, 0.1f);
        assertEquals(100f, ship.getMaxSpeed(), 0.01f);
        // A ship with no cloak at all must get through a frame and keep its full speed.
        ship.phaseCloak = null;
        frames(1, 0.1f); // a ship with no cloak at all
        assertEquals(100f, ship.getMaxSpeed(), 0.01f);
    }

    @Test
    void rokModuleFollowsItsParentsOverrideAndOverload() {
        Ship parent = host.ship(HullSize.CRUISER, "ls_orky_override");
        Ship child = module(parent, "ls_RokModule");
        Ship target = host.enemy(HullSize.CRUISER, 2000f, 0f);
        parent.shipTarget = target;
        // The parent is forced into a 3 s overload before the frame, so the module's copy of it
        // can be checked.
        parent.fluxTracker.forceOverload(3f);
        frames(1, 0.1f);
        assertTrue(child.drone);
        assertEquals(500f, child.getMutableStats().getWeaponRangeThreshold().getModifiedValue(), 0.01f);
        assertEquals(1.5f, child.getMutableStats().getWeaponDamageTakenMult().getModifiedValue(), 0.001f);
        assertSame(target, child.getShipTarget());
        // One 0.1 s frame has passed since the overload began, so at least 2.8 of its 3 s must
        // remain on the module.
        assertTrue(child.fluxTracker.getOverloadTimeRemaining() >= 2.8f);
        assertEquals(0.5f, child.getMutableStats().getDynamic().getValue("explosion_damage_mult"), 0.001f);

        parent.variant.removeMod("ls_orky_override");
        frames(1, 0.1f);
        // Removing the parent's override must take the module's 500-unit range threshold back to
        // zero on the next frame.
        assertEquals(0f, child.getMutableStats().getWeaponRangeThreshold().getModifiedValue(), 0.01f);
    }

    @Test
    void invictusModuleIsAWeakDroneThatTurnsItsBlastHighExplosive() {
        Ship parent = host.ship(HullSize.CAPITAL_SHIP);
        Ship child = module(parent, "ls_invictus_module", "frontshield");
        frames(1, 0.1f);
        assertTrue(child.drone);
        assertFalse(child.getVariant().hasHullMod("frontshield"));
        assertEquals(0.1f, child.getMutableStats().getEffectiveArmorBonus().getMult(), 0.001f);
        assertEquals(120f, child.getMutableStats().getBallisticWeaponRangeBonus().computeEffective(100f), 0.01f);
        assertTrue(child.hasListenerOfClass(ls_RammaShipExplosionListener.class));

        // Zeroing the armor cell at the near ship's centre lets the blast reach its hull, so the
        // hull check below proves that damage got through.
        Ship near = host.enemy(HullSize.FRIGATE, 150f, 0f);
        int[] centre = near.armorGrid.cellAt(near.getLocation());
        near.armorGrid.setArmorValue(centre[0], centre[1], 0f);
        Ship shielded = host.enemy(HullSize.FRIGATE, -150f, 0f);
        // A 360-degree shield that is switched on means the blast on this ship lands as a shield
        // hit.
        shielded.shield = new Shield(shielded, 360f);
        shielded.shield.toggleOn();
        Map<CombatEntityAPI, DamageType> blasts = new HashMap<>();
        // Records the damage type of every hit whose source is the module, keyed by the ship hit.
        host.engine.addListener((DamageListener) (source, target, result) -> {
            if (source == child) blasts.put(target, ((Damage) result).getType());
        });
        // The 5000-damage collision kills the module, and its explosion then hits both neighbours
        // from a hulk, the case ls_RammaShipExplosionListener looks for.
        host.engine.collide(near, child, 5000f);
        assertTrue(child.isHulk());
        // The unshielded ship's blast turns HIGH_EXPLOSIVE because ls_RammaShipExplosionListener
        // rewrites the type only when the source ship is a hulk and shieldHit is false.
        assertEquals(DamageType.HIGH_EXPLOSIVE, blasts.get(near));
        assertTrue(near.getHitpoints() < near.getMaxHitpoints());
        assertEquals(DamageType.ENERGY, blasts.get(shielded), "a blast on a raised shield keeps its type");
    }

    @Test
    void armorModuleHidesAsAHulkAndSharesItsParentsFlux() {
        Ship parent = host.ship(HullSize.CAPITAL_SHIP);
        Ship child = module(parent, "ls_armor_module");
        child.getLocation().set(100f, -100f);
        parent.fluxTracker.increaseFlux(500f, true);
        // One short frame is enough for the module to hide itself: it is hulked, made a drone,
        // tagged and moved.
        frames(1, 0.01f);
        assertTrue(child.isHulk() && child.drone && child.hasTag(ls_armor_module.LS_MODULE_HULKED));
        // Its x is set to half the map width, away from where it was placed at (100, -100).
        assertEquals(host.engine.mapWidth / 2f, child.getLocation().x, 0.01f);
        // Its flux is the parent's flux level times the module's own maximum, within 5 units.
        assertEquals(parent.getFluxLevel() * child.getMaxFlux(), child.fluxTracker.currFlux, 5f);

        // A 10-point hit brings the hidden module back into play, and a 5000-point hit kills it
        // and marks it dead.
        host.engine.deal(null, null, child, child.getLocation(), 10f, DamageType.KINETIC, 0f, true, false, false, false);
        assertFalse(child.isHulk());
        host.engine.deal(null, null, child, child.getLocation(), 5000f, DamageType.KINETIC, 0f, true, false, false, false);
        assertTrue(child.hasTag(ls_armor_module.LS_MODULE_DEAD));
    }

    @Test
    void bosspoleRaisesCommandPointsOnTheFlagshipOnly() {
        Ship flagship = host.ship(HullSize.CRUISER, "ls_orky", "ls_bosspole");
        Ship other = host.ship(HullSize.CRUISER, "ls_orky", "ls_bosspole");
        // Only the ship set as the engine's player ship counts as the flagship.
        host.engine.playerShip = flagship;
        frames(1, 0.1f);
        // The flagship gains a flat 2 to its command point rate; the other ship with the same
        // hullmods gains nothing.
        assertEquals(2f, flagship.getMutableStats().getDynamic().getMod("command_point_rate_flat").getFlatBonus());
        assertEquals(0f, other.getMutableStats().getDynamic().getMod("command_point_rate_flat").getFlatBonus());
        assertEquals(0.75f, flagship.getMutableStats().getMaxCombatReadiness().getModifiedValue(), 0.001f);
    }

    @Test
    void bosspoleNeedsOrkyAndABigHull() {
        host.hullMod("ls_bosspole");
        var bosspole = host.settings.hullMod("ls_bosspole");
        // The missing ls_orky is reported first even on a cruiser; with ls_orky present the size
        // rule decides, and a capital ship gets no reason.
        assertEquals("Requires the Orky hullmod.", bosspole.getUnapplicableReason(host.ship(HullSize.CRUISER)));
        assertEquals("Can only be installed on cruisers and capital ships.", bosspole.getUnapplicableReason(host.ship(HullSize.FRIGATE, "ls_orky")));
        assertNull(bosspole.getUnapplicableReason(host.ship(HullSize.CAPITAL_SHIP, "ls_orky")));
        assertTrue(bosspole.isApplicableToShip(host.ship(HullSize.CAPITAL_SHIP, "ls_orky")));
        assertFalse(bosspole.isApplicableToShip(host.ship(HullSize.DESTROYER, "ls_orky")));
    }

    @Test
    void broadsideStretchesHardpointGunsAndReloadsThemFaster() {
        WeaponSpec gun = host.weaponSpec("ls_gun", WeaponType.BALLISTIC, WeaponSize.SMALL);
        gun.mountType = WeaponType.COMPOSITE;
        gun.maxRange = 750f;
        Ship ship = host.ship(HullSize.CRUISER, "ls_broadside");
        // A hand-built small hardpoint slot holding the composite-mount gun, so the range and
        // cooldown checks read a hardpoint.
        Weapon hardpoint = new Weapon(gun, ship, new standin.Slot("HP", WeaponSize.SMALL, true, new org.lwjgl.util.vector.Vector2f()));
        ship.weapons.add(hardpoint);
        // 750 units of base range read back as 800 on the hardpoint.
        assertEquals(800f, hardpoint.getRange(), 0.01f);
        // The 200 flux is added before firing; after one 0.01 s frame the gun must have 0.89 s of
        // cooldown left and the flux must sit at least 45 below 250.
        ship.fluxTracker.increaseFlux(200f, true);
        hardpoint.fire();
        frames(1, 0.01f);
        assertEquals(0.89f, hardpoint.getCooldownRemaining(), 0.001f);
        assertTrue(ship.fluxTracker.currFlux < 250f - 45f + 0.01f);
    }

    @Test
    void bommerDoublesAmmoAndSpeedsUpLargeGuns() {
        WeaponSpec gun = host.weaponSpec("ls_gun", WeaponType.BALLISTIC, WeaponSize.LARGE);
        Ship ship = host.armed(HullSize.CRUISER, gun, "ls_bommer");
        // Missile ammo doubles: a base of 100 computes to 200.
        assertEquals(200f, ship.getMutableStats().getMissileAmmoBonus().computeEffective(100f), 0.01f);
        ((Weapon) ship.getAllWeapons().get(0)).fire();
        frames(1, 0.01f);
        assertEquals(0.79f, ship.getAllWeapons().get(0).getCooldownRemaining(), 0.001f);
        // A variant carrying the magazines hullmod gets the reason naming both incompatible
        // hullmods.
        assertEquals("Incompatible with Expanded Missile Racks and Expanded Magazines.",
                host.settings.hullMod("ls_bommer").getUnapplicableReason(host.engine.createShip(new Variant(ship.variant.hullSpec, "magazines"), 0)));
    }

    @Test
    void kommandoHidesUntilItFiresOrAnEnemyComesClose() {
        WeaponSpec gun = host.weaponSpec("ls_gun", WeaponType.BALLISTIC, WeaponSize.SMALL);
        Ship ship = withSystem(host.armed(HullSize.FRIGATE, gun, "ls_kommando"));
        // With no shot fired and no enemy near, one frame hides the ship: no collisions and 60%
        // opacity.
        frames(1, 0.1f);
        assertEquals(CollisionClass.NONE, ship.collisionClass);
        assertEquals(0.6f, ship.alphaMult, 0.001f);

        ((Weapon) ship.getAllWeapons().get(0)).firing = true;
        // Firing reveals it on the next frame, with collisions and full opacity back.
        frames(1, 0.1f);
        assertEquals(CollisionClass.SHIP, ship.collisionClass);
        assertEquals(1f, ship.alphaMult);

        ((Weapon) ship.getAllWeapons().get(0)).firing = false;
        // After the guns stop, using the system hides it again and cuts its sensor profile to 0.8.
        ship.useSystem();
        frames(1, 0.1f);
        assertEquals(CollisionClass.NONE, ship.collisionClass);
        assertEquals(0.8f, ship.getMutableStats().getSensorProfile().getMult(), 0.001f);
    }

    @Test
    void kommandoIsRevealedByANearbyEnemy() {
        Ship ship = withSystem(host.ship(HullSize.FRIGATE, "ls_kommando"));
        // An enemy 300 units away must reveal the ship within 12 frames of 0.1 s, with no shot
        // fired.
        host.enemy(HullSize.FRIGATE, 300f, 0f);
        frames(12, 0.1f);
        assertEquals(CollisionClass.SHIP, ship.collisionClass);
    }

    @Test
    void lambdaEngineeringFiresDecorationsWhileTheSystemRuns() {
        WeaponSpec deco = host.weaponSpec("ls_deco", WeaponType.DECORATIVE, WeaponSize.SMALL);
        Ship ship = withSystem(host.armed(HullSize.DESTROYER, deco, "ls_lambda_engineering"));
        // The energy rate of fire bonus is already set at creation.
        assertEquals(1.25f, ship.getMutableStats().getEnergyRoFMult().getModifiedValue(), 0.001f);
        ship.useSystem();
        frames(6, 0.1f);
        assertTrue(ship.system.isActive());
        // The hullmod's combat code is called directly once the system is active, and it must
        // force the decorative weapon to fire.
        host.settings.hullMod("ls_lambda_engineering").advanceInCombat(ship, 0.1f);
        assertTrue(((Weapon) ship.getAllWeapons().get(0)).forceFire);
    }

    @Test
    void ramProwHardensItsModuleFromTheParent() {
        Ship parent = withSystem(host.ship(HullSize.CAPITAL_SHIP, "ls_ard_case"));
        Ship prow = module(parent, "ls_ram_prow");
        // The damage resistances come from the module's own hullmod at creation; the 500 flat
        // armor appears only after a frame, under the ls_ard_case parent.
        assertEquals(0.8f, prow.getMutableStats().getHighExplosiveDamageTakenMult().getModifiedValue(), 0.001f);
        assertEquals(0.1f, prow.getMutableStats().getDynamic().getValue("explosion_damage_mult"), 0.001f);
        frames(1, 0.1f);
        assertEquals(500f, prow.getMutableStats().getArmorBonus().getFlatBonus());
        parent.useSystem();
        frames(6, 0.1f);
        // While the parent's system runs, the prow takes half hull damage.
        assertEquals(0.5f, prow.getMutableStats().getHullDamageTakenMult().getModifiedValue(), 0.001f);
        Ship heavy = module(host.ship(HullSize.CAPITAL_SHIP, "heavyarmor"), "ls_ram_prow");
        frames(1, 0.1f);
        // Under a heavyarmor parent without ls_ard_case, the prow's flat armor is 150 instead.
        assertEquals(150f, heavy.getMutableStats().getArmorBonus().getFlatBonus());
    }

    @Test
    void rammaChargesTheTargetAndRamsWithHighExplosive() {
        Ship ramma = withSystem(host.ship(HullSize.DESTROYER, "ls_ramma", "advancedoptics"));
        // An AI plugin with no overrides of its own, so the ship has an AI rather than none.
        ramma.ai = new com.fs.starfarer.api.combat.ShipAIPlugin() {};
        Ship target = host.enemy(HullSize.CRUISER, 100f, 0f);
        ramma.shipTarget = target;
        assertFalse(ramma.getVariant().hasHullMod("advancedoptics"));
        // Advanced optics is stripped, and range past 600 units counts at a fifth.
        assertEquals(600f, ramma.getMutableStats().getWeaponRangeThreshold().getModifiedValue(), 0.01f);
        assertEquals(0.2f, ramma.getMutableStats().getWeaponRangeMultPastThreshold().getModifiedValue(), 0.001f);
        boolean charged = false;
        // Waits up to 12 frames for one frame whose commands hold both ACCELERATE and USE_SYSTEM,
        // with the target 100 units away.
        for (int i = 0; i < 12 && !charged; i++) {
            host.engine.advance(0.1f);
            charged = ramma.commands.contains(ShipCommand.ACCELERATE) && ramma.commands.contains(ShipCommand.USE_SYSTEM);
        }
        assertTrue(charged);
        // Ramming the target must deal HIGH_EXPLOSIVE collision damage.
        assertEquals(DamageType.HIGH_EXPLOSIVE, host.engine.collide(ramma, target, 100f).getType());
    }

    @Test
    void skarBoyzGetACaptainThenHitHarder() {
        Ship ship = host.ship(HullSize.FRIGATE, "ls_skar_boyz");
        // The first frame hands the ship an aggressive captain that is not the default one; the
        // damage bonus shows only on the frame after.
        frames(1, 0.1f);
        Person captain = (Person) ship.getCaptain();
        assertEquals("aggressive", captain.personality);
        assertFalse(captain.isDefault());
        frames(1, 0.1f);
        // Once the captain is in place, ballistic damage computes 100 to 110.
        assertEquals(110f, ship.getMutableStats().getBallisticWeaponDamageMult().computeEffective(100f), 0.01f);
        assertFalse(host.settings.hullMod("ls_skar_boyz").isApplicableToShip(ship));
        assertTrue(host.settings.hullMod("ls_skar_boyz").isApplicableToShip(host.ship(HullSize.FRIGATE, "ls_orky")));
    }

    @Test
    void snakebitesRegenerateHullWithinTheirBudget() {
        Ship ship = host.ship(HullSize.CRUISER, "ls_snakebites");
        // EMP damage taken drops to a tenth.
        assertEquals(0.1f, ship.getMutableStats().getEmpDamageTakenMult().getModifiedValue(), 0.001f);
        ship.setHitpoints(500f);
        frames(10, 1f);
        // Regeneration is 0.2% of the 1000 maximum hull per second, so ten 1 s frames add 1000 ×
        // 0.002 × 10 = 20.
        assertEquals(500f + 1000f * 0.002f * 10f, ship.getHitpoints(), 0.01f);
        ship.setHitpoints(990f);
        frames(10, 1f);
        // Starting at 990, the same ten seconds would add 20 but stop at the 1000 maximum.
        assertEquals(1000f, ship.getHitpoints(), 0.01f);
    }

    @Test
    void snazzdakkaStretchesEveryGunAndSpeedsUpLargeOnes() {
        WeaponSpec gun = host.weaponSpec("ls_gun", WeaponType.BALLISTIC, WeaponSize.LARGE);
        gun.refireDelay = 0.5f;
        Ship ship = host.armed(HullSize.CRUISER, gun, "ls_snazzdakka");
        assertEquals(600f, ship.getAllWeapons().get(0).getRange(), 0.01f);
        ((Weapon) ship.getAllWeapons().get(0)).fire();
        frames(1, 0.01f);
        // From a 0.5 s refire delay, the cooldown left after one 0.01 s frame must be 0.365 s.
        assertEquals(0.365f, ship.getAllWeapons().get(0).getCooldownRemaining(), 0.001f);
    }

    @Test
    void unstableRokkitPackBlowsUpOnAHeavyHit() {
        host.weaponSpec("ls_rokkit_pack", WeaponType.MISSILE, WeaponSize.SMALL);
        Ship ship = host.ship(HullSize.FRIGATE, "ls_unstable_rokkit_pack");
        ship.setHitpoints(400f);
        Vector2f bow = new Vector2f(ship.getLocation().x + 90f, ship.getLocation().y);
        // The armor cell at the bow point, 90 units ahead of centre, is zeroed so the 120-point
        // kinetic hit reaches hull.
        ship.armorGrid.setArmorValue(ship.armorGrid.cellAt(bow)[0], ship.armorGrid.cellAt(bow)[1], 0f);
        frames(1, 0.1f);
        // A single 120-point kinetic hit must set the pack off once, leaving exactly one missile
        // in the engine.
        host.engine.deal(null, null, ship, bow, 120f, DamageType.KINETIC, 0f, true, false, false, false);
        assertEquals(1, host.engine.missiles.size(), "its own blast doesn't set it off again");
        assertEquals(400f - 120f - (200f - 100f), ship.getHitpoints(), 0.01f); // the centre's armor takes 100
        // Damage to fighters carries a percent modifier of 50, read back as a 1.5 multiplier.
        assertEquals(1.5f, ship.getMutableStats().getDamageToFighters().getPercentMod() / 100f + 1f, 0.001f);
    }

    @Test
    void weirdShipsGetFasterWithFlux() {
        Ship ship = host.ship(HullSize.DESTROYER, "ls_weird");
        // Flux is set directly, then the combat code is called once outside the frame loop.
        ship.fluxTracker.currFlux = 500f;
        host.settings.hullMod("ls_weird").advanceInCombat(ship, 0.1f);
        // At that flux, both top speed and energy damage read 110.
        assertEquals(110f, ship.getMaxSpeed(), 0.01f);
        assertEquals(110f, ship.getMutableStats().getEnergyWeaponDamageMult().computeEffective(100f), 0.01f);
    }

    /** The swap hullmod moves the HEAD slot from its weapon to the next and marks the choice; the
     * other, empty slots get a marked module too. */
    void swapCycles(String mod, String head, String nextHead, String nextMarker) {
        host.weaponSpec(head, WeaponType.BALLISTIC, WeaponSize.LARGE);
        Variant variant = host.variant(HullSize.CAPITAL_SHIP, mod);
        variant.addWeapon("HEAD", head);
        // Creating a ship from the variant runs the swap: HEAD takes the next head and the marker
        // hullmod is added, with four slots filled and five hullmods on the variant.
        host.engine.createShip(variant, 0);
        assertEquals(nextHead, variant.weapons.get("HEAD"));
        assertTrue(variant.hasHullMod(nextMarker));
        assertEquals(4, variant.weapons.size());
        assertEquals(5, variant.hullMods.size());
        // The same variant object is created again, so it already carries the first run's head and
        // marker.
        host.engine.createShip(variant, 0);
        assertEquals(nextHead, variant.weapons.get("HEAD"), "a marked slot stays as it is");
    }

    @Test
    void stompaSwapBaCyclesItsModules() { swapCycles("ls_stompa_swap_ba", "ls_stompa_head_hat", "ls_stompa_head_kannon", "ls_selector_stompa_head_krusha"); }

    @Test
    void stompaSwapBmCyclesItsModules() {
        for (int i = 0; i < 10; i++) { // a random pick would miss one of these twenty swaps
            // Each round runs both directions of the bm table, so every one of the twenty swaps
            // must land on its listed head.
            swapCycles("ls_stompa_swap_bm", "ls_stompa_head_eye_bm", "ls_stompa_head_missile", "ls_selector_stompa_head_missile");
            swapCycles("ls_stompa_swap_bm", "ls_stompa_head_missile", "ls_stompa_head_eye_bm", "ls_selector_stompa_head_eye");
        }
    }

    @Test
    void stompaSwapDsCyclesItsModules() { swapCycles("ls_stompa_swap_ds", "ls_stompa_head_horn", "ls_stompa_head_eye", "ls_selector_stompa_head_eye"); }

    @Test
    void stompaSwapEsCyclesItsModules() { swapCycles("ls_stompa_swap_es", "ls_stompa_head_burna", "ls_stompa_head_horn_red", "ls_selector_stompa_head_horn"); }

    @Test
    void stompaSwapGoCyclesItsModules() { swapCycles("ls_stompa_swap_go", "ls_stompa_head_eye_go", "ls_stompa_head_horn_go", "ls_selector_stompa_head_horn"); }

    @Test
    void stompaSwapPicksAtRandomForWeaponsOutsideItsTables() {
        for (String mod : new String[] {"ls_stompa_swap_bm", "ls_stompa_swap_ds"}) {
            Variant variant = host.variant(HullSize.CAPITAL_SHIP, mod);
            // Three slots hold a gun that no swap table lists; creation must replace each of them,
            // and the variant still ends with five hullmods.
            for (String slot : new String[] {"BELLY", "GUN_ARM", "TECH_ARM"}) variant.addWeapon(slot, "ls_gun");
            host.engine.createShip(variant, 0);
            assertFalse(variant.weapons.containsValue("ls_gun"), mod);
            assertEquals(5, variant.hullMods.size(), mod);
        }
    }

    @Test
    void stompaSwapStripsModuleWeaponsFromThePlayersCargo() {
        // A fresh sector gives Global a player fleet whose cargo the swap can read.
        Global.setSector(new Sector(Game.FACTIONS));
        host.weaponSpec("ls_stompa_head_hat", WeaponType.BALLISTIC, WeaponSize.LARGE);
        host.weaponSpec("ls_gun", WeaponType.BALLISTIC, WeaponSize.SMALL);
        Cargo cargo = (Cargo) Global.getSector().getPlayerFleet().getCargo();
        cargo.weapons.put("ls_stompa_head_hat", 2);
        cargo.weapons.put("ls_gun", 3);
        // Creating the stompa with owner -1 must strip its head weapon from the cargo, while the
        // three ls_gun stay.
        Ship stompa = host.engine.createShip(host.variant(HullSize.CAPITAL_SHIP, "ls_stompa_swap_ba"), -1);
        assertEquals(java.util.Map.of("ls_gun", 3), cargo.weapons);
        // Once built, the stompa no longer counts as a ship the swap applies to.
        assertFalse(host.settings.hullMod("ls_stompa_swap_ba").isApplicableToShip(stompa));
    }

    @Test
    void mobRuleGivesEachSideItsCappedBonus() {
        Ship[] player = new Ship[12];
        // Twelve orky frigates plus the bosspole cruiser make 13 orky ships on the player side,
        // the 13 stored under ls_mob_rule_player_data below.
        for (int i = 0; i < player.length; i++) player[i] = host.ship(HullSize.FRIGATE, "ls_orky");
        Ship boss = host.ship(HullSize.CRUISER, "ls_orky", "ls_bosspole");
        host.engine.playerShip = player[0];
        // The enemy side has four destroyers, carrying ls_orky, ls_orky_commission twice, or
        // No101_Orky.
        Ship enemy = host.enemy(HullSize.DESTROYER, 5000f, 0f, "ls_orky");
        host.enemy(HullSize.DESTROYER, 5000f, 500f, "ls_orky_commission");
        host.enemy(HullSize.DESTROYER, 5000f, 900f, "ls_orky_commission");
        Ship no101 = host.enemy(HullSize.DESTROYER, 5000f, -500f, "No101_Orky");
        // Twenty frames of 0.02 s (0.4 s) leave rates of fire untouched; the bonus first shows on
        // the 21st frame.
        frames(20, 0.02f);
        assertEquals(1f, player[0].getMutableStats().getBallisticRoFMult().getModifiedValue(), 0.001f);
        frames(1, 0.02f);
        // The player side gets 13% faster ballistic fire and takes 13% less hull damage, and the
        // bosspole cruiser gets 13% more flux dissipation.
        assertEquals(1.13f, player[0].getMutableStats().getBallisticRoFMult().getModifiedValue(), 0.001f);
        assertEquals(0.87f, player[0].getMutableStats().getHullDamageTakenMult().getModifiedValue(), 0.001f);
        assertEquals(1.13f, boss.getMutableStats().getFluxDissipation().getMult(), 0.001f);
        // The enemy side gets its own, smaller bonus, 3% faster fire and 1.5% less hull damage,
        // and the No101_Orky ship gets the same.
        assertEquals(1.03f, enemy.getMutableStats().getBallisticRoFMult().getModifiedValue(), 0.001f);
        assertEquals(0.985f, enemy.getMutableStats().getHullDamageTakenMult().getModifiedValue(), 0.001f);
        assertEquals(1.03f, no101.getMutableStats().getBallisticRoFMult().getModifiedValue(), 0.001f);
        assertEquals(13f, (Float) host.engine.getCustomData().get("ls_mob_rule_player_data"), 0.001f);
        // Four status lines are shown, two of them the small-ships and klans lines.
        assertEquals(4, host.engine.status.size());
        assertTrue(host.engine.status.get(ls_mob_rule.INFO3).startsWith("Mob Rule: small ships"));
        assertTrue(host.engine.status.get(ls_mob_rule.INFO4).startsWith("Mob Rule: klans"));
    }
}
