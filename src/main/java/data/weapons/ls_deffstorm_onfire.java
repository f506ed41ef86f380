/*
 * On each shot, once the magazine is at or below 66 percent full, this rolls a chance to empty it
 * completely; the chance rises linearly from 0 at the threshold to 4 percent at zero ammo.
 */
package data.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

public class ls_deffstorm_onfire implements OnFireEffectPlugin {



    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {


        float THRESHOLD = 0.66f;
        float BASE_CHANCE = 0.04f;

        float magazineRatioRemaining = (float) weapon.getAmmo() / (float) weapon.getMaxAmmo();
        float stepSize = BASE_CHANCE / (weapon.getMaxAmmo() * THRESHOLD);

        if(magazineRatioRemaining > THRESHOLD){
            //no effect while the magazine is above the threshold
            return;
        }

        // Chance to empty the magazine grows as ammo drops below the threshold
        float chance = stepSize * (weapon.getMaxAmmo() *THRESHOLD - weapon.getAmmo());
        // Example with 100 max ammo: the step is 0.04 / 66, so at 33 rounds the chance is 0.04 ×
        // 33/66 = 0.02, a 2 percent chance of setting ammo to 0.
        if (Math.random() < chance) {
            weapon.setAmmo(0);
        }
    }

}
