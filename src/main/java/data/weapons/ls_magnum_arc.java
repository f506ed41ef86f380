/*
 * The green glow of the magnum, a layered rendering plugin made for the weapon. Bound to a shot,
 * it glows on that shot each frame until the shot is gone. With no shot, it glows for one frame at
 * the weapon's fire point while the weapon charges, then expires.
 */
package data.weapons;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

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
        if (proj == null) {
            // The charge level sizes the glow at the fire point.
            if (weapon.getChargeLevel() > 0f) {
                glow(weapon.getFirePoint(0), weapon.getShip().getVelocity(), 40f * weapon.getChargeLevel(), amount);
            }
        } else if (!isExpired()) {
            if (entity != null) {
                entity.getLocation().set(proj.getLocation());
            }
            glow(proj.getLocation(), proj.getVelocity(), 40f, amount);
        }
    }

    private void glow(Vector2f loc, Vector2f vel, float size, float duration) {
        Global.getCombatEngine().addHitParticle(loc, vel, size, 1f, duration, Color.green);
    }

    @Override
    public boolean isExpired() {
        return proj == null || proj.isExpired() || !Global.getCombatEngine().isEntityInPlay(proj);
    }
}
