/* Stand-in host: a ship's (or missile's) stats; each stat is made on first use. */
package standin;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DynamicStatsAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.util.MutableStat;
import com.fs.starfarer.api.util.StatBonus;

import java.util.HashMap;
import java.util.Map;

public class Stats implements MutableShipStatsAPI, DynamicStatsAPI {
    private final Map<String, MutableStat> stats = new HashMap<>();
    private final Map<String, StatBonus> bonuses = new HashMap<>();
    CombatEntityAPI entity;
    ShipVariantAPI variant;

    public Stats(CombatEntityAPI entity, ShipVariantAPI variant) {
        this.entity = entity;
        this.variant = variant;
    }

    /** A stat with the given base the first time it is asked for. */
    public MutableStat stat(String id, float base) { return stats.computeIfAbsent(id, k -> new MutableStat(base)); }
    /** A multiplier (an id with "mult" in it) starts at 1, any other stat at 0 until the host
     * sets its base. */
    public MutableStat getStat(String id) { return stat(id, id.toLowerCase().contains("mult") ? 1f : 0f); }
    public StatBonus getMod(String id) { return bonuses.computeIfAbsent(id, k -> new StatBonus()); }
    public float getValue(String id) { return getStat(id).getModifiedValue(); }

    public CombatEntityAPI getEntity() { return entity; }
    public ShipVariantAPI getVariant() { return variant; }
    /**
     * Dynamic stats share one map with the named stats here, so getDynamic().getStat("maxSpeed")
     * is the same object that getMaxSpeed() returns; in the game, dynamic stats are kept apart
     * from the named ones.
     */
    public DynamicStatsAPI getDynamic() { return this; }
    public MutableStat getMaxSpeed() { return getStat("maxSpeed"); }
    /**
     * Stats that the host never sets, such as acceleration, turn rate or sensor profile, read 0
     * here, while the game sets their base from the hull spec.
     */
    public MutableStat getAcceleration() { return getStat("acceleration"); }
    public MutableStat getDeceleration() { return getStat("deceleration"); }
    public MutableStat getMaxTurnRate() { return getStat("maxTurnRate"); }
    public MutableStat getTurnAcceleration() { return getStat("turnAcceleration"); }
    public MutableStat getFluxDissipation() { return getStat("fluxDissipation"); }
    public MutableStat getMaxCombatReadiness() { return getStat("maxCombatReadiness"); }
    public MutableStat getCRLossPerSecondPercent() { return getStat("cRLossPerSecondPercent"); }
    public MutableStat getTimeMult() { return getStat("timeMult"); }
    public MutableStat getSensorProfile() { return getStat("sensorProfile"); }
    public MutableStat getVentRateMult() { return getStat("ventRateMult"); }
    public MutableStat getRecoilPerShotMult() { return getStat("recoilPerShotMult"); }
    public MutableStat getMaxRecoilMult() { return getStat("maxRecoilMult"); }
    public MutableStat getAutofireAimAccuracy() { return getStat("autofireAimAccuracy"); }
    public MutableStat getCrewLossMult() { return getStat("crewLossMult"); }
    public MutableStat getMinArmorFraction() { return getStat("minArmorFraction"); }
    public MutableStat getAllowZeroFluxAtAnyLevel() { return getStat("allowZeroFluxAtAnyLevel"); }
    public MutableStat getBallisticRoFMult() { return getStat("ballisticRoFMult"); }
    public MutableStat getEnergyRoFMult() { return getStat("energyRoFMult"); }
    public MutableStat getMissileRoFMult() { return getStat("missileRoFMult"); }
    public MutableStat getBallisticAmmoRegenMult() { return getStat("ballisticAmmoRegenMult"); }
    public MutableStat getEnergyAmmoRegenMult() { return getStat("energyAmmoRegenMult"); }
    public MutableStat getMissileAmmoRegenMult() { return getStat("missileAmmoRegenMult"); }
    public MutableStat getEnergyProjectileSpeedMult() { return getStat("energyProjectileSpeedMult"); }
    public MutableStat getShieldDamageTakenMult() { return getStat("shieldDamageTakenMult"); }
    public MutableStat getArmorDamageTakenMult() { return getStat("armorDamageTakenMult"); }
    public MutableStat getHullDamageTakenMult() { return getStat("hullDamageTakenMult"); }
    public MutableStat getEmpDamageTakenMult() { return getStat("empDamageTakenMult"); }
    public MutableStat getEnergyDamageTakenMult() { return getStat("energyDamageTakenMult"); }
    public MutableStat getKineticDamageTakenMult() { return getStat("kineticDamageTakenMult"); }
    public MutableStat getHighExplosiveDamageTakenMult() { return getStat("highExplosiveDamageTakenMult"); }
    public MutableStat getFragmentationDamageTakenMult() { return getStat("fragmentationDamageTakenMult"); }
    public MutableStat getKineticArmorDamageTakenMult() { return getStat("kineticArmorDamageTakenMult"); }
    public MutableStat getKineticShieldDamageTakenMult() { return getStat("kineticShieldDamageTakenMult"); }
    public MutableStat getEngineDamageTakenMult() { return getStat("engineDamageTakenMult"); }
    public MutableStat getWeaponDamageTakenMult() { return getStat("weaponDamageTakenMult"); }
    public MutableStat getShieldUpkeepMult() { return getStat("shieldUpkeepMult"); }
    public MutableStat getShieldUnfoldRateMult() { return getStat("shieldUnfoldRateMult"); }
    public MutableStat getDamageToTargetEnginesMult() { return getStat("damageToTargetEnginesMult"); }
    public MutableStat getDamageToTargetWeaponsMult() { return getStat("damageToTargetWeaponsMult"); }
    public MutableStat getCombatEngineRepairTimeMult() { return getStat("combatEngineRepairTimeMult"); }
    public MutableStat getCombatWeaponRepairTimeMult() { return getStat("combatWeaponRepairTimeMult"); }
    public MutableStat getFighterRefitTimeMult() { return getStat("fighterRefitTimeMult"); }
    public MutableStat getWeaponMalfunctionChance() { return getStat("weaponMalfunctionChance"); }
    public MutableStat getEngineMalfunctionChance() { return getStat("engineMalfunctionChance"); }
    public MutableStat getShieldMalfunctionChance() { return getStat("shieldMalfunctionChance"); }
    public MutableStat getWeaponRangeThreshold() { return getStat("weaponRangeThreshold"); }
    public MutableStat getWeaponRangeMultPastThreshold() { return getStat("weaponRangeMultPastThreshold"); }
    public StatBonus getArmorBonus() { return getMod("armorBonus"); }
    public StatBonus getHullBonus() { return getMod("hullBonus"); }
    public StatBonus getBallisticAmmoBonus() { return getMod("ballisticAmmoBonus"); }
    public StatBonus getMissileAmmoBonus() { return getMod("missileAmmoBonus"); }
    public StatBonus getBallisticWeaponRangeBonus() { return getMod("ballisticWeaponRangeBonus"); }
    public StatBonus getEnergyWeaponRangeBonus() { return getMod("energyWeaponRangeBonus"); }
    public StatBonus getMissileWeaponRangeBonus() { return getMod("missileWeaponRangeBonus"); }
    public StatBonus getBeamWeaponRangeBonus() { return getMod("beamWeaponRangeBonus"); }
    public StatBonus getBeamPDWeaponRangeBonus() { return getMod("beamPDWeaponRangeBonus"); }
    public StatBonus getNonBeamPDWeaponRangeBonus() { return getMod("nonBeamPDWeaponRangeBonus"); }
    public StatBonus getBallisticWeaponDamageMult() { return getMod("ballisticWeaponDamageMult"); }
    public StatBonus getEnergyWeaponDamageMult() { return getMod("energyWeaponDamageMult"); }
    public StatBonus getMissileWeaponDamageMult() { return getMod("missileWeaponDamageMult"); }
    public StatBonus getBallisticWeaponFluxCostMod() { return getMod("ballisticWeaponFluxCostMod"); }
    public StatBonus getEnergyWeaponFluxCostMod() { return getMod("energyWeaponFluxCostMod"); }
    public StatBonus getEffectiveArmorBonus() { return getMod("effectiveArmorBonus"); }
    public StatBonus getEngineHealthBonus() { return getMod("engineHealthBonus"); }
    public StatBonus getWeaponHealthBonus() { return getMod("weaponHealthBonus"); }
    public StatBonus getMissileHealthBonus() { return getMod("missileHealthBonus"); }
    public StatBonus getSystemCooldownBonus() { return getMod("systemCooldownBonus"); }
    public StatBonus getSystemUsesBonus() { return getMod("systemUsesBonus"); }
    public StatBonus getOverloadTimeMod() { return getMod("overloadTimeMod"); }
    public StatBonus getPeakCRDuration() { return getMod("peakCRDuration"); }
    public StatBonus getFighterWingRange() { return getMod("fighterWingRange"); }
    public StatBonus getHitStrengthBonus() { return getMod("hitStrengthBonus"); }
    public StatBonus getDamageToCapital() { return getMod("damageToCapital"); }
    public StatBonus getDamageToCruisers() { return getMod("damageToCruisers"); }
    public StatBonus getDamageToDestroyers() { return getMod("damageToDestroyers"); }
    public StatBonus getDamageToFighters() { return getMod("damageToFighters"); }
    public StatBonus getDamageToMissiles() { return getMod("damageToMissiles"); }
    public StatBonus getMissileMaxSpeedBonus() { return getMod("missileMaxSpeedBonus"); }
    public StatBonus getMissileMaxTurnRateBonus() { return getMod("missileMaxTurnRateBonus"); }
    public StatBonus getMissileTurnAccelerationBonus() { return getMod("missileTurnAccelerationBonus"); }
}
