/*
 * Randomizes each fired missile's arming time and maximum flight time, so a salvo arms and expires
 * at staggered moments; projectiles that are not missiles are left alone.
 */
package data.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

public class ls_torpedo_OnFireEffect implements OnFireEffectPlugin {
	
    public ls_torpedo_OnFireEffect() 
    {

    }
	
	public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) 
        {
            if (projectile instanceof MissileAPI) 
            {

                MissileAPI missile = (MissileAPI) projectile;
                // Multiplier from 1 to 4; for example, a random value of 0.5 gives 2.5× the base
                // arming time.
                float ArmingTimeMult = 1f + (3f * (float) Math.random()); //基础武装时间乘以1~4
                missile.setArmingTime(missile.getArmingTime() * ArmingTimeMult);
                // Multiplier from 0.75 to 1.25; a random value of 0.5 leaves the flight time
                // unchanged.
                float FlightTimeMult = 0.75f + (0.5f * (float) Math.random()); //最大飞行时间乘以0.75~1.25
                missile.setMaxFlightTime(missile.getMaxFlightTime() * FlightTimeMult);
            }

        }
}
