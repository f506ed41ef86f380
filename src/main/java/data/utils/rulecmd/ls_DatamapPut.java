/*
 * Rule command that records a boolean flag under a given name in the map stored at $ls_datamap in
 * sector memory. It returns false when there is no dialog, when the map has not been created yet,
 * or when the name resolves to null. An existing entry with the same name is overwritten.
 */
package data.utils.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ls_DatamapPut extends BaseCommandPlugin {
	
	@Override
	public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
		
		if (dialog == null) {	
			return false;
		}
		
		if (!Global.getSector().getMemory().contains("$ls_datamap")) {
			return false;
		}
		
		String name = params.get(0).getString(memoryMap);
		boolean value = params.get(1).getBoolean(memoryMap);
		if (name == null) {
			return false;
		}
		
		HashMap datamap = (HashMap) Global.getSector().getMemory().get("$ls_datamap");
		
		datamap.put(name, value);
		
		Global.getSector().getMemory().set("$ls_datamap", datamap);
		
		return true;
		
	}
	
}
