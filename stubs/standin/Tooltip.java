/* Stand-in host: a tooltip written as lines of text: each paragraph with its highlights put in
 * place of its %s, headings and image-with-text blocks as their text. */
package standin;

import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class Tooltip implements TooltipMakerAPI {
    public final List<String> lines = new ArrayList<>();
    private Tooltip imageText;
    private String bullet;

    private LabelAPI line(String text) {
        String line = bullet == null ? text : bullet + text;
        lines.add(line);
        // Returns a label whose only method does nothing, where the game's label changes how its
        // text shows.
        return new LabelAPI() {
            public void italicize() {}
        };
    }

    public void setBulletedListMode(String bullet) { this.bullet = bullet; }

    /**
     * Writes the members' ids instead of drawing icons; columns, rows, icon size and color are
     * ignored.
     */
    public void addShipList(int columns, int rows, float iconSize, Color baseColor, List<FleetMemberAPI> members, float pad) {
        lines.add("ships: " + members.stream().map(FleetMemberAPI::getId).collect(java.util.stream.Collectors.toList()));
    }

    public LabelAPI addPara(String format, float pad) { return line(format); }
    public LabelAPI addPara(String format, Color color, float pad) { return line(format); }
    public LabelAPI addPara(String format, float pad, Color highlight, String... highlights) {
        String text = format;
        for (String h : highlights) text = text.replaceFirst("%s", java.util.regex.Matcher.quoteReplacement(h));
        return line(text);
    }
    public LabelAPI addPara(String format, float pad, Color color, Color highlight, String... highlights) {
        return addPara(format, pad, highlight, highlights);
    }
    public LabelAPI addSectionHeading(String text, Alignment align, float pad) { return line("== " + text); }

    public TooltipMakerAPI beginImageWithText(String spriteName, float imageHeight) {
        imageText = new Tooltip();
        return imageText;
    }

    public void addImageWithText(float pad) {
        if (imageText != null) lines.addAll(imageText.lines);
        imageText = null;
    }
}
