/*
 * Firing effect that, on rare shots, makes the weapon explode on its own ship. Each shot passes
 * two independent random checks that each succeed about 2% of the time, so roughly one shot in
 * 2500 triggers it.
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

public class ls_blue_kustom_cannon_onfire implements OnFireEffectPlugin{
	 
    @Override
    public  void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
        float Explosion_Chance = (float)Math.random();
        if (Explosion_Chance>0.98f) {
            float Explosion_Chance2 = (float)Math.random();
            if (Explosion_Chance2> 0.98f){
                engine.spawnDamagingExplosion(createExplosionSpec(weapon),  projectile.getSource() , weapon.getLocation() , true);
                // Alongside the explosion at the weapon, the firing ship takes 1000 energy damage
                // and 1000 EMP at that point, with shields bypassed.
                engine.applyDamage( projectile.getSource() , weapon.getLocation() , 1000f , DamageType.ENERGY , 1000f , true , false,projectile.getSource());
            }
        }
    }
    public DamagingExplosionSpec createExplosionSpec(WeaponAPI weapon) {
        float damage = 1000f;
        // The explosion spans 80 units with a 50-unit core, and its damage falls from 1000 to 500
        // toward the edge.
        DamagingExplosionSpec spec = new DamagingExplosionSpec(0.1f, 80f,50f,damage, damage/2f, 
                CollisionClass.MISSILE_NO_FF, 
                CollisionClass.PROJECTILE_FIGHTER, 
                2f, 2f, 0.5f, 60, 
                Color.cyan, Color.blue);
        spec.setDamageType(DamageType.ENERGY);
        spec.setUseDetailedExplosion(false);
        spec.setSoundSetId("kustom_kanon_hit");
        return spec;
    }

}
