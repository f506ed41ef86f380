/* Stand-in host: an interaction dialog with a campaign entity, and the text it shows. */
package standin;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.InteractionDialogPlugin;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.TextPanelAPI;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class Dialog implements InteractionDialogAPI, TextPanelAPI {
    private final SectorEntityToken target;
    public final List<String> text = new ArrayList<>();
    public InteractionDialogPlugin plugin;
    public boolean dismissed;

    public Dialog(SectorEntityToken target) { this.target = target; }

    public SectorEntityToken getInteractionTarget() { return target; }
    public TextPanelAPI getTextPanel() { return this; }
    /**
     * The colour is dropped here, while the game's text panel shows the paragraph in it.
     */
    public void addParagraph(String paragraph, Color color) { text.add(paragraph); }
    public void setPlugin(InteractionDialogPlugin plugin) { this.plugin = plugin; }
    public void dismiss() { dismissed = true; }
}
