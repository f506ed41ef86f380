/* Stand-in for MagicLib's MagicIncompatibleHullmods: removes a hullmod that clashes with another,
 * keeping the warning for the player. */
package org.magiclib.util;

import com.fs.starfarer.api.combat.ShipVariantAPI;

import java.util.ArrayList;
import java.util.List;

public class MagicIncompatibleHullmods {
    /** The warnings given, as "removed: cause". */
    public static final List<String> warnings = new ArrayList<>();

    public static void removeHullmodWithWarning(ShipVariantAPI variant, String removed, String cause) {
        if (!variant.hasHullMod(removed)) return;
        variant.removeMod(removed);
        warnings.add(removed + ": " + cause);
    }
}
