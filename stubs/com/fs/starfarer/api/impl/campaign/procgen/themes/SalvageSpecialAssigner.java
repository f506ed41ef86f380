/* Stand-in for the game's SalvageSpecialAssigner: the game picks a salvage special for a debris
 * field from its own data, which isn't here; the stand-in marks the field as having one. */
package com.fs.starfarer.api.impl.campaign.procgen.themes;

import com.fs.starfarer.api.campaign.SectorEntityToken;

public class SalvageSpecialAssigner {
    public static void assignSpecialForDebrisField(SectorEntityToken entity) {
        ((standin.Token) entity).salvageSpecial = true;
    }
}
