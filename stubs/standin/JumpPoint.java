/* Stand-in host: a jump point and the jump points it leads to. */
package standin;

import com.fs.starfarer.api.campaign.JumpPointAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;

import java.util.ArrayList;
import java.util.List;

public class JumpPoint extends Token implements JumpPointAPI {
    public final List<SectorEntityToken> destinations = new ArrayList<>();
    public boolean wormholeVisual;

    public JumpPoint(String id, String name) {
        super(id, name, "jump_point", null);
    }

    public void setStandardWormholeToHyperspaceVisual() { wormholeVisual = true; }
}
