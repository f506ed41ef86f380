/* Stand-in host: a weapon's data, as the game reads it from the weapon files this project doesn't
 * hold; the host gives it, with the on-hit effect of its projectiles. */
package standin;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.DerivedWeaponStatsAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;
import org.lwjgl.util.vector.Vector2f;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class WeaponSpec implements WeaponSpecAPI, DerivedWeaponStatsAPI {
    public final String weaponId;
    public final WeaponAPI.WeaponType type;
    public final WeaponAPI.WeaponSize size;
    public WeaponAPI.WeaponType mountType;
    /**
     * Fixed defaults stand for values the game reads from each weapon's data.
     */
    public float maxRange = 500f;
    public float damage = 100f;
    public DamageType damageType = DamageType.KINETIC;
    public float fluxPerShot = 50f;
    public float refireDelay = 1f;
    public float projectileSpeed = 500f;
    public int maxAmmo = -1;
    public float arc = 20f;
    public boolean beam;
    public final Set<String> tags = new LinkedHashSet<>();
    public final Set<WeaponAPI.AIHints> aiHints = new LinkedHashSet<>();
    public final List<Vector2f> turretFireOffsets = new ArrayList<>(List.of(new Vector2f(10f, 0f)));
    public final List<Vector2f> hardpointFireOffsets = new ArrayList<>(List.of(new Vector2f(15f, 0f)));
    public OnHitEffectPlugin onHit;

    public WeaponSpec(String weaponId, WeaponAPI.WeaponType type, WeaponAPI.WeaponSize size) {
        this.weaponId = weaponId;
        this.type = type;
        this.size = size;
        this.mountType = type;
    }

    public String getWeaponId() { return weaponId; }
    public WeaponAPI.WeaponType getType() { return type; }
    public WeaponAPI.WeaponType getMountType() { return mountType; }
    public WeaponAPI.WeaponSize getSize() { return size; }
    public float getMaxRange() { return maxRange; }
    public boolean hasTag(String tag) { return tags.contains(tag); }
    public List<Vector2f> getHardpointFireOffsets() { return hardpointFireOffsets; }
    public List<Vector2f> getTurretFireOffsets() { return turretFireOffsets; }
    public DerivedWeaponStatsAPI getDerivedStats() { return this; }
    /** Shots a second. */
    public float getRoF() { return 1f / refireDelay; }
}
