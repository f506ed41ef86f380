/*
 * Drives a weapon's sprite animation by hand from its cooldown instead of letting the animation
 * play. With playback frozen, each frame picks a frame index from the remaining cooldown, stepping
 * through frames 1 to 4 and back to 0 as the cooldown runs out.
 */
package data.weapons;

import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

public class ls_stikka_everyframe extends BaseCombatLayeredRenderingPlugin implements EveryFrameWeaponEffectPlugin {

    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon)
    {
        if (weapon.getAnimation() == null)
        {
            return;
        }

        // A frame rate of 0 stops automatic playback, so the frame changes only through the
        // setFrame calls below.
        weapon.getAnimation().setFrameRate(0);

        if(weapon.getShip()==null)
        {
            return;
        }

        if(!weapon.getShip().isAlive())
        {
            return;
        }

        //pick the animation frame from the remaining cooldown
        float cooldown = weapon.getCooldownRemaining();

        // The cooldown bands are checked after this, so a cooldown that falls in any band replaces
        // frame 5.
        if((weapon.isFiring()) || (weapon.isDisabled())) {
            weapon.getAnimation().setFrame(5);
        }

        // The bands step down: a cooldown of 0.6 gives frame 1, 0.5 gives 2, 0.3 gives 3 and 0.2
        // gives 4. Between 0.7 and 5 no band matches, and the current frame stays.
        if(cooldown <= 0.7f && cooldown > 0.55f)
        {
            weapon.getAnimation().setFrame(1);
        }

        if(cooldown <= 0.55f && cooldown > 0.40f)
        {
            weapon.getAnimation().setFrame(2);
        }

        if(cooldown <= 0.40f && cooldown > 0.25f)
        {
            weapon.getAnimation().setFrame(3);
        }

        if(cooldown <= 0.25f && cooldown > 0.15f)
        {
            weapon.getAnimation().setFrame(4);
        }

        // Frame 0 applies once the cooldown is 0.15 or less, including zero when the weapon is
        // ready, and also above 5.
        if(cooldown <= 0.15f || cooldown > 5f)
        {
            weapon.getAnimation().setFrame(0);
        }
    }

}
