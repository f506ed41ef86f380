/*
 * Sets the weapon's animation frame by hand each frame from its charge level. It shows frames 1–3
 * while firing as the charge rises, and frame 0 when idle or disabled.
 */
package data.weapons;

import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

public class ls_kan_klaw_everyframe extends BaseCombatLayeredRenderingPlugin implements EveryFrameWeaponEffectPlugin{
    
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        if(weapon.getAnimation()==null)return;
        weapon.getAnimation().setFrameRate(0);
        if(weapon.getShip() == null || !weapon.getShip().isAlive())return;
        float chargelevel = weapon.getChargeLevel();
        //pick the animation frame from the charge level
        if(weapon.isFiring() && chargelevel<0.33){
            weapon.getAnimation().setFrame(1);
        }
        
        if(weapon.isFiring() && chargelevel<0.66 && chargelevel >0.33){
            weapon.getAnimation().setFrame(2);
        }
        
        if(weapon.isFiring() && chargelevel>0.66){
            weapon.getAnimation().setFrame(3);
        }
        
        // Checked last so that it overrides any frame chosen above once the weapon stops firing or
        // is disabled.
        if(!weapon.isFiring() || weapon.isDisabled()){
            weapon.getAnimation().setFrame(0);
        }
    }
    
    
}
