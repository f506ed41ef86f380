/* Stand-in for MagicLib's MagicRender: a renderer, plain; it draws nothing. */
package org.magiclib.util;

import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.graphics.SpriteAPI;
import org.lwjgl.util.vector.Vector2f;

import java.awt.Color;

public class MagicRender {
    /**
     * Draws nothing, while MagicLib's renders the sprite over its fade times.
     */
    public static void battlespace(SpriteAPI sprite, Vector2f loc, Vector2f vel, Vector2f size, Vector2f growth, float angle,
                                   float spin, Color color, boolean additive, float jitterRange, float jitterTilt,
                                   float flickerRange, float flickerMedian, float maxDelay, float fadein, float full,
                                   float fadeout, CombatEngineLayers layer) {
    }
}
