/*
 * The glow of one magnum shot: a layered rendering plugin made for the weapon that follows the
 * projectile it is attached to and expires once that projectile is gone, or when it has none.
 */
package data.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

public class ls_magnum_arc extends BaseCombatLayeredRenderingPlugin {

    protected WeaponAPI weapon;
    protected DamagingProjectileAPI proj;

    public ls_magnum_arc(WeaponAPI weapon) {
        this.weapon = weapon;
    }

    public void attachToProjectile(DamagingProjectileAPI proj) {
        this.proj = proj;
    }

    @Override
    public void advance(float amount) {
        if (proj != null && entity != null) {
            entity.getLocation().set(proj.getLocation());
        }
    }

    @Override
    public boolean isExpired() {
        return proj == null || proj.isExpired() || !Global.getCombatEngine().isEntityInPlay(proj);
    }
}
