/*
 * Checks the effects hullmods apply when a ship is built: each test builds ships or variants
 * through the TestHost and reads back stats, weapon ranges, armor cells, tooltip text and the mods
 * left on the variant. The helpers hit and hitAt fire one kinetic projectile through host.engine
 * and return the damage it dealt. Rams and wreck blasts go through host.engine.collide instead.
 * Several tests also check that one hullmod strips another from the variant, and the test at the
 * end clears the static MagicIncompatibleHullmods warning list before it asserts on it.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import data.utils.ls_RamDamageListener;
import data.utils.ls_ShipExplosionListener;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import org.magiclib.util.MagicIncompatibleHullmods;
import standin.Damage;
import standin.Projectile;
import standin.Ship;
import standin.TestHost;
import standin.Tooltip;
import standin.Variant;
import standin.WeaponSpec;

import static org.junit.jupiter.api.Assertions.*;

/** The hullmods that act when a ship is built, installed on stand-in ships. */
class ShapingHullmodsTest {
    /**
     * JUnit 5 creates a new test-class instance for each test method by default, so every test
     * gets a fresh host and no ship or stat change carries over between tests.
     */
    final TestHost host = new TestHost();

    /**
     * Sums the armor and hull damage of a hit landed on the target's own location, so callers
     * compare one number whatever split armor and hull took.
     */
    static float hit(TestHost host, Ship shooter, Ship target, float damage) {
        Damage result = hitAt(host, shooter, target, target.getLocation(), damage);
        return result.getTotalDamageToArmor() + result.getDamageToHull();
    }

    /**
     * The damage type is fixed as kinetic, so any kinetic-damage-taken modifier on the target
     * affects every hit fired through this helper.
     */
    static Damage hitAt(TestHost host, Ship shooter, Ship target, Vector2f point, float damage) {
        Projectile shot = new Projectile("ls_bolt", shooter, null);
        shot.damageAmount = damage;
        shot.damageType = DamageType.KINETIC;
        return host.engine.hit(shot, target, point);
    }

    /**
     * Builds a ballistic spec named "ls_gun" of the given size; the pump test shows a small one
     * keeps a range of 500 with no range mods, which is the base the range sums below start from.
     */
    WeaponSpec ballistic(WeaponSize size) {
        return host.weaponSpec("ls_gun", WeaponType.BALLISTIC, size);
    }

    @Test
    void orkyTradesRangeAndRecoilForSpeedAndToughness() {
        // Safetyoverrides goes in alongside orky so the test can check that orky strips it from
        // the variant.
        Variant variant = host.variant(HullSize.FRIGATE, "ls_orky", "safetyoverrides");
        Ship ship = host.engine.createShip(variant, 0);
        assertEquals(130f, ship.getMaxSpeed(), 0.01f);
        assertEquals(0.8f, ship.getMutableStats().getBallisticWeaponRangeBonus().getMult(), 0.001f);
        // Weapon health of 100 becomes 175, so orky adds 75% on top of the base.
        assertEquals(175f, ship.getMutableStats().getWeaponHealthBonus().computeEffective(100f), 0.01f);
        assertEquals(0.75f, ship.getMutableStats().getPeakCRDuration().getMult(), 0.001f);
        assertEquals(1.5f, ship.getMutableStats().getRecoilPerShotMult().getModifiedValue(), 0.001f);
        assertFalse(variant.hasHullMod("safetyoverrides"));
        assertTrue(ship.hasListenerOfClass(ls_ShipExplosionListener.class) && ship.hasListenerOfClass(ls_RamDamageListener.class));
        // Description parameter 4, "20%", is the size of the ballistic range cut checked above
        // (multiplier 0.8).
        assertEquals("30", host.settings.hullMod("ls_orky").getDescriptionParam(0, HullSize.FRIGATE));
        assertEquals("20%", host.settings.hullMod("ls_orky").getDescriptionParam(4, HullSize.FRIGATE));

        Tooltip tooltip = new Tooltip();
        host.settings.hullMod("ls_orky").addPostDescriptionSection(tooltip, HullSize.FRIGATE, ship, 400f, false);
        // The post-description section must add exactly 11 lines, so adding or removing a tooltip
        // line means changing this count.
        assertEquals(11, tooltip.lines.size());
        // Only the last tooltip line is checked, and only for containing this text.
        assertTrue(tooltip.lines.get(tooltip.lines.size() - 1).contains("10\u8258\u7eff\u76ae\u8239"));
    }

