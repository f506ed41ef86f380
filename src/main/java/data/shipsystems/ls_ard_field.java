/*
 * Shield discharge tied to the ship system. The hullmod's per-frame hook only makes sure that one
 * damage listener is registered with the combat engine, and that listener does all the work. Take
 * a non-DPS hit on a live ship that carries the ls_ard_field hullmod and has its system active: if
 * its shield damage clears a random threshold, an energy EMP arc runs from the struck ship's hull
 * to the nearest enemy and some of the ship's flux is vented. No per-ship state is kept, so each
 * hit is judged on its own.
 */
package data.shipsystems;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.EmpArcEntityAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.combat.listeners.DamageListener;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;

import org.lazywizard.lazylib.CollisionUtils;
import org.lazywizard.lazylib.combat.AIUtils;
import org.lwjgl.util.vector.Vector2f;

public class ls_ard_field extends BaseHullMod {

    private static class ls_ard_field_subsysdata {

        IntervalUtil interval = new IntervalUtil(0.1f, 0.1f);
    }
    private final static String DATA_KEY = "ls_ard_field_data";
    private final static float shield_DURATION = 1f;
    private final static Color ZAP_1 = new Color(150, 255, 50, 150);
    private final static Color ZAP_2 = new Color(150, 255, 50, 50);
    public final static Color JITTER_COLOR = new Color(150, 255, 100, 55);
    public final static Color JITTER_UNDER_COLOR = new Color(150, 255, 100, 155);
    public final String ID = "ls_ard_field";
    public static final float DAMAGE_CEIL = 100f;
    public static final float Zzap_Range = 1000f;

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        super.advanceInCombat(ship, amount);

        if (Global.getCombatEngine() == null) {
            return;
        }
        CombatEngineAPI engine = Global.getCombatEngine();

        // The check is by class, so however many ships carry the hullmod and however often this
        // runs, the engine holds one listener that serves them all.
        if (!engine.getListenerManager().hasListenerOfClass(ls_ard_field_DamageListener.class)) {
            engine.getListenerManager().addListener(new ls_ard_field_DamageListener(engine));
        }
    }

    /**
     * Receives every damage report in the battle, so it filters down to ships owning the hullmod
     * before doing anything.
     */
    public static class ls_ard_field_DamageListener implements DamageListener {

        public CombatEngineAPI engine;

        public ls_ard_field_DamageListener(CombatEngineAPI engine) {
            this.engine = engine;
        }

        @Override
        public void reportDamageApplied(Object source, CombatEntityAPI target, ApplyDamageResultAPI result) {

            if (!(target instanceof ShipAPI)) {
                return;
            }
            ShipAPI ship = (ShipAPI) target;

            if (!ship.isAlive()) {
                return;
            }
            if (!ship.getVariant().hasHullMod("ls_ard_field")) {
                return;
            }
            // Arcs only happen while the ship's system is on.
            if (!ship.getSystem().isActive()) {
                return;
            }
            if (result.isDps()) {
                // skip damage-over-time hits
                return;
            }

            float ShieldDamage = result.getDamageToShields();
            // The threshold is rolled per hit between 50 and 100. With a roll of 0.4 it is 100 ×
            // 0.7 = 70, so 80 shield damage triggers and 60 does not. A hit of 100 or more always
            // triggers, and one under 50 never does.
            if (ShieldDamage >= DAMAGE_CEIL * (0.5 + (0.5 * Math.random()))) {

                ShipAPI enemy = AIUtils.getNearestEnemy(target);
                if (enemy == null) {
                    return;
                }
                // The arc starts at the point on the struck ship's bounds closest to the enemy,
                // and dist measures from there to the enemy's edge rather than its centre.
                Vector2f point1 = CollisionUtils.getNearestPointOnBounds(enemy.getLocation(), target);
                float radius = Misc.getTargetingRadius(point1, enemy, false);
                float dist = Misc.getDistance(point1, enemy.getLocation()) - radius;
                float thickness = 18f;
                float coreWidthMult = 0.5f;
                float dam = 100f;
                float emp = 100f;

                if (dist < Zzap_Range) {
                    EmpArcEntityAPI arc = engine.spawnEmpArc(
                            ship, point1, target, enemy,
                            DamageType.ENERGY,
                            dam, // damage
                            emp, // emp 
                            800f, // max range 
                            "shock_repeater_emp_impact",
                            thickness, // thickness
                            new Color(255, 255, 100, 100),
                            new Color(255, 255, 100, 200)
                    );
                    arc.setCoreWidthOverride(thickness * coreWidthMult);
                    arc.setSingleFlickerMode();

                    // Each arc vents half its damage, 50 flux, from the ship that threw it.
                    ship.getFluxTracker().decreaseFlux(dam / 2f);
                }
            }
        }
    }
}
