/*
 * Relocates each fired projectile to the position of the ship's weapon whose id is ls_ram_origin,
 * so the shot starts from that weapon rather than the firing one; dead or missing ships are
 * skipped.
 */
package data.weapons;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public class ls_giga_ramma_onfire implements OnFireEffectPlugin {

    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {

        if (weapon.getShip() == null || !weapon.getShip().isAlive()) {
            return;
        }
        ShipAPI Ship = weapon.getShip();

        // Move the projectile to the ram origin weapon
        Vector2f loc = new Vector2f();
        List<WeaponAPI> origincheck = Ship.getAllWeapons();
        // If several weapons match, the last one wins; if none does, loc stays at the zero vector
        // and the projectile is moved there.
        for (WeaponAPI r : origincheck) {
            if (r.getId().equals("ls_ram_origin")) {
                loc = r.getLocation();
            }
        }
        // set copies the coordinates into the projectile's own location vector instead of
        // replacing that vector.
        projectile.getLocation().set(loc);
    }
}
