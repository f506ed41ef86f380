/*
 * When the weapon fires, a roll above 0.75 (about one shot in four) sets off a small green energy
 * explosion at the weapon's location, credited to the firing ship. At the same point it also
 * applies 350 energy damage and 200 EMP to that firing ship. On any lower roll, firing has no
 * extra effect.
 */
package data.weapons;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;

import java.awt.Color;

public class ls_kustom_blasta_pod_onfire implements OnFireEffectPlugin {

    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
        float Explosion_Chance = (float) Math.random();  
        if (Explosion_Chance > .75f) {
            engine.spawnDamagingExplosion(createExplosionSpec(weapon), projectile.getSource(), weapon.getLocation(), true);
            // The firing ship is both the target and the source; shields are bypassed and no soft
            // flux is dealt.
            engine.applyDamage(projectile.getSource(), weapon.getLocation(), 350, DamageType.ENERGY, 200, true, false, projectile.getSource());
        } 
    }
    
    public DamagingExplosionSpec createExplosionSpec(WeaponAPI weapon) {
        float damage = 200f;

        // Lasts 0.1 seconds, with radius 20 and core radius 10. Damage falls from 200 in the core
        // to 100 at the edge. It uses MISSILE_NO_FF collision, and FIGHTER against fighters. It
        // shows 12 green particles of size 1 to 2, each lasting 0.5 seconds.
        DamagingExplosionSpec spec = new DamagingExplosionSpec(0.1f, 20f, 10f, damage, damage / 2f,
            CollisionClass.MISSILE_NO_FF, CollisionClass.FIGHTER, 1f,
            1f, 0.5f, 12, Color.GREEN, Color.GREEN);

        spec.setDamageType(DamageType.ENERGY);
        spec.setUseDetailedExplosion(false);
        spec.setSoundSetId("kustom_blasta_hit");
        return spec;
    }
}
