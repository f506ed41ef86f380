/*
 * When the weapon fires, a roll above 0.975 (about a 2.5% chance) sets off a large green energy
 * explosion at the weapon's location, credited to the firing ship. At the same point it also
 * applies 1000 energy damage and 1000 EMP to that ship, with shields bypassed. On every other
 * roll, firing does nothing extra.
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

public class ls_kustom_supa_cannon_onfire implements OnFireEffectPlugin {

    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
        float Explosion_Chance = (float) Math.random();  
        if (Explosion_Chance > 0.975f) {
            engine.spawnDamagingExplosion(createExplosionSpec(weapon), projectile.getSource(), weapon.getLocation(), true);
            // The firing ship is both target and source; both the damage and the EMP are 1000.
            engine.applyDamage(projectile.getSource(), weapon.getLocation(), 1000, DamageType.ENERGY, 1000, true, false, projectile.getSource());
        } 
    }
    
    public DamagingExplosionSpec createExplosionSpec(WeaponAPI weapon) {
        float damage = 1000f;
        // Lasts 0.1 seconds, with radius 90 and core radius 45. Damage falls from 1000 in the core
        // to 500 at the edge. It uses PROJECTILE_FIGHTER collision against fighters. It shows 40
        // green particles of size 4 to 10, each lasting 0.5 seconds.
        DamagingExplosionSpec spec = new DamagingExplosionSpec(0.1f, 90f, 45f, damage, damage / 2f,
            CollisionClass.MISSILE_NO_FF, CollisionClass.PROJECTILE_FIGHTER, 4f,
            6f, 0.5f, 40, Color.GREEN, Color.GREEN);
        spec.setDamageType(DamageType.ENERGY);
        spec.setUseDetailedExplosion(false);
        spec.setSoundSetId("hit_glancing_energy");
        return spec;
    }
}
