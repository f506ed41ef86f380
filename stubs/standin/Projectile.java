/* Stand-in host: a shot or a damaging explosion on the battlefield. An explosion has no spec id. */
package standin;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

public class Projectile extends Entity implements DamagingProjectileAPI {
    private final String specId;
    private final ShipAPI source;
    private final WeaponAPI weapon;
    public float damageAmount;
    public DamageType damageType = DamageType.ENERGY;
    public boolean fromMissile;
    public boolean didDamage;
    /** The spec it was spawned from, with its on-hit effect; null for an explosion. */
    public WeaponSpec spec;

    public Projectile(String specId, ShipAPI source, WeaponAPI weapon) {
        this.specId = specId;
        this.source = source;
        this.weapon = weapon;
        if (source != null) owner = source.getOwner();
    }

    public String getProjectileSpecId() { return specId; }
    public ShipAPI getSource() { return source; }
    public WeaponAPI getWeapon() { return weapon; }
    public float getDamageAmount() { return damageAmount; }
    public void setDamageAmount(float damage) { damageAmount = damage; }
    public DamageType getDamageType() { return damageType; }
    public boolean isFromMissile() { return fromMissile; }
    public boolean isExpired() { return expired; }
    public boolean didDamage() { return didDamage; }
}