    @Test
    void orkyRamsHarderAndItsWreckExplodesHarder() {
        Ship orky = host.ship(HullSize.FRIGATE, "ls_orky");
        Ship plain = host.ship(HullSize.FRIGATE);
        Ship target = host.enemy(HullSize.CRUISER, 0f, 0f);
        // A ram taken at 100 comes out as 125 for orky and 100 for the plain ship. The plain
        // weapon hit below stays at 100, so the bonus applies only to collisions.
        assertEquals(125f, host.engine.collide(orky, target, 100f).modified(), 0.01f);
        assertEquals(100f, host.engine.collide(plain, target, 100f).modified(), 0.01f);
        assertEquals(100f, hit(host, orky, target, 100f), 0.01f);

        float hull = target.getHitpoints();
        // A 5000 ram from the target kills the orky ship, and its wreck blast then strikes the
        // target.
        host.engine.collide(target, orky, 5000f);
        assertTrue(orky.isHulk());
        // The hull loss must equal this product, 312.5, so a change to either factor in the
        // hullmod has to be mirrored here.
        assertEquals(1000f * 0.25f * 1.25f, hull - target.getHitpoints(), 0.01f); // its centre armor is gone
    }

    @Test
    void orkyCoreCancelsOrkyRangePenaltyAndAddsMalfunctions() {
        Ship ship = host.armed(HullSize.DESTROYER, ballistic(WeaponSize.MEDIUM), "ls_orky", "ls_orky_core");
        // Range is 500 × 1.2 × 0.8 = 480, so the core's multiplier and orky's 0.8 stack by
        // multiplication.
        assertEquals(500f * 1.2f * 0.8f, ship.getAllWeapons().get(0).getRange(), 0.01f);
        // Recoil is 0.75 here against 1.5 with orky alone, so the core halves it.
        assertEquals(0.75f, ship.getMutableStats().getRecoilPerShotMult().getModifiedValue(), 0.001f);
        assertEquals(0.45f, ship.getMutableStats().getMaxCombatReadiness().getModifiedValue(), 0.001f);
        assertEquals(0.01f, ship.getMutableStats().getWeaponMalfunctionChance().getModifiedValue(), 0.001f);
    }

    @Test
    void commissionAddsPeakTimeOnlyToOrkyShips() {
        Ship orky = host.ship(HullSize.FRIGATE, "ls_orky_commission", "ls_orky");
        Ship plain = host.ship(HullSize.FRIGATE, "ls_orky_commission");
        // The crew loss cut applies without orky; only the peak-time bonus below depends on it.
        assertEquals(0.75f, plain.getMutableStats().getCrewLossMult().getModifiedValue(), 0.001f);
        assertEquals(0f, plain.getMutableStats().getPeakCRDuration().getPercentMod());
        assertEquals(15f, orky.getMutableStats().getPeakCRDuration().getPercentMod());
    }

    @Test
    void reducedExplosionShrinksTheWreckBlast() {
        Ship rok = host.ship(HullSize.CRUISER, "ls_RokReducedExplosion");
        assertEquals(0.5f, rok.getMutableStats().getDynamic().getValue("explosion_damage_mult"), 0.001f);
        assertEquals(0.25f, rok.getMutableStats().getDynamic().getValue("explosion_radius_mult"), 0.001f);
        // The frigate sits 200 units from the rok cruiser; with the shrunken blast it must come
        // through the wreck explosion untouched.
        Ship near = host.enemy(HullSize.FRIGATE, 200f, 0f);
        host.engine.collide(near, rok, 5000f);
        assertTrue(rok.isHulk());
        assertEquals(near.getMaxHitpoints(), near.getHitpoints());
    }

