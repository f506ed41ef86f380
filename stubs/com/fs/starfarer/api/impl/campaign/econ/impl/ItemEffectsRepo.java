/* Stand-in for the game's ItemEffectsRepo: the effects of the game's special items, by item id.
 * The game's effects change production numbers that the stand-in doesn't model, so applying one
 * records it on the stand-in industry. */
package com.fs.starfarer.api.impl.campaign.econ.impl;

import java.util.HashMap;
import java.util.Map;

public class ItemEffectsRepo {
    public static final Map<String, InstallableItemEffect> ITEM_EFFECTS = new HashMap<>();

    static {
        for (String id : new String[] {"pristine_nanoforge", "corrupted_nanoforge"}) {
            ITEM_EFFECTS.put(id, industry -> ((standin.IndustryImpl) industry).appliedEffects.add(id));
        }
    }
}
