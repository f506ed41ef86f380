/* Stand-in for the game's ApplyDamageResultAPI: what one hit did. */
package com.fs.starfarer.api.combat.listeners;

public interface ApplyDamageResultAPI {
    float getDamageToShields();
    float getTotalDamageToArmor();
    float getDamageToHull();
    boolean isDps();
}
