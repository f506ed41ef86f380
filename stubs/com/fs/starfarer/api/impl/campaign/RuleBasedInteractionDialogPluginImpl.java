/* Stand-in for the game's RuleBasedInteractionDialogPluginImpl: a dialog driven by the game's
 * rules from a trigger. The rules themselves are the game's data; it keeps its trigger and dialog. */
package com.fs.starfarer.api.impl.campaign;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.InteractionDialogPlugin;

public class RuleBasedInteractionDialogPluginImpl implements InteractionDialogPlugin {
    public final String initialTrigger;
    public InteractionDialogAPI dialog;

    public RuleBasedInteractionDialogPluginImpl(String initialTrigger) {
        this.initialTrigger = initialTrigger;
    }

    public void init(InteractionDialogAPI dialog) { this.dialog = dialog; }
}
