/*
 * Adjusts a charged weapon every frame. It plays a sound when charge first passes 0.9, slows
 * turning and scales the glow with charge during a burst, and restores normal turning once the
 * weapon is neither bursting nor firing, which also re-arms the sound.
 */
package data.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

public class ls_sniper_shoota_everyframeffect extends BaseCombatLayeredRenderingPlugin implements EveryFrameWeaponEffectPlugin {

    /**
     * Set when the lock-on sound plays, so the sound fires only once per charge cycle until it is
     * cleared below.
     */
    boolean locked = false;

    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon)
    {
        if(weapon.getShip()==null)
        {
            return;
        }

        if(!weapon.getShip().isAlive())
        {
            return;
        }


        // A charge of 1.0 gives an alpha of 1.5 and a glow height of 42; a charge of 0.5 gives
        // 0.75 and 21.
        float Glowmult = weapon.getChargeLevel() * 1.5f;

        float base_turnrate = 40f; //turn rate while not firing
        float base_height = 28f;

        //play the lock-on sound once when nearly charged
        if(weapon.getChargeLevel() > 0.9f && !locked)
        {
            Global.getSoundPlayer().playSound("mine_ping",0.8f,0.8f,weapon.getLocation(),weapon.getShip().getVelocity());
            locked = true;
        }

        if(weapon.isInBurst())
        {
            // The turn rate drops from 40 to 4 while bursting.
            weapon.setTurnRateOverride(4f);
            weapon.getGlowSpriteAPI().setAlphaMult(Glowmult);
            weapon.getGlowSpriteAPI().setHeight(base_height * Glowmult);
        }

        if(!weapon.isInBurst() && !weapon.isFiring())
        {
            locked = false;
            weapon.setTurnRateOverride(base_turnrate);
        }
    }
}
