/* Stand-in for the game's CombatLayeredRenderingPlugin: an object the engine advances each frame
 * and renders in layers, until it is expired. */
package com.fs.starfarer.api.combat;

public interface CombatLayeredRenderingPlugin {
    void init(CombatEntityAPI entity);
    void advance(float amount);
    boolean isExpired();
}
