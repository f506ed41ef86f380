/*
 * Each frame, while the ship lives, caps the weapon's ammo at 18. While the ship system is active,
 * it refills the magazine once per activation and keeps the weapon firing at a 0.1 s refire delay
 * until ammo runs out or the weapon is disabled.
 */
package data.weapons;

import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

public class ls_gork_fist_everyframe extends BaseCombatLayeredRenderingPlugin implements EveryFrameWeaponEffectPlugin {
    /**
     * True once the current system activation has refilled the magazine. It is cleared whenever
     * the system is inactive, so the next activation refills again.
     */
    boolean fisting = false;
    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        //check ship alive
        if(weapon.getShip() == null || !weapon.getShip().isAlive())return;
        //cap ammo at 18
        weapon.setMaxAmmo(18);
        if(weapon.getAmmo()>18)weapon.setAmmo(18);
        
        //setup for fisting
        if(weapon.getShip().getSystem().isActive()){
            if(!fisting){
                weapon.setAmmo(18);
                fisting = true;
            }
            // Forcing fire every frame keeps the burst going. The checks below run after it, so an
            // empty or disabled weapon has the force flag cleared again in the same frame.
            if(weapon.isFiring()){
                weapon.setForceFireOneFrame(true);
                weapon.setRefireDelay(0.1f);
            }
            if(weapon.getAmmo()==0){
                weapon.setForceFireOneFrame(false);
            }
            if(weapon.isDisabled()){
                weapon.setForceFireOneFrame(false);
            }
        }
        
        if(!weapon.getShip().getSystem().isActive()){
            fisting = false;
        }
    }
}
