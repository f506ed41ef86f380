/* Stand-in for the game's DynamicStatsAPI: stats looked up by id. */
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.util.MutableStat;
import com.fs.starfarer.api.util.StatBonus;

public interface DynamicStatsAPI {
    MutableStat getStat(String id);
    StatBonus getMod(String id);
    float getValue(String id);
}