    @Test
    void apeironReactorSpeedsUpTime() {
        assertEquals(1.2f, host.ship(HullSize.CRUISER, "ls_apeiron_reactor").getMutableStats().getTimeMult().getModifiedValue(), 0.001f);
        // Description parameter 0 ("20%") matches the 1.2 time multiplier.
        assertEquals("20%", host.settings.hullMod("ls_apeiron_reactor").getDescriptionParam(0, HullSize.CRUISER));
    }

    @Test
    void ardCaseThickensArmorAndNeedsOrky() {
        // Heavyarmor is added so the test can check that ard case strips it from the variant.
        Ship ship = host.ship(HullSize.FRIGATE, "ls_orky", "ls_ard_case", "heavyarmor");
        // The centre armor cell holds 1800 with orky and ard case together.
        assertEquals(1800f, ship.getArmorGrid().getArmorValue(0, 0), 0.01f);
        assertEquals(0.1f, ship.getMutableStats().getEffectiveArmorBonus().getMult(), 0.001f);
        // A 1.4 shield-damage multiplier matches description parameter 6, "40%".
        assertEquals(1.4f, ship.getMutableStats().getShieldDamageTakenMult().getModifiedValue(), 0.001f);
        assertFalse(ship.getVariant().hasHullMod("heavyarmor"));

        Ship plain = host.ship(HullSize.FRIGATE);
        assertFalse(host.settings.hullMod("ls_ard_case").isApplicableToShip(plain));
        // The refusal text is compared exactly, so any wording change must be copied here.
        assertEquals("Requires the Orky hullmod.", host.settings.hullMod("ls_ard_case").getUnapplicableReason(plain));
        assertTrue(host.settings.hullMod("ls_ard_case").isApplicableToShip(ship));
        assertEquals("40%", host.settings.hullMod("ls_ard_case").getDescriptionParam(6, HullSize.FRIGATE));
        // The S-mod effect of ard case is flagged as a penalty, which the next test covers.
        assertTrue(host.settings.hullMod("ls_ard_case").isSModEffectAPenalty());
    }

    @Test
    void ardCaseAsSModTradesShieldsForMoreArmor() {
        Variant variant = host.variant(HullSize.FRIGATE, "ls_orky", "ls_ard_case");
        variant.sMods.add("ls_ard_case");
        Ship ship = host.engine.createShip(variant, 0);
        // As an S-mod the armor cell holds 600 × 3.5 = 2100, above the 1800 of the plain install.
        assertEquals(600f * 3.5f, ship.getArmorGrid().getArmorValue(0, 0), 0.01f);
        assertEquals(1.25f, ship.getMutableStats().getHighExplosiveDamageTakenMult().getModifiedValue(), 0.001f);
        // Shields take 1.6 here against 1.4 for the plain install. S-mod parameter 0, "25%",
        // matches the 1.25 HE multiplier above.
        assertEquals(1.6f, ship.getMutableStats().getShieldDamageTakenMult().getModifiedValue(), 0.001f);
        assertEquals("25%", host.settings.hullMod("ls_ard_case").getSModDescriptionParam(0, HullSize.FRIGATE, ship));
    }

    @Test
    void baaLengthensPeakTimeAndShortensOverloads() {
        Ship ship = host.ship(HullSize.DESTROYER, "ls_baa");
        // A peak time of 100 becomes 130, a 30% rise.
        assertEquals(130f, ship.getMutableStats().getPeakCRDuration().computeEffective(100f), 0.01f);
        assertEquals(0.75f, ship.getMutableStats().getOverloadTimeMod().getMult(), 0.001f);
    }

