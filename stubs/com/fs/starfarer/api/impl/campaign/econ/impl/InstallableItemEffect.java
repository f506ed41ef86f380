/* Stand-in for the game's InstallableItemEffect: what a special item does to the industry it is
 * installed in. */
package com.fs.starfarer.api.impl.campaign.econ.impl;

import com.fs.starfarer.api.campaign.econ.Industry;

public interface InstallableItemEffect {
    void apply(Industry industry);
}
