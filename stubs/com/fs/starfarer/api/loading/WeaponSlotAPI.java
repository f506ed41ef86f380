/* Stand-in for the game's WeaponSlotAPI: a weapon slot on a hull. */
package com.fs.starfarer.api.loading;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import org.lwjgl.util.vector.Vector2f;

public interface WeaponSlotAPI {
    String getId();
    WeaponAPI.WeaponSize getSlotSize();
    boolean isHardpoint();
    Vector2f getLocation();
    Vector2f computePosition(CombatEntityAPI ship);
}
