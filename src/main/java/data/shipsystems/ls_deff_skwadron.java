/*
 * Fighter-launched reinforcement system. When a fighter's system takes effect, it spawns the
 * ls_deff_skwardon_goose_wing and ls_deff_skwardon_kilboy_wing wings once per use at the position
 * and facing of the ship that launched that fighter's wing, with deployment messages suppressed.
 */
package data.shipsystems;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatFleetManagerAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;

public class ls_deff_skwadron extends BaseShipSystemScript {

    private static CombatEngineAPI engine;
    private boolean used = false;
    
    @Override
    public void apply(MutableShipStatsAPI stats, String id, State state, float effectLevel) {

        engine = Global.getCombatEngine();
        ShipAPI ship = null;
        if (stats.getEntity() instanceof ShipAPI) {
            ship = (ShipAPI) stats.getEntity();

            if (effectLevel > 0f && !used) {
                ShipAPI source = ship.getWing().getSourceShip();
                // A fighter whose wing has no source ship spawns nothing.
                if (source == null) {
                    return;
                }
                CombatFleetManagerAPI manager = engine.getFleetManager(ship.getOwner());
                // The previous message setting is saved and put back after spawning, so other
                // deployments keep their own behaviour.
                boolean orig = manager.isSuppressDeploymentMessages();
                manager.setSuppressDeploymentMessages(true);
                manager.spawnShipOrWing("ls_deff_skwardon_goose_wing", source.getLocation(), source.getFacing(), 0.5f);
                manager.spawnShipOrWing("ls_deff_skwardon_kilboy_wing", source.getLocation(), source.getFacing(), 0.5f);
                used = true;
                manager.setSuppressDeploymentMessages(orig);

            }
        }
    }

    @Override
    public void unapply(MutableShipStatsAPI stats, String id) {
        used = false;
    }
}
