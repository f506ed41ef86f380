/*
 * When the weapon fires, a roll above 0.96 (about a 4% chance) sets off a green energy explosion
 * at the weapon's location, credited to the firing ship. At the same point it also applies 500
 * energy damage and 500 EMP to the firing ship, with shields bypassed. On every other roll, firing
 * does nothing extra.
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

public class ls_kustom_cannon_onfire implements OnFireEffectPlugin {

    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
        float Explosion_Chance = (float) Math.random();  
        if (Explosion_Chance > 0.96f) {
            engine.spawnDamagingExplosion(createExplosionSpec(weapon), projectile.getSource(), weapon.getLocation(), true);
            // Here the firing ship is both the one damaged and the damage source. Energy damage
            // and EMP are both 500.
            engine.applyDamage(projectile.getSource(), weapon.getLocation(), 500, DamageType.ENERGY, 500, true, false, projectile.getSource());
        } 
    }
    
    public DamagingExplosionSpec createExplosionSpec(WeaponAPI weapon) {
        float damage = 500f;
        // Lasts 0.1 seconds, with radius 30 and core radius 20. Damage falls from 500 in the core
        // to 250 at the edge. It uses PROJECTILE_FIGHTER collision against fighters. It shows 20
        // green particles of size 2 to 4 that last 0.5 seconds.
        DamagingExplosionSpec spec = new DamagingExplosionSpec(0.1f, 30f, 20f, damage, damage / 2f,
            CollisionClass.MISSILE_NO_FF, CollisionClass.PROJECTILE_FIGHTER, 2f,
            2f, 0.5f, 20, Color.GREEN, Color.GREEN);
        spec.setDamageType(DamageType.ENERGY);
        spec.setUseDetailedExplosion(false);
        spec.setSoundSetId("kustom_kanon_hit");
        return spec;
    }
}
