/*
 * Rule command that, for the parameter value tester, removes the person whose id is yarrow_fawkes
 * from the dialog target's market, from the sector's important people and from the market's comm
 * directory. Any other value does nothing, and the command returns true in both cases. Only a
 * missing dialog returns false.
 */
package data.utils.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

public class ls_RemovePerson extends BaseCommandPlugin {
    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        if (dialog == null) {
			return false;			
		}
        
		String person = params.get(0).getString(memoryMap);
        
		switch (person){
            case "tester":
		        MarketAPI market = dialog.getInteractionTarget().getMarket();

                // Every person on the market with that id is removed, so duplicates are all
                // cleared.
                for (PersonAPI p : market.getPeopleCopy()) {
                    if (p.getId().contentEquals("yarrow_fawkes")) {
                        market.removePerson(p);
                        Global.getSector().getImportantPeople().removePerson(p);
                        market.getCommDirectory().removePerson(p);
                    }
                }
                break;
            default:
                break;
        }

        return true;
	}
}
