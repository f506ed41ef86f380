/* Stand-in for the game's FleetInteractionDialogPluginImpl: the settings of the dialog with a
 * fleet, which a fleet's FIDConfigGen (kept in its memory) makes. */
package com.fs.starfarer.api.impl.campaign;

import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.combat.BattleCreationContext;

public class FleetInteractionDialogPluginImpl {
    public interface FIDConfigGen {
        FIDConfig createConfig();
    }

    public interface FIDDelegate {
        void postPlayerSalvageGeneration(InteractionDialogAPI dialog, FleetEncounterContext context, CargoAPI salvage);
        void notifyLeave(InteractionDialogAPI dialog);
        void battleContextCreated(InteractionDialogAPI dialog, BattleCreationContext bcc);
    }

    public static class BaseFIDDelegate implements FIDDelegate {
        public void postPlayerSalvageGeneration(InteractionDialogAPI dialog, FleetEncounterContext context, CargoAPI salvage) {}
        public void notifyLeave(InteractionDialogAPI dialog) {}
        public void battleContextCreated(InteractionDialogAPI dialog, BattleCreationContext bcc) {}
    }

    public static class FIDConfig {
        public boolean leaveAlwaysAvailable;
        public boolean showTransponderStatus = true;
        public boolean showEngageText = true;
        public boolean alwaysPursue;
        public boolean dismissOnLeave = true;
        public boolean withSalvage;
        public boolean printXPToDialog;
        public String noSalvageLeaveOptionText;
        public FIDDelegate delegate;
    }
}
