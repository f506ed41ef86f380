/* Stand-in host: a firing beam, from its weapon's fire point to where it ends, with the damage it
 * deals in ticks as the game's beams do: each tick's damage covers the time since the last one,
 * and between ticks the duration is 0. */
package standin;

import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import org.lwjgl.util.vector.Vector2f;

public class Beam implements BeamAPI {
    public static final float TICK = 0.1f;
    private final Weapon weapon;
    public final Vector2f from = new Vector2f();
    public final Vector2f to = new Vector2f();
    public float brightness = 1f;
    public CombatEntityAPI damageTarget;
    public Damage damage;
    private float sinceTick;

    public Beam(Weapon weapon) {
        this.weapon = weapon;
        damage = (Damage) weapon.getDamage();
    }

    public Vector2f getFrom() { return from; }
    public Vector2f getTo() { return to; }
    public float getBrightness() { return brightness; }
    public DamageAPI getDamage() { return damage; }
    public CombatEntityAPI getDamageTarget() { return damageTarget; }
    public WeaponAPI getWeapon() { return weapon; }
    public ShipAPI getSource() { return weapon.ship; }

    /** One frame: where the beam runs, and the tick's duration (0 between ticks). */
    void advance(float amount) {
        from.set(weapon.getFirePoint(0));
        if (damageTarget != null) to.set(damageTarget.getLocation());
        else to.set(org.lazywizard.lazylib.MathUtils.getPointOnCircumference(from, weapon.getRange(), weapon.currAngle));
        sinceTick += amount;
        damage.dpsDuration = 0f;
        if (sinceTick >= TICK - 1e-4f) {
            damage.dpsDuration = sinceTick;
            sinceTick = 0f;
        }
    }
}
