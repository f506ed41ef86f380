/*
 * Rule command that starts the "Road to Waaagh" mission from the dialog it runs in. Without a
 * dialog there is no market to start it from, so the command reports failure.
 */
package data.utils.rulecmd;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import data.campaign.intel.missions.ls_road_to_waaagh_Missionplugin;

import java.util.List;
import java.util.Map;

public class ls_StartRoadToWaaagh extends BaseCommandPlugin {
    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        if (dialog == null) {
            return false;
        }
        new ls_road_to_waaagh_Missionplugin(dialog);
        return true;
    }
}