    @Test
    void badmoonsAddRangeBySize() {
        Ship frigate = host.armed(HullSize.FRIGATE, ballistic(WeaponSize.SMALL), "ls_badmoons");
        Ship cruiser = host.armed(HullSize.CRUISER, ballistic(WeaponSize.SMALL), "ls_badmoons");
        // A small ballistic with base range 500 gains 50 on a frigate (550) and 75 on a cruiser
        // (575), so the bonus grows with hull size.
        assertEquals(550f, frigate.getAllWeapons().get(0).getRange(), 0.01f);
        assertEquals(575f, cruiser.getAllWeapons().get(0).getRange(), 0.01f);
        assertEquals(0.8f, frigate.getMutableStats().getMaxCombatReadiness().getModifiedValue(), 0.001f);
    }

    @Test
    void basiliskGazeExtendsPointDefence() {
        WeaponSpec pd = host.weaponSpec("ls_pd", WeaponType.ENERGY, WeaponSize.SMALL);
        pd.aiHints.add(WeaponAPI.AIHints.PD);
        WeaponSpec beam = host.weaponSpec("ls_pd_beam", WeaponType.ENERGY, WeaponSize.SMALL);
        beam.aiHints.add(WeaponAPI.AIHints.PD);
        beam.beam = true;
        // A plain PD weapon reaches 600 and a PD beam 700, so beams get the larger bonus.
        assertEquals(600f, host.armed(HullSize.DESTROYER, pd, "ls_basilisk_gaze").getAllWeapons().get(0).getRange(), 0.01f);
        assertEquals(700f, host.armed(HullSize.DESTROYER, beam, "ls_basilisk_gaze").getAllWeapons().get(0).getRange(), 0.01f);
        // Range-changing mods report affectsOPCosts as true.
        assertTrue(host.settings.hullMod("ls_basilisk_gaze").affectsOPCosts());
    }

    @Test
    void blitzaSpeedsEnergyShotsAndItsSModAddsRateOfFire() {
        Ship plain = host.ship(HullSize.FRIGATE, "ls_blitza");
        assertEquals(1.33f, plain.getMutableStats().getEnergyProjectileSpeedMult().getModifiedValue(), 0.001f);
        assertEquals(10f, plain.getMutableStats().getEnergyWeaponFluxCostMod().getPercentMod());
        // Without the S-mod, energy rate of fire stays at exactly 1.
        assertEquals(1f, plain.getMutableStats().getEnergyRoFMult().getModifiedValue());

        Variant variant = host.variant(HullSize.FRIGATE, "ls_orky", "ls_blitza");
        variant.sMods.add("ls_blitza");
        Ship smod = host.engine.createShip(variant, 0);
        // The S-mod variant also has orky installed. The S-mod adds 1.25 rate of fire and swaps
        // the +10% flux cost for a 0.75 multiplier.
        assertEquals(1.25f, smod.getMutableStats().getEnergyRoFMult().getModifiedValue(), 0.001f);
        assertEquals(0f, smod.getMutableStats().getEnergyWeaponFluxCostMod().getPercentMod());
        assertEquals(0.75f, smod.getMutableStats().getEnergyWeaponFluxCostMod().getMult(), 0.001f);
    }

    @Test
    void bloodaxesShrugOffShotsFromAfar() {
        Ship target = host.enemy(HullSize.FRIGATE, 0f, 0f, "ls_bloodaxes");
        Ship near = host.ship(HullSize.FRIGATE);
        Ship far = host.ship(HullSize.FRIGATE);
        // Shooter distance from the target at the origin decides the reduction: a shot from 300
        // lands in full, one from 1000 loses 10%.
        near.getLocation().set(300f, 0f);
        far.getLocation().set(1000f, 0f);
        assertEquals(100f, hit(host, near, target, 100f), 0.01f);
        assertEquals(90f, hit(host, far, target, 100f), 0.01f);
        assertEquals(0.8f, target.getMutableStats().getSensorProfile().getMult(), 0.001f);
    }

