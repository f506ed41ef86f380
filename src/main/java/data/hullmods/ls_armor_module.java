/*
 * Keeps an attached armor module in a hulk state while its parent lives and copies the parent's
 * flux level onto it. On the first frame inside the map, advanceInCombat moves the module to the
 * map corner of its quadrant, makes it a hulk and a drone, and tags it LS_MODULE_HULKED; after
 * that it re-hulks the module whenever the flag is off. ModuleUnhulker, attached once at creation,
 * clears the hulk flag after damage lands. When a hit would reach the module's remaining
 * hitpoints, it also tags the module LS_MODULE_DEAD, which stops both pieces of logic.
 */
package data.hullmods;

import com.fs.starfarer.api.GameState;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.combat.listeners.DamageListener;
import com.fs.starfarer.api.combat.listeners.HullDamageAboutToBeTakenListener;

import org.lwjgl.util.vector.Vector2f;

public class ls_armor_module extends BaseHullMod {
    public static final String LS_MODULE_HULKED = "ls_module_hulked";
    public static final String LS_MODULE_DEAD = "ls_module_dead";

    @Override
    public void advanceInCombat(ShipAPI module, float amount) {
        if (module.getParentStation() == null) return;
        if (module.getParentStation().isAlive() && !(module.getHitpoints() <= 0) && !module.hasTag(LS_MODULE_DEAD) && Global.getCurrentState() == GameState.COMBAT && Global.getCombatEngine().isEntityInPlay(module)) {
            CombatEngineAPI engine = Global.getCombatEngine();
            // The map spans ±width/2 and ±height/2 around the origin; on a 10000 × 8000 map a
            // module at (300, -200) is set to (5000, -4000).
            if (!module.hasTag(LS_MODULE_HULKED) && module.getLocation().getY() > -engine.getMapHeight() / 2 && module.getLocation().getY() < engine.getMapHeight() / 2 && module.getLocation().getX() > -engine.getMapWidth() / 2 && module.getLocation().getX() < engine.getMapWidth() / 2) {
                float borderEdgeX = module.getLocation().getX() > 0 ? engine.getMapWidth() / 2 : -engine.getMapWidth() / 2;
                float borderEdgeY = module.getLocation().getY() > 0 ? engine.getMapHeight() / 2 : -engine.getMapHeight() / 2;
                module.getLocation().set(borderEdgeX, borderEdgeY);
                module.setHulk(true);
                module.setDrone(true);
                module.addTag(LS_MODULE_HULKED);
            } else if (!module.isHulk() && module.hasTag(LS_MODULE_HULKED)) {
                module.setHulk(true);
            }
            // Flux level is a 0–1 fraction, so a parent at 0.6 and a module max flux of 1000 give
            // 600, written as both current and hard flux.
            float moduleFlux = module.getParentStation().getFluxLevel() * module.getMaxFlux();
            module.getFluxTracker().setCurrFlux(moduleFlux);
            module.getFluxTracker().setHardFlux(moduleFlux);
        }
    }

    public void applyEffectsAfterShipCreation(ShipAPI module, String id) {
        // The class check keeps repeated calls from attaching a second listener.
        if (!module.hasListenerOfClass(ModuleUnhulker.class)) {
            module.addListener(new ModuleUnhulker());
        }
    }

    public static class ModuleUnhulker implements DamageListener, HullDamageAboutToBeTakenListener {
        public void reportDamageApplied(Object source, CombatEntityAPI target, ApplyDamageResultAPI result) {
            ShipAPI module = (ShipAPI) target;
            if (module.isHulk() && module.getHitpoints() > 0 && !module.hasTag(LS_MODULE_DEAD)) {
                module.setHulk(false);
            }
        }

        public boolean notifyAboutToTakeHullDamage(Object param, ShipAPI module, Vector2f point, float damageAmount) {
            if (module.getHitpoints() <= damageAmount && !module.hasTag(LS_MODULE_DEAD)) {
                module.setHulk(false);

                module.addTag(LS_MODULE_DEAD);
            }
            // Returning false lets the hull damage go through unchanged.
            return false;
        }
    }

}
