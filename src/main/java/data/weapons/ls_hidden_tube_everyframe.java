/*
 * Drives a four-frame opening animation by hand from the weapon's charge level. It steps through
 * frames 0–2 as the charge rises and holds frame 3 once the tube has opened.
 */
package data.weapons;

import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

public class ls_hidden_tube_everyframe extends BaseCombatLayeredRenderingPlugin implements EveryFrameWeaponEffectPlugin{
    /**
     * Once true, frames 0–2 are no longer chosen, so the tube stays drawn open; nothing here sets
     * it back to false.
     */
    boolean opened = false;
    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        //don't want it to move on its own
        weapon.getAnimation().setFrameRate(0);
        //check ship alive
        if(weapon.getShip() == null || !weapon.getShip().isAlive())return;
        
        
        float chargelevel = weapon.getChargeLevel();
        if(!opened && weapon.isFiring() && chargelevel<=0.2f){
            weapon.getAnimation().setFrame(0);
        }
        
        if(!opened && chargelevel>0.2f && chargelevel<=0.4f){
            weapon.getAnimation().setFrame(1);
        }
        
        if(!opened && chargelevel>0.4f && chargelevel<=0.6f){
            weapon.getAnimation().setFrame(2);
        }
        
        // Charge above 0.8 matches no branch and leaves the current frame. For example, a charge
        // of 0.7 selects frame 3 and latches opened.
        if(chargelevel>0.6f && chargelevel<=0.8f){
            weapon.getAnimation().setFrame(3);
            opened = true;
        }
        
    }
    
}