    @Test
    void boardingHangerHalvesFighterRange() {
        Ship ship = host.ship(HullSize.CRUISER, "ls_boarding_hanger");
        assertEquals(0.5f, ship.getMutableStats().getFighterWingRange().getMult(), 0.001f);
        // The dynamic stat under this key gets a flat bonus of 1.
        assertEquals(1f, ship.getMutableStats().getDynamic().getMod("converted_hangar_no_dp_increase").getFlatBonus());
    }

    @Test
    void kanToughensPartsAndSoftensSmallHits() {
        Ship kan = host.enemy(HullSize.FRIGATE, 0f, 0f, "ls_kan", "ls_ard_case");
        // Weapon health goes 100 to 150 on the frigate; engine health doubles on the cruiser.
        assertEquals(150f, kan.getMutableStats().getWeaponHealthBonus().computeEffective(100f), 0.01f);
        assertEquals(200f, host.ship(HullSize.CRUISER, "ls_kan").getMutableStats().getEngineHealthBonus().computeEffective(100f), 0.01f);
        // Kan strips ard case from the variant.
        assertFalse(kan.getVariant().hasHullMod("ls_ard_case"));
        Ship shooter = host.ship(HullSize.FRIGATE);
        // A 50-damage hit drops to 45 while a 200-damage hit lands in full, so the cut only
        // applies below some hit size between the two.
        assertEquals(45f, hit(host, shooter, kan, 50f), 0.01f);
        assertEquals(200f, hit(host, shooter, kan, 200f), 0.01f);
    }

    @Test
    void loadsaGenerataSpeedsUpOrkyShipsAndSoftensShields() {
        // Time flow rises to 1.1 only when orky is also installed. The shield-damage cut applies
        // either way, matching parameter 2, "10%".
        assertEquals(1.1f, host.ship(HullSize.FRIGATE, "ls_orky", "ls_loadsa_generata").getMutableStats().getTimeMult().getModifiedValue(), 0.001f);
        Ship plain = host.ship(HullSize.FRIGATE, "ls_loadsa_generata");
        assertEquals(1f, plain.getMutableStats().getTimeMult().getModifiedValue(), 0.001f);
        assertEquals(0.9f, plain.getMutableStats().getShieldDamageTakenMult().getModifiedValue(), 0.001f);
        assertEquals("10%", host.settings.hullMod("ls_loadsa_generata").getDescriptionParam(2, HullSize.FRIGATE));
    }

    @Test
    void mekRepairsFasterAndOverloadsLonger() {
        Ship ship = host.ship(HullSize.DESTROYER, "ls_mek");
        assertEquals(0.75f, ship.getMutableStats().getCombatWeaponRepairTimeMult().getModifiedValue(), 0.001f);
        // Energy weapon damage of 100 becomes 120.
        assertEquals(120f, ship.getMutableStats().getEnergyWeaponDamageMult().computeEffective(100f), 0.01f);
        assertEquals(1.5f, ship.getMutableStats().getOverloadTimeMod().getMult(), 0.001f);
    }

    @Test
    void moreIsBigStretchesSmallBallisticsAndTheirAmmo() {
        WeaponSpec small = ballistic(WeaponSize.SMALL);
        // Max ammo is set to 100 so the 50% increase is visible. Both max and current ammo must
        // read 150, so current ammo follows the raised maximum.
        small.maxAmmo = 100;
        Ship ship = host.armed(HullSize.DESTROYER, small, "ls_more_is_big");
        // A small ballistic reaches 800 from 500, while the medium one below reaches 650.
        assertEquals(800f, ship.getAllWeapons().get(0).getRange(), 0.01f);
        assertEquals(150, ship.getAllWeapons().get(0).getMaxAmmo());
        assertEquals(150, ship.getAllWeapons().get(0).getAmmo());
        Ship medium = host.armed(HullSize.DESTROYER, host.weaponSpec("ls_big", WeaponType.BALLISTIC, WeaponSize.MEDIUM), "ls_more_is_big");
        assertEquals(650f, medium.getAllWeapons().get(0).getRange(), 0.01f);
    }

