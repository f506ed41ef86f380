/*
 * Runs every combat frame to give ships with the ork hull mods a stat bonus that grows with how
 * many such ships their side has deployed. advance waits 20 frames after first checking for the
 * player ship. It then asks getTotalAndMaximum for each side's summed contribution and cap, and
 * uses mobrulecontribution to weigh each ship that passes shouldContributeToBonus. The capped
 * value goes to applyBonus, is shown as player status lines and is stored in the engine's custom
 * data. applyBonus records each manager it touched in managers, and cleanUp checks that set before
 * removing the BONUS_ID modifiers.
 */
package data.utils;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatFleetManagerAPI;
import com.fs.starfarer.api.combat.DeployedFleetMemberAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.input.InputEventAPI;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ls_mob_rule extends BaseEveryFrameCombatPlugin {
    private static class ls_mob_rule_data{
        float player_bonus=0;
        float enemy_bonus = 0;
    }
    /**
     * Set only by init; advance returns at once while this is null.
     */
    private CombatEngineAPI engine;
    private int skipFrame = 0;
    /**
     * Only whether this is null matters: the first non-null player ship arms the 20-frame delay
     * once.
     */
    private ShipAPI playerShip_last = null;
    /**
     * Fleet managers that applyBonus has modified; cleanUp acts only on managers in this set and
     * removes each one, so one application is cleaned up once.
     */
    private final Set<CombatFleetManagerAPI> managers = new HashSet<>();
    /**
     * Starting cap on a side's bonus; each cap-raising ship adds 5, up to MAX_MAXIMUM.
     */
    public  static float BASE_MAXIMUM = 10.0f;
    public static float MAX_MAXIMUM = 30.0f;
    /**
     * Every stat change uses this one id, so applying and removing both address the same modifier
     * entry.
     */
    public static String BONUS_ID = "ls_mob_bonus";
    /**
     * Keys passed to maintainStatusForPlayerShip; each distinct key is its own status entry.
     */
    public static Object INFO = new Object();
    public static Object INFO2 = new Object();
    public static Object INFO3 = new Object();
    public static Object INFO4 = new Object();
    /**
     * Supplies the engine reference that advance and the helper methods use; until it runs,
     * advance does nothing.
     */
    public void init(CombatEngineAPI engine) {
        this.engine = engine;
    }
    @Override
    public void advance(float amount, List<InputEventAPI> events) {
        if (engine == null) return;
        if (engine.isPaused()) return;
        // wait a few frames after the player ship first appears before applying bonuses
        if (playerShip_last == null){
            // If there is no player ship yet this stays null, so skipFrame is set back to 20 on
            // every frame and no bonus is applied until one exists.
            playerShip_last = engine.getPlayerShip();
            skipFrame = 20;
        }
        if (skipFrame>0){
            skipFrame--;
            return;
        }
        // Indexes 0 and 1 are the two sides; each array is {total, maximum} already cut to whole
        // numbers.
        int[] player_effect =getTotalAndMaximum(engine.getFleetManager(0));
        int[] enemy_effect =getTotalAndMaximum(engine.getFleetManager(1));
        if (player_effect!=null&&enemy_effect!=null){
            float player_bonus_total=player_effect[0];
            float player_bonus_max=player_effect[1];
            float enemy_bonus_total=enemy_effect[0];
            float enemy_bonus_max=enemy_effect[1];
            CombatFleetManagerAPI player=engine.getFleetManager(0);
            CombatFleetManagerAPI enemy =engine.getFleetManager(1);
            // The bonus is the total clipped by the cap: a total of 6 with a cap of 15 gives 6,
            // and a total of 40 with a cap of 30 gives 30.
            float player_bonus=Math.min(player_bonus_max,player_bonus_total);
            float enemy_bonus=Math.min(enemy_bonus_max,enemy_bonus_total);
            // A side whose total cuts to 0 (for example a lone commission-only ship worth 0.5) has
            // the modifiers of earlier frames cleaned up.
            if (player_bonus!=0){
                applyBonus(player,player_bonus);
                // These status calls repeat each frame to keep the entries shown; the second shows
                // 2.5 times the bonus, the same factor applyBonus uses for CR loss and the
                // electronic warfare penalty.
                engine.maintainStatusForPlayerShip(INFO, Global.getSettings().getSpriteName("ui", "icon_tactical_electronic_warfare"),I18nUtil.getString("misc","ls_mob_rule_T"), I18nUtil.getString("misc","ls_mob_rule_D")+player_bonus +" %",false);
                engine.maintainStatusForPlayerShip(INFO2, Global.getSettings().getSpriteName("ui", "icon_tactical_electronic_warfare"),I18nUtil.getString("misc","ls_mob_rule_T2"), I18nUtil.getString("misc","ls_mob_rule_D2")+player_bonus*2.5f +" %",false);
                engine.maintainStatusForPlayerShip(INFO3, Global.getSettings().getSpriteName("ui", "icon_tactical_electronic_warfare"),I18nUtil.getString("misc","ls_mob_rule_T3"), I18nUtil.getString("misc","ls_mob_rule_D3") +player_bonus +" %",false);
                engine.maintainStatusForPlayerShip(INFO4, Global.getSettings().getSpriteName("ui", "icon_tactical_electronic_warfare"),I18nUtil.getString("misc","ls_mob_rule_T4"), I18nUtil.getString("misc","ls_mob_rule_D4") +player_bonus,false);
                // Written only when the bonus is nonzero, so this entry keeps the last nonzero
                // value after the bonus falls to zero.
                engine.getCustomData().put("ls_mob_rule_player_data",player_bonus);
            } else cleanUp(player);
            if (enemy_bonus!=0){
                applyBonus(enemy,enemy_bonus);
                engine.getCustomData().put("ls_mob_rule_enemy_data",enemy_bonus);
            } else cleanUp(enemy);
        }else {
            cleanUp(engine.getFleetManager(0));
            cleanUp(engine.getFleetManager(1));
        }

    }
    /**
     * Only ships with one of the three ork hull mods count; fighter wings, stations and station
     * modules never do, and a null variant is rejected before any hasHullMod call.
     */
    private boolean shouldContributeToBonus(DeployedFleetMemberAPI dp_ship) {
        if (dp_ship.isFighterWing()) return false;
        if (dp_ship.isStation()) return false;
        if (dp_ship.isStationModule()) return false;
        if (dp_ship.getShip().getVariant()==null) return false;
        if (dp_ship.getShip().getVariant().hasHullMod("ls_orky")||dp_ship.getShip().getVariant().hasHullMod("No101_Orky")||dp_ship.getShip().getVariant().hasHullMod("ls_orky_commission")) {
            return true;
        }
        return false;
    }
    /**
     * Returns the first matching weight, so mods never add up. A commission-only ship counts 0.5
     * even with a big megaphone, and a megaphone ship counts 5 even with an effigy. Golden paint
     * counts 2 only alongside ls_orky, and any other qualifying ship counts 1.
     */
    private float mobrulecontribution(DeployedFleetMemberAPI dp_ship) {
        ShipVariantAPI variant = dp_ship.getShip().getVariant();
        if (variant.hasHullMod("ls_orky_commission")&&!variant.hasHullMod("ls_orky")) return 0.5f;
        if (variant.hasHullMod("ls_big_megaphone")) return 5f;
        if (variant.hasHullMod("ls_selector_stompa_head_hat")) return 3f;
        if (variant.hasHullMod("ls_effigy")) return 2f;
        if (variant.hasHullMod("ls_golden_paint")&&variant.hasHullMod("ls_orky")) return 2f;
        if (variant.hasHullMod("ls_weird")) return 2f;
        return 1f;
    }
    /**
     * Sums each qualifying ship's weight. Each qualifying ship with ls_bosspole, ls_big_megaphone
     * or ls_effigy raises the cap by 5, clamped at MAX_MAXIMUM. Example: a megaphone ship (5), a
     * plain ship (1) and a commission-only ship (0.5) give a total of 6.5 and a cap of 15. Four
     * bosspole ships take the cap to 30, where it stays.
     */
    private int[] getTotalAndMaximum(CombatFleetManagerAPI manager) {
        float totalB = 0;
        float maxB = BASE_MAXIMUM;
        // Read again on each call, so totals follow the current deployment.
        List<DeployedFleetMemberAPI> dp_ships = manager.getDeployedCopyDFM();
        for (DeployedFleetMemberAPI dp_ship : dp_ships) {
            if (!shouldContributeToBonus(dp_ship)) continue;
            totalB += mobrulecontribution(dp_ship);
            if (dp_ship.getShip().getVariant().hasHullMod("ls_bosspole")||dp_ship.getShip().getVariant().hasHullMod("ls_big_megaphone")||dp_ship.getShip().getVariant().hasHullMod("ls_effigy")){
                maxB = Math.min(maxB + 5f, MAX_MAXIMUM);
            }
        }
        // The casts drop fractions, so half-point ships add to the bonus only in pairs: 6.5
        // becomes 6.
        return new int[]{(int)totalB, (int)maxB};
    }
    /**
     * Removes the BONUS_ID modifiers from a manager that applyBonus has touched; for any other
     * manager it does nothing. The manager leaves the set first, so a repeat call is a no-op until
     * applyBonus adds it again.
     */
    private void cleanUp(CombatFleetManagerAPI manager){
        if (managers.contains(manager)){
            managers.remove(manager);
            List<DeployedFleetMemberAPI> dp_ships = manager.getDeployedCopyDFM();
            for (DeployedFleetMemberAPI dp_ship : dp_ships) {
                if (dp_ship.isFighterWing())continue;
                // Fighter wings and entries without a ship are skipped before the ship's variant
                // is read.
                if (dp_ship.getShip()==null)continue;
                if (dp_ship.getShip().getVariant().hasHullMod("ls_orky")||dp_ship.getShip().getVariant().hasHullMod("No101_Orky")){
                    dp_ship.getShip().getMutableStats().getEnergyRoFMult().unmodify(BONUS_ID);
                    dp_ship.getShip().getMutableStats().getBallisticRoFMult().unmodify(BONUS_ID);
                    dp_ship.getShip().getMutableStats().getFluxDissipation().unmodify(BONUS_ID);
                    dp_ship.getShip().getMutableStats().getCRLossPerSecondPercent().unmodify(BONUS_ID);
                    dp_ship.getShip().getMutableStats().getDynamic().getMod("electronic_warfare_penalty_mod").unmodify(BONUS_ID);
                    // These hull-size removals mirror the frigate and destroyer branches in
                    // applyBonus.
                    if (dp_ship.getShip().getHullSize().equals(ShipAPI.HullSize.FRIGATE)){
                        dp_ship.getShip().getMutableStats().getHullDamageTakenMult().unmodify(BONUS_ID);
                        dp_ship.getShip().getMutableStats().getArmorDamageTakenMult().unmodify(BONUS_ID);
                        dp_ship.getShip().getMutableStats().getDamageToCapital().unmodify(BONUS_ID);
                        dp_ship.getShip().getMutableStats().getDamageToCruisers().unmodify(BONUS_ID);
                        dp_ship.getShip().getMutableStats().getDamageToDestroyers().unmodify(BONUS_ID);
                    }
                    if (dp_ship.getShip().getHullSize().equals(ShipAPI.HullSize.DESTROYER)){
                        dp_ship.getShip().getMutableStats().getHullDamageTakenMult().unmodify(BONUS_ID);
                        dp_ship.getShip().getMutableStats().getArmorDamageTakenMult().unmodify(BONUS_ID);
                        dp_ship.getShip().getMutableStats().getDamageToCapital().unmodify(BONUS_ID);
                        dp_ship.getShip().getMutableStats().getDamageToCruisers().unmodify(BONUS_ID);
                    }
                    if (dp_ship.getShip().getVariant().hasHullMod("ls_weird")){
                        dp_ship.getShip().getMutableStats().getShieldDamageTakenMult().unmodify(BONUS_ID);
                        dp_ship.getShip().getMutableStats().getEnergyWeaponDamageMult().unmodify(BONUS_ID);
                        dp_ship.getShip().getMutableStats().getSystemCooldownBonus().unmodify(BONUS_ID);
                    }
                    if (dp_ship.getShip().getVariant().hasHullMod("ls_deathskull")){
                        dp_ship.getShip().getMutableStats().getOverloadTimeMod().unmodify(BONUS_ID);
                        dp_ship.getShip().getMutableStats().getEffectiveArmorBonus().unmodify(BONUS_ID);
                    }
                    if (dp_ship.getShip().getVariant().hasHullMod("ls_badmoons")){
                        dp_ship.getShip().getMutableStats().getHitStrengthBonus().unmodify(BONUS_ID);
                        dp_ship.getShip().getMutableStats().getMissileMaxTurnRateBonus().unmodify(BONUS_ID);
                        dp_ship.getShip().getMutableStats().getMissileTurnAccelerationBonus().unmodify(BONUS_ID);
                    }
                    if (dp_ship.getShip().getVariant().hasHullMod("ls_evilsuns")){
                        dp_ship.getShip().getMutableStats().getMissileMaxSpeedBonus().unmodify(BONUS_ID);
                        if (dp_ship.getShip().hasLaunchBays()){
                            dp_ship.getShip().getMutableStats().getFighterRefitTimeMult().unmodify(BONUS_ID);
                        }else {
                            dp_ship.getShip().getMutableStats().getMaxSpeed().unmodify(BONUS_ID);
                        }
                    }
                    if (dp_ship.getShip().getVariant().hasHullMod("ls_snakebites")){
                        dp_ship.getShip().getMutableStats().getHullDamageTakenMult().unmodify(BONUS_ID);
                    }
                    if (dp_ship.getShip().getVariant().hasHullMod("ls_bloodaxes")){
                        dp_ship.getShip().getMutableStats().getDamageToTargetEnginesMult().unmodify(BONUS_ID);
                        dp_ship.getShip().getMutableStats().getDamageToTargetWeaponsMult().unmodify(BONUS_ID);
                    }
                    if (dp_ship.getShip().getVariant().hasHullMod("ls_goffs")){
                        if (dp_ship.getShip().getVariant().hasHullMod("ls_ramma")){
                            dp_ship.getShip().getMutableStats().getMaxSpeed().unmodify(BONUS_ID);
                        }else {
                            dp_ship.getShip().getMutableStats().getBallisticWeaponDamageMult().unmodify(BONUS_ID);
                        }
                    }
                }
            }
        }
    }
    /**
     * Applies the bonus, as a percentage, to every ship with ls_orky or No101_Orky, and runs every
     * frame. Because the id never changes, each call replaces the stored modifier rather than
     * adding another. Example with bonus 6: rate of fire and flux dissipation become x1.06, and CR
     * loss and the electronic warfare penalty become x0.85, from 1 - 2.5*6/100.
     */
    private void applyBonus(CombatFleetManagerAPI manager, float bonus) {
        List<DeployedFleetMemberAPI> dp_ships = manager.getDeployedCopyDFM();
        for (DeployedFleetMemberAPI dp_ship : dp_ships) {
            // Deployed entries without a ship are skipped before their variant is read.
            if (dp_ship.getShip()==null)continue;
            if (dp_ship.getShip().getVariant().hasHullMod("ls_orky")||dp_ship.getShip().getVariant().hasHullMod("No101_Orky")){
                dp_ship.getShip().getMutableStats().getEnergyRoFMult().modifyMult(BONUS_ID,1+bonus/100);
                dp_ship.getShip().getMutableStats().getBallisticRoFMult().modifyMult(BONUS_ID,1+bonus/100);
                dp_ship.getShip().getMutableStats().getFluxDissipation().modifyMult(BONUS_ID,1+bonus/100);
                dp_ship.getShip().getMutableStats().getCRLossPerSecondPercent().modifyMult(BONUS_ID,1-2.5f*bonus/100);
                dp_ship.getShip().getMutableStats().getDynamic().getMod("electronic_warfare_penalty_mod").modifyMult(BONUS_ID,1-2.5f*bonus/100);
                // Frigates get the full bonus: at 6, hull and armor damage taken become x0.94, and
                // damage to destroyers, cruisers and capitals rises by 6 percent.
                if (dp_ship.getShip().getHullSize().equals(ShipAPI.HullSize.FRIGATE)){
                    dp_ship.getShip().getMutableStats().getHullDamageTakenMult().modifyMult(BONUS_ID,1-bonus/100);
                    dp_ship.getShip().getMutableStats().getArmorDamageTakenMult().modifyMult(BONUS_ID,1-bonus/100);
                    dp_ship.getShip().getMutableStats().getDamageToCapital().modifyPercent(BONUS_ID,bonus);
                    dp_ship.getShip().getMutableStats().getDamageToCruisers().modifyPercent(BONUS_ID,bonus);
                    dp_ship.getShip().getMutableStats().getDamageToDestroyers().modifyPercent(BONUS_ID,bonus);
                }
                // Destroyers get half: at 6, damage taken becomes x0.97, and damage to cruisers
                // and capitals rises by 3 percent.
                if (dp_ship.getShip().getHullSize().equals(ShipAPI.HullSize.DESTROYER)){
                    dp_ship.getShip().getMutableStats().getHullDamageTakenMult().modifyMult(BONUS_ID,1-bonus/200);
                    dp_ship.getShip().getMutableStats().getArmorDamageTakenMult().modifyMult(BONUS_ID,1-bonus/200);
                    dp_ship.getShip().getMutableStats().getDamageToCapital().modifyPercent(BONUS_ID,bonus/2);
                    dp_ship.getShip().getMutableStats().getDamageToCruisers().modifyPercent(BONUS_ID,bonus/2);
                }
                // At bonus 6 overload time becomes x0.94 and effective armor gains a flat 6.
                if (dp_ship.getShip().getVariant().hasHullMod("ls_deathskull")){
                    dp_ship.getShip().getMutableStats().getOverloadTimeMod().modifyMult(BONUS_ID,1-bonus/100);
                    dp_ship.getShip().getMutableStats().getEffectiveArmorBonus().modifyFlat(BONUS_ID,bonus);
                }
                if (dp_ship.getShip().getVariant().hasHullMod("ls_badmoons")){
                    dp_ship.getShip().getMutableStats().getHitStrengthBonus().modifyPercent(BONUS_ID,bonus/2);
                    dp_ship.getShip().getMutableStats().getMissileMaxTurnRateBonus().modifyPercent(BONUS_ID,bonus/2);
                    dp_ship.getShip().getMutableStats().getMissileTurnAccelerationBonus().modifyPercent(BONUS_ID,bonus/2);
                }
                if (dp_ship.getShip().getVariant().hasHullMod("ls_evilsuns")){
                    dp_ship.getShip().getMutableStats().getMissileMaxSpeedBonus().modifyPercent(BONUS_ID,bonus*0.5f);
                    // Ships with launch bays get faster fighter refit instead of more speed: at 6,
                    // refit time becomes x0.97; other ships gain 1.98 percent max speed.
                    if (dp_ship.getShip().hasLaunchBays()){
                        dp_ship.getShip().getMutableStats().getFighterRefitTimeMult().modifyMult(BONUS_ID,1-bonus/200);
                    }else {
                        dp_ship.getShip().getMutableStats().getMaxSpeed().modifyPercent(BONUS_ID,bonus*0.33f);
                    }
                }
                if (dp_ship.getShip().getVariant().hasHullMod("ls_snakebites")){
                    // This uses the same stat and id as the frigate and destroyer hull modifier,
                    // so for those hulls it replaces that value: a frigate at bonus 6 ends at
                    // x0.97 hull damage taken, not x0.94.
                    dp_ship.getShip().getMutableStats().getHullDamageTakenMult().modifyMult(BONUS_ID,1-0.5f*bonus/100);
                }
                if (dp_ship.getShip().getVariant().hasHullMod("ls_bloodaxes")){
                    dp_ship.getShip().getMutableStats().getDamageToTargetEnginesMult().modifyPercent(BONUS_ID,bonus);
                    dp_ship.getShip().getMutableStats().getDamageToTargetWeaponsMult().modifyPercent(BONUS_ID,bonus);
                }
                if (dp_ship.getShip().getVariant().hasHullMod("ls_goffs")){
                    // With ls_ramma the ship gains half the bonus as max speed, under the same id
                    // as the evilsuns speed change, so the later call's value is the one kept;
                    // without it, ballistic damage rises by a quarter of the bonus.
                    if (dp_ship.getShip().getVariant().hasHullMod("ls_ramma")){
                        dp_ship.getShip().getMutableStats().getMaxSpeed().modifyPercent(BONUS_ID,bonus*0.5f);
                    }else {
                        dp_ship.getShip().getMutableStats().getBallisticWeaponDamageMult().modifyPercent(BONUS_ID,bonus*0.25f);
                    }
                }
            }
        }
        // The manager is recorded even when none of its ships qualified, so cleanUp will still
        // scan it.
        managers.add(manager);
    }
}
