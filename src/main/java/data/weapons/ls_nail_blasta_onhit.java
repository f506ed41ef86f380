/*
 * Draws a thin cyan-and-white EMP arc on every hit, from the impact point to the target's center,
 * with the projectile as its source; it deals no damage.
 */
package data.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public class ls_nail_blasta_onhit implements OnHitEffectPlugin {

    @Override
    public void onHit(DamagingProjectileAPI proj, CombatEntityAPI target, Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {
 

        // The 2 is the arc's thickness.
        engine.spawnEmpArcVisual(point, proj,target.getLocation(), target, 2, Color.CYAN, Color.white);

    }

}
