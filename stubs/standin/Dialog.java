/* Stand-in host: an interaction dialog with a campaign entity. */
package standin;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;

public class Dialog implements InteractionDialogAPI {
    private final SectorEntityToken target;

    public Dialog(SectorEntityToken target) { this.target = target; }

    public SectorEntityToken getInteractionTarget() { return target; }
}
