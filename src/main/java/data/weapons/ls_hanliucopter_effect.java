/*
 * On every projectile hit, shows a cyan floating line of text at the projectile's position,
 * attached to the target. It changes no damage and ignores the shield flag and the damage result.
 */
package data.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public class ls_hanliucopter_effect implements OnHitEffectPlugin {
    
    @Override
    public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {
        // Text size is 20, and the last two arguments set the flash frequency and duration.
        engine.addFloatingText(projectile.getLocation(), "ITS ALL PATHER COMMUNION'S FAULT!!!", 20f, Color.CYAN, target, 1, 3);
        
    }
    
}
