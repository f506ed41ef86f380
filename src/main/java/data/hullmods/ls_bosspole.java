/*
 * Adds a flat 5% to max combat readiness and removes "operationscenter" from the variant with a
 * warning. The mod applies only to cruisers and capital ships that already carry ls_orky. On each
 * combat frame it works out whether the ship is the player's ship or is captained by its fleet
 * commander, then adds or removes a flat 2 on the "command_point_rate_flat" dynamic stat.
 */
package data.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatFleetManagerAPI;
import com.fs.starfarer.api.combat.DeployedFleetMemberAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;

import data.utils.I18nUtil;

import org.magiclib.util.MagicIncompatibleHullmods;

public class ls_bosspole extends BaseHullMod {
    public static float MAX_CR_BONUS = 0.05f;
    public static final float RECOVERY_BONUS = 200f;

    /**
     * Fixed modifier key, so advanceInCombat sets and removes the same entry on every frame,
     * whatever id the stat pass received.
     */
    public static final String LS_BOSSPOLE = "ls_bosspole";
    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id){
        // 0.05 flat on max CR, shown in the description as "5%".
        stats.getMaxCombatReadiness().modifyFlat(id,MAX_CR_BONUS);
        if (stats.getVariant().getHullMods().contains("operationscenter")) {
            MagicIncompatibleHullmods.removeHullmodWithWarning(stats.getVariant(),"operationscenter","ls_bosspole");
        }
    }
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if (index == 0) return Math.round(MAX_CR_BONUS * 100f) + "%";
        if (index == 1) return (int) RECOVERY_BONUS + "%";
        if (index == 2) return "5";
        if (index == 3) return "30";
        return null;
    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        // Without ls_orky the mod is refused for every hull size; with it, only cruisers and
        // capital ships qualify.
        if(ship.getVariant().hasHullMod("ls_orky")){
            return ship.getHullSize().equals(ShipAPI.HullSize.CRUISER) || ship.getHullSize().equals(ShipAPI.HullSize.CAPITAL_SHIP);
        }
        return false;
    }

    @Override
    public String getUnapplicableReason(ShipAPI ship) {
        // The checks run in order, so a missing ls_orky reason takes precedence over the conflict
        // and size reasons.
        if(!ship.getVariant().hasHullMod("ls_orky")) return I18nUtil.getHullModString("LS_HullModRequireBasicMod");
        if(ship.getVariant().hasHullMod("operationscenter") || ship.getVariant().hasHullMod("operations_center")) return I18nUtil.getHullModString("ls_bosspole_conflict");
        if(ship.getHullSize().equals(ShipAPI.HullSize.CRUISER) || ship.getHullSize().equals(ShipAPI.HullSize.CAPITAL_SHIP)) return null;
        return I18nUtil.getHullModString("ls_bosspole_size");
    }

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        //增加默认指挥点增加率
        CombatEngineAPI engine = Global.getCombatEngine();
        // Each early return leaves whatever modifier state the previous frame set.
        if (engine == null) return;

        CombatFleetManagerAPI manager = engine.getFleetManager(ship.getOriginalOwner());
        if (manager == null) return;
        DeployedFleetMemberAPI member = manager.getDeployedFleetMember(ship);
        if (member == null) return;
        // Being the player's ship is enough by itself; otherwise the captain test below decides.
        boolean apply = ship == engine.getPlayerShip();
        PersonAPI commander = null;

        if(member.getMember() != null){
            commander = member.getMember().getFleetCommander();
            // When present, the commander used for stats replaces the plain fleet commander.
            if(member.getMember().getFleetCommanderForStats() != null){
                commander = member.getMember().getFleetCommanderForStats();
            }
        }
        // The captain is compared by reference, and a null commander never matches.
        apply |= commander != null && ship.getCaptain() == commander;

        // This is re-evaluated every frame, so the flat 2 follows a change of player ship or
        // captain and is removed when neither condition holds.
        if(apply){
            ship.getMutableStats().getDynamic().getMod("command_point_rate_flat").modifyFlat(LS_BOSSPOLE,2f);
        }else {
            ship.getMutableStats().getDynamic().getMod("command_point_rate_flat").unmodify(LS_BOSSPOLE);
        }

    }
}
