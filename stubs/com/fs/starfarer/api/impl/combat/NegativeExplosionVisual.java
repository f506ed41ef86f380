/* Stand-in for the game's NegativeExplosionVisual: a visual, plain; it draws nothing. */
package com.fs.starfarer.api.impl.combat;

import java.awt.Color;

public class NegativeExplosionVisual {
    public static class NEParams {
        public Color color;
        public float radius;
        public float fadeOut;
        public float hitGlowSizeMult;
    }
}
