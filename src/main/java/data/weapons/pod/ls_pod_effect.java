/*
 * When the weapon launches a missile, creates a per-shot combat plugin bound to that missile, its
 * ship and the weapon, and registers it with the combat engine, which then drives it.
 */
package data.weapons.pod;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

public class ls_pod_effect implements OnFireEffectPlugin {

    @Override
    public void onFire(final DamagingProjectileAPI projectile, final WeaponAPI weapon, final CombatEngineAPI engine)
    {
        // Non-missile projectiles are ignored, since the script needs a MissileAPI.
        if (!(projectile instanceof MissileAPI))
        {
            return;
        }

        MissileAPI missile = (MissileAPI) projectile;

        ShipAPI ship = null;

        if (weapon != null)
        {
            ship = weapon.getShip();
        }

        // Without an owning ship, for example when the weapon is null, no script is created.
        if (ship == null)
        {
            return;
        }

        ls_pod_script script = new ls_pod_script(missile, ship, weapon);
        // Registers through Global's engine instead of the engine parameter passed in.
        Global.getCombatEngine().addPlugin(script);
    }

}