    @Test
    void morkGazeExtendsPointDefenceAndSteadiesGuns() {
        WeaponSpec pd = host.weaponSpec("ls_pd", WeaponType.BALLISTIC, WeaponSize.SMALL);
        pd.aiHints.add(WeaponAPI.AIHints.PD);
        Ship ship = host.armed(HullSize.DESTROYER, pd, "ls_mork_gaze");
        assertEquals(600f, ship.getAllWeapons().get(0).getRange(), 0.01f);
        // Max recoil is halved ship-wide, separate from the PD range bonus.
        assertEquals(0.5f, ship.getMutableStats().getMaxRecoilMult().getModifiedValue(), 0.001f);
    }

    @Test
    void pumpLengthensFlamersOnly() {
        WeaponSpec burna = host.weaponSpec("ls_burna", WeaponType.ENERGY, WeaponSize.SMALL);
        Ship ship = host.armed(HullSize.FRIGATE, burna, "ls_pump");
        // The weapon with id "ls_burna" goes from 500 to 600, while a plain small ballistic keeps
        // 500, so the bonus is chosen by weapon rather than by type or size.
        assertEquals(600f, ship.getAllWeapons().get(0).getRange(), 0.01f);
        assertEquals(500f, host.armed(HullSize.FRIGATE, ballistic(WeaponSize.SMALL), "ls_pump").getAllWeapons().get(0).getRange(), 0.01f);
        // Max CR is 0.65 alone and 0.7 alongside orky.
        assertEquals(0.65f, ship.getMutableStats().getMaxCombatReadiness().getModifiedValue(), 0.001f);
        assertEquals(0.7f, host.ship(HullSize.FRIGATE, "ls_orky", "ls_pump").getMutableStats().getMaxCombatReadiness().getModifiedValue(), 0.001f);
    }

    @Test
    void ramProwShipDescribesItsRam() {
        host.hullMod("ls_ram_prow_ship");
        assertEquals("4000", host.settings.hullMod("ls_ram_prow_ship").getDescriptionParam(0, HullSize.CRUISER));
        // Parameter 0 gives "4000" for a cruiser, while index 4 has no parameter and returns null.
        assertNull(host.settings.hullMod("ls_ram_prow_ship").getDescriptionParam(4, HullSize.CRUISER));
    }

    @Test
    void rammingGobThickensTheFrontArmor() {
        Ship ship = host.ship(HullSize.DESTROYER, "ls_ramming_gob");
        Ship shooter = host.ship(HullSize.FRIGATE);
        // The same 500 hit costs 115 armor at x = 90 ("the bow") against 100 at x = -90 ("the
        // stern").
        assertEquals(115f, hitAt(host, shooter, ship, new Vector2f(90f, 0f), 500f).getTotalDamageToArmor(), 0.01f, "the bow");
        assertEquals(100f, hitAt(host, shooter, ship, new Vector2f(-90f, 0f), 500f).getTotalDamageToArmor(), 0.01f, "the stern");
        assertEquals(0.9f, ship.getMutableStats().getMaxSpeed().getMult(), 0.001f);

        Variant variant = host.variant(HullSize.DESTROYER, "ls_orky", "ls_ramming_gob");
        variant.sMods.add("ls_ramming_gob");
        Ship smod = host.engine.createShip(variant, 0);
        // With orky and the S-mod, max hull becomes 1100 and the 0.9 speed multiplier is gone.
        assertEquals(1100f, smod.getMaxHitpoints(), 0.01f);
        assertEquals(1f, smod.getMutableStats().getMaxSpeed().getMult(), 0.001f);
    }

