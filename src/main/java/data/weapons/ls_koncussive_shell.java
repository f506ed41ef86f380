/*
 * On-hit effect that slows the ships it strikes and draws a ripple distortion at the impact point.
 * Every hit on a non-fighter ship, shield hits included, makes sure the target carries one
 * KoncussiveMod and reports the firing weapon to it. Each frame, KoncussiveMod counts the distinct
 * weapons that reported within EFFECT_DUR seconds and scales that count by hull size. It then cuts
 * speed, turn rate, turn acceleration and acceleration by one shared factor, and when the count
 * drops to zero it removes itself and its modifiers.
 */
package data.weapons;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.TimeoutTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dark.shaders.distortion.DistortionShader;
import org.dark.shaders.distortion.RippleDistortion;
import org.lwjgl.util.vector.Vector2f;

@SuppressWarnings("unchecked")
public class ls_koncussive_shell implements OnHitEffectPlugin {
    public static float EFFECT_DUR = 6f; //seconds
    private final IntervalUtil Interval = new IntervalUtil(0.2f,0.2f);
    /**
     * Weight per hull size for the weapon count. Fighter and DEFAULT hulls map to 0, but onHit
     * returns for them before any listener is added.
     */
    private static Map EFFECT_SCALE = new HashMap();

    static {
        EFFECT_SCALE.put(ShipAPI.HullSize.FRIGATE, 1f);
        EFFECT_SCALE.put(ShipAPI.HullSize.DESTROYER, 0.75f);
        EFFECT_SCALE.put(ShipAPI.HullSize.CRUISER, 0.5f);
        EFFECT_SCALE.put(ShipAPI.HullSize.CAPITAL_SHIP, 0.25f);
        EFFECT_SCALE.put(ShipAPI.HullSize.FIGHTER, 0f);
        EFFECT_SCALE.put(ShipAPI.HullSize.DEFAULT, 0f);
    }

    public static float MALFUNCTION_PERCENT_ONE = 1f;
    public static float MALFUNCTION_PERCENT_TWO = 2f;
    public static float MALFUNCTION_PERCENT_THREE = 3f;
    public static float MALFUNCTION_PERCENT_FOUR = 4f;

    boolean warning = false;

    protected boolean wasZero = true;
    private float TIMER = 0.0f;
    private float RELOAD_TIMER = 0.0f;

    public static String DEBUFF_MOD_ID = "KoncussiveMod_mod";

    public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit,
                      ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {
        if (target instanceof ShipAPI) {
            ShipAPI ship = (ShipAPI) target;

            // These returns also skip the ripple, so fighter hits show no distortion.
            if (ship.getHullSize() == ShipAPI.HullSize.DEFAULT) return;
            if (ship.getHullSize() == ShipAPI.HullSize.FIGHTER) return;
            if (target.getCollisionClass() == CollisionClass.FIGHTER)return;


            if (!ship.hasListenerOfClass(KoncussiveMod.class)) {
                ship.addListener(new KoncussiveMod(ship));
            }

            List<KoncussiveMod> listeners = ship.getListeners(KoncussiveMod.class);
            if (listeners.isEmpty()) {
                return;
            }
            KoncussiveMod listener = listeners.get(0);
            listener.notifyHit(projectile.getWeapon());
        }
        // Reached for any target, not only ships. The ripple takes the target's velocity so it
        // drifts with what was hit.
        RippleDistortion ripple = new RippleDistortion(point, target.getVelocity());

        ripple.setSize(80);
        ripple.setIntensity(32);
        ripple.setFrameRate(60f);
        ripple.fadeInSize(1.25f);
        ripple.fadeOutIntensity(1.5f);
        ripple.setSize(15);
        ripple.setArc(0,0);
        DistortionShader.addDistortion(ripple);
    }


    public static class KoncussiveMod implements AdvanceableListener {

        protected ShipAPI ship;
        /**
         * Keyed by weapon, so several shells from one weapon count once while its entry is still
         * timing.
         */
        protected TimeoutTracker<WeaponAPI> recentHits = new TimeoutTracker<WeaponAPI>();

        public KoncussiveMod(ShipAPI ship) {
            this.ship = ship;
        }

        public void notifyHit(WeaponAPI w) {
            recentHits.add(w, EFFECT_DUR, EFFECT_DUR);
        }

        public void advance(float amount) {
            recentHits.advance(amount);
            int hits = recentHits.getItems().size();
            float bonus = 0;
//-------------------------Decide which buff/nerf to apply

            if  (hits < 1 ){
                bonus = 0f;
            }else if  (hits >= 1 && hits <= 8){
                // For example, a frigate hit by one weapon gets bonus 1 and a capital hit by three
                // weapons gets 0.75. Counts above 8 are treated as 8.
                bonus = hits * (float) EFFECT_SCALE.get(ship.getHullSize());
            }else if (hits > 8 ){
                bonus = 8f * (float) EFFECT_SCALE.get(ship.getHullSize());
            }

            // Each stat is multiplied by 1 - bonus × 0.125, floored at 0.75. Bonus 1 gives 0.875,
            // and bonus 2 or more gives the 0.75 floor. A capital reaches that floor only at 8
            // weapons.
            if (bonus > 0f) {
                // debuff
                    ship.getMutableStats().getMaxSpeed().modifyMult(DEBUFF_MOD_ID, 1f - Math.min(0.25f, Math.max(0f, (bonus * .125f))));
                    ship.getMutableStats().getMaxTurnRate().modifyMult(DEBUFF_MOD_ID, 1f - Math.min(0.25f, Math.max(0f, (bonus * .125f))));
                    ship.getMutableStats().getTurnAcceleration().modifyMult(DEBUFF_MOD_ID, 1f - Math.min(0.25f, Math.max(0f, (bonus * .125f))));
                    ship.getMutableStats().getAcceleration().modifyMult(DEBUFF_MOD_ID, 1f - Math.min(0.25f, Math.max(0f, (bonus * .125f))));
            } else {
                // With no weapons tracked, the listener detaches and the four movement modifiers
                // are cleared.
                ship.removeListener(this);
                ship.getMutableStats().getMaxSpeed().unmodify(DEBUFF_MOD_ID);
                ship.getMutableStats().getMaxTurnRate().unmodify(DEBUFF_MOD_ID);
                ship.getMutableStats().getTurnAcceleration().unmodify(DEBUFF_MOD_ID);
                ship.getMutableStats().getAcceleration().unmodify(DEBUFF_MOD_ID);
            }
        }

        public String modifyDamageTaken(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            return null;
        }
    }

}
