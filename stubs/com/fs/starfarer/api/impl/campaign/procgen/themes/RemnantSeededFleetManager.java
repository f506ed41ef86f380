/* Stand-in for the game's RemnantSeededFleetManager: its dialog settings for fleets guarding
 * derelict sites. The game's salvage rules behind them aren't here; its delegate does nothing. */
package com.fs.starfarer.api.impl.campaign.procgen.themes;

import com.fs.starfarer.api.impl.campaign.FleetInteractionDialogPluginImpl;

public class RemnantSeededFleetManager {
    public static class RemnantFleetInteractionConfigGen implements FleetInteractionDialogPluginImpl.FIDConfigGen {
        public FleetInteractionDialogPluginImpl.FIDConfig createConfig() {
            FleetInteractionDialogPluginImpl.FIDConfig config = new FleetInteractionDialogPluginImpl.FIDConfig();
            config.delegate = new FleetInteractionDialogPluginImpl.BaseFIDDelegate();
            return config;
        }
    }
}
