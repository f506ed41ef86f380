/*
 * Scales the ship's death explosion down, damage to half and radius to a quarter, through the same
 * two dynamic stats the Rok module uses, without its hullmod removal or per-frame logic; no
 * description placeholders are filled.
 */
package data.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;

public class ls_RokReducedExplosion extends BaseHullMod {

    public static final float RADIUS_MULT = 0.25f;
    public static final float DAMAGE_MULT = 0.5f;

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        stats.getDynamic().getStat("explosion_damage_mult").modifyMult(id, DAMAGE_MULT);
        stats.getDynamic().getStat("explosion_radius_mult").modifyMult(id, RADIUS_MULT);
    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        return null;
    }
}
