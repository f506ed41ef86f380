/* Stand-in for the game's WeaponSpecAPI: a weapon's data. */
package com.fs.starfarer.api.loading;

import com.fs.starfarer.api.combat.WeaponAPI;
import org.lwjgl.util.vector.Vector2f;

import java.util.List;

/**
 * Only some of the game's WeaponSpecAPI methods are declared here.
 */
public interface WeaponSpecAPI {
    String getWeaponId();
    WeaponAPI.WeaponType getType();
    WeaponAPI.WeaponType getMountType();
    WeaponAPI.WeaponSize getSize();
    float getMaxRange();
    boolean hasTag(String tag);
    List<Vector2f> getHardpointFireOffsets();
    List<Vector2f> getTurretFireOffsets();
    DerivedWeaponStatsAPI getDerivedStats();
}