    @Test
    void ramshackleSavesCrewAndRepairs() {
        Ship ship = host.ship(HullSize.FRIGATE, "ls_ramshackle");
        assertEquals(0.75f, ship.getMutableStats().getCrewLossMult().getModifiedValue(), 0.001f);
        // The dynamic stat under this key gets a flat 0.3.
        assertEquals(0.3f, ship.getMutableStats().getDynamic().getMod("insta_repair_fraction").getFlatBonus(), 0.001f);
    }

    @Test
    void rokShrugsOffKineticAndDropsArdCase() {
        // The warnings list is static and shared across tests, so it is cleared first; otherwise
        // warnings from earlier builds would break the exact-list check at the end.
        MagicIncompatibleHullmods.warnings.clear();
        Ship ship = host.ship(HullSize.CAPITAL_SHIP, "ls_orky", "ls_rok", "ls_ard_case");
        assertEquals(0.8f, ship.getMutableStats().getKineticDamageTakenMult().getModifiedValue(), 0.001f);
        assertEquals(200f, ship.getMutableStats().getEffectiveArmorBonus().getFlatBonus());
        assertFalse(ship.getVariant().hasHullMod("ls_ard_case"));
        // With ard case removed, the armor cell keeps 100, with none of ard case's thickening.
        assertEquals(100f, ship.getArmorGrid().getArmorValue(0, 0), 0.01f);
        // Exactly one warning is expected, naming the removed mod and the mod that caused it.
        assertEquals(java.util.List.of("ls_ard_case: ls_rok"), MagicIncompatibleHullmods.warnings);
    }

    @Test
    void rokkitRuntsDoubleAmmoButHalveLongRangeLargeMissiles() {
        WeaponSpec large = host.weaponSpec("ls_big_rokkit", WeaponType.MISSILE, WeaponSize.LARGE);
        // The range is set to 2000 and ammo to 10 so the large missile falls under the halving:
        // current ammo must drop to 5.
        large.maxRange = 2000f;
        large.maxAmmo = 10;
        Ship ship = host.armed(HullSize.CRUISER, large, "ls_rokkit_runts");
        assertEquals(5, ship.getAllWeapons().get(0).getAmmo());
        // Ship-wide missile ammo still doubles (100 to 200), and kinetic damage taken rises to 1.2
        // as the cost.
        assertEquals(200f, ship.getMutableStats().getMissileAmmoBonus().computeEffective(100f), 0.01f);
        assertEquals(1.2f, ship.getMutableStats().getKineticDamageTakenMult().getModifiedValue(), 0.001f);
    }

    @Test
    void thundaChargaHitsHarderAtAFluxCost() {
        Ship plain = host.ship(HullSize.DESTROYER, "ls_thunda_charga");
        assertEquals(1.25f, plain.getMutableStats().getEnergyWeaponFluxCostMod().getMult(), 0.001f);
        assertEquals(0.9f, plain.getMutableStats().getEnergyWeaponRangeBonus().getMult(), 0.001f);
        // Energy range falls to 0.9 alone and to 0.8 alongside orky.
        assertEquals(0.8f, host.ship(HullSize.DESTROYER, "ls_orky", "ls_thunda_charga").getMutableStats().getEnergyWeaponRangeBonus().getMult(), 0.001f);
    }

    @Test
    void stompaHeadHornArmorsAndRamsHarder() {
        Ship stompa = host.ship(HullSize.CAPITAL_SHIP, "ls_selector_stompa_head_horn");
        assertEquals(175f, stompa.getArmorGrid().getArmorValue(0, 0), 0.01f);
        Ship target = host.enemy(HullSize.CRUISER, 0f, 0f);
        // A ram of 100 comes out at 150 for this capital ship, against orky's 125.
        assertEquals(150f, host.engine.collide(stompa, target, 100f).modified(), 0.01f);
        // The display sort order (2000) and category index (3) are asserted exactly.
        assertEquals(2000, host.settings.hullMod("ls_selector_stompa_head_horn").getDisplaySortOrder());
        assertEquals(3, host.settings.hullMod("ls_selector_stompa_head_horn").getDisplayCategoryIndex());
    }
}
