/* Stand-in for the game's InteractionDialogPlugin: what drives an interaction dialog. */
package com.fs.starfarer.api.campaign;

public interface InteractionDialogPlugin {
    void init(InteractionDialogAPI dialog);
}
