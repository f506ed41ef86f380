/* Stand-in for the game's Ranks: rank ids. */
package com.fs.starfarer.api.impl.campaign.ids;

public class Ranks {
    public static final String UNKNOWN = "unknown";
    public static final String SPACE_COMMANDER = "spaceCommander";
}
