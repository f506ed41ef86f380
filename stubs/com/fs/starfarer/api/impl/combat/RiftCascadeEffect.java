/* Stand-in for the game's RiftCascadeEffect: holds the rift colour. */
package com.fs.starfarer.api.impl.combat;

import java.awt.Color;

public class RiftCascadeEffect {
    public static final Color STANDARD_RIFT_COLOR = new Color(100, 60, 255, 255);
}
