/*
 * When the weapon fires, a roll above 0.96 (about a 4% chance) sets off a green energy explosion
 * at the weapon's location, credited to the firing ship. At the same point the engine applies
 * energy damage and EMP to that firing ship. On every other roll, firing has no extra effect.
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

public class ls_kustom_blasta_onfire implements OnFireEffectPlugin {

    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
        float Explosion_Chance = (float) Math.random();  
        if (Explosion_Chance > .96) {
            engine.spawnDamagingExplosion(createExplosionSpec(weapon), projectile.getSource(), weapon.getLocation(), true);
            // The firing ship is both the target and the source here: 200 energy damage and 200
            // EMP at the weapon's location, with shields bypassed and no soft flux.
            engine.applyDamage(projectile.getSource(), weapon.getLocation(), 200, DamageType.ENERGY, 200, true, false, projectile.getSource());
        } 
    }
    
    public DamagingExplosionSpec createExplosionSpec(WeaponAPI weapon) {
        float damage = 500f;

        // Lasts 0.1 seconds, with radius 15 and core radius 10. Damage runs from 500 in the core
        // down to 250 at the edge. It hits as MISSILE_NO_FF, and as FIGHTER against fighters. It
        // shows 12 green particles.
        DamagingExplosionSpec spec = new DamagingExplosionSpec(0.1f, 15f, 10f, damage, damage / 2f,
            CollisionClass.MISSILE_NO_FF, CollisionClass.FIGHTER, 1f,
            1f, 0.5f, 12, Color.GREEN, Color.GREEN);

        spec.setDamageType(DamageType.ENERGY);
        spec.setUseDetailedExplosion(false);
        // Only the sound set differs from the plain spec; detailed explosion visuals are turned
        // off above.
        spec.setSoundSetId("kustom_blasta_hit");
        return spec;
    }
}
