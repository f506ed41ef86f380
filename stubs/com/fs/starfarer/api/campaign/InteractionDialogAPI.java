/* Stand-in for the game's InteractionDialogAPI: the dialog with a campaign entity. */
package com.fs.starfarer.api.campaign;

public interface InteractionDialogAPI {
    SectorEntityToken getInteractionTarget();
    TextPanelAPI getTextPanel();
    void setPlugin(InteractionDialogPlugin plugin);
    void dismiss();
}
