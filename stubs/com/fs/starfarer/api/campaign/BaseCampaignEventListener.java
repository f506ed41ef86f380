/* Stand-in for the game's BaseCampaignEventListener: a campaign listener that ignores every
 * event until overridden; with permaRegister it registers itself with the sector. */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.Global;

public class BaseCampaignEventListener implements CampaignEventListener {
    public BaseCampaignEventListener(boolean permaRegister) {
        if (permaRegister) Global.getSector().addListener(this);
    }

    public void reportFleetSpawned(CampaignFleetAPI fleet) {}
}
