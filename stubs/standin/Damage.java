/* Stand-in host: one instance of damage as it is dealt, and then what it did (the result the
 * on-hit effects and damage listeners get). */
package standin;

import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.util.MutableStat;

public class Damage implements DamageAPI, ApplyDamageResultAPI {
    private final float baseDamage;
    private DamageType type;
    private final MutableStat modifier = new MutableStat(1f);
    private final boolean dps;
    private final boolean missile;
    public float dpsDuration;
    public boolean forceHardFlux;
    public float damageToShields;
    public float damageToArmor;
    public float damageToHull;
    public float emp;

    public Damage(float baseDamage, DamageType type, boolean dps, boolean missile) {
        this.baseDamage = baseDamage;
        this.type = type;
        this.dps = dps;
        this.missile = missile;
    }

    public float getDamage() { return baseDamage; }
    public float getBaseDamage() { return baseDamage; }
    public DamageType getType() { return type; }
    public void setType(DamageType type) { this.type = type; }
    public MutableStat getModifier() { return modifier; }
    public boolean isDps() { return dps; }
    public boolean isMissile() { return missile; }
    public float getDpsDuration() { return dpsDuration; }
    public void setForceHardFlux(boolean forceHardFlux) { this.forceHardFlux = forceHardFlux; }

    /** What is left to deal once the listeners have had their say. */
    public float modified() { return baseDamage * modifier.getModifiedValue(); }

    public float getDamageToShields() { return damageToShields; }
    public float getTotalDamageToArmor() { return damageToArmor; }
    public float getDamageToHull() { return damageToHull; }
}
