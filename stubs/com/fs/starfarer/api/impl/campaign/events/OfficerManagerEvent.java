/* Stand-in for the game's OfficerManagerEvent: holds which skills an officer prefers. */
package com.fs.starfarer.api.impl.campaign.events;

public class OfficerManagerEvent {
    public enum SkillPickPreference { YES_ENERGY_YES_BALLISTIC_YES_MISSILE_YES_DEFENSE }
}
