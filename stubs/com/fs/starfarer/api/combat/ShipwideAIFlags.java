/* Stand-in for the game's ShipwideAIFlags: the flags a ship's AI sets for what it is doing. */
package com.fs.starfarer.api.combat;

import java.util.EnumSet;
import java.util.Set;

public class ShipwideAIFlags {
    public enum AIFlags { BACKING_OFF, BACK_OFF, MANEUVER_TARGET, MOVEMENT_DEST, PURSUING }

    private final Set<AIFlags> flags = EnumSet.noneOf(AIFlags.class);

    public boolean hasFlag(AIFlags flag) { return flags.contains(flag); }
}
