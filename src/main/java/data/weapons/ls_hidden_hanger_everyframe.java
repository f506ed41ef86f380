/*
 * Looks up the ship variant's hull mods each frame until converted_hangar is found. It then zeroes
 * max ammo before ammo so the magazine cannot refill, and afterwards the flag makes every call
 * return at once.
 */
package data.weapons;

import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

//empties the weapon once if the ship has the converted_hangar hullmod
public class ls_hidden_hanger_everyframe extends BaseCombatLayeredRenderingPlugin implements EveryFrameWeaponEffectPlugin{

    private boolean RUN_ONCE = false;
    
    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        //should only run once
        
        if(RUN_ONCE)return;
        if(weapon.getShip()==null)return;
        if(weapon.getShip().getVariant()==null)return;
        if(weapon.getShip().getVariant().getHullMods().contains("converted_hangar")) {
            weapon.setMaxAmmo(0);
            weapon.setAmmo(0);
            // Set only on a match, so ships without the hull mod keep repeating the lookup every
            // frame with no other effect.
            RUN_ONCE = true;
        }
        
    }
    
}
