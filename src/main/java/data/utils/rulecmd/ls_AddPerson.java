/*
 * Rule command that creates one of two named contacts at the market of the entity the dialog is
 * targeting, and announces them in the dialog text. The first parameter picks the contact. Each
 * branch builds a random person from the market's faction and then overwrites its id, post, rank,
 * name, faction, portrait and importance. It then registers the person with the sector's important
 * people and adds them to the market's people list and comm directory. The dialog's interaction
 * target must have a market.
 */
package data.utils.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.PersonImportance;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.FullName;
import com.fs.starfarer.api.characters.ImportantPeopleAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.ids.Ranks;
import com.fs.starfarer.api.impl.campaign.procgen.StarSystemGenerator;
import com.fs.starfarer.api.impl.campaign.rulecmd.BaseCommandPlugin;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.List;
import java.util.Map;

public class ls_AddPerson extends BaseCommandPlugin {
    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        // Without a dialog there is no target market or text panel, so the command reports
        // failure.
        if (dialog == null) {
			return false;			
		}
        
		// The id string, resolved through memory, selects the contact; a value that matches
		// neither branch adds nobody.
		String person = params.get(0).getString(memoryMap);
        
		if (person.contentEquals("yarrow_fawkes")) {
			ImportantPeopleAPI ip = Global.getSector().getImportantPeople();
			MarketAPI market = dialog.getInteractionTarget().getMarket();
			PersonAPI yarrow_fawkes = market.getFaction().createRandomPerson();
			
			yarrow_fawkes.setId("yarrow_fawkes");
			yarrow_fawkes.setPostId("specialAgent");
			yarrow_fawkes.setRankId(Ranks.UNKNOWN);
			yarrow_fawkes.setGender(FullName.Gender.MALE);
			yarrow_fawkes.getName().setFirst("Yarrow");
			yarrow_fawkes.getName().setLast("Fawkes");
			
			// The faction is replaced with independent after creation, so only the random traits
			// come from the market's faction.
			yarrow_fawkes.setFaction("independent");
			yarrow_fawkes.setPortraitSprite("graphics/portraits/portrait_pirate07.png");
			yarrow_fawkes.setImportanceAndVoice(PersonImportance.HIGH, StarSystemGenerator.random);
			
			// register the person as permanent staff and place them at the market
			ip.checkOutPerson(yarrow_fawkes, "permanent_staff");
			ip.addPerson(yarrow_fawkes);
			ip.getData(yarrow_fawkes).getLocation().setMarket(market);
			market.getCommDirectory().addPerson(yarrow_fawkes);
			market.addPerson(yarrow_fawkes);
			
			String text = "联系学院负责调查绿皮活动的特派员， Yarrow Fawkes。";
			dialog.getTextPanel().addParagraph(text, new Color(150,200,50));
		}
	
		if (person.contentEquals("gitgrod")) {
			ImportantPeopleAPI ip = Global.getSector().getImportantPeople();
			MarketAPI market = dialog.getInteractionTarget().getMarket();
			PersonAPI gitgrod = market.getFaction().createRandomPerson();
			
			gitgrod.setId("gitgrod");
			gitgrod.setPostId("patrolCommander");
			gitgrod.setRankId(Ranks.SPACE_COMMANDER);
			gitgrod.setGender(FullName.Gender.MALE);
			gitgrod.getName().setFirst("Gitgrod");
			gitgrod.getName().setLast("Dregsnik");
			
			// Unlike the first contact, this one keeps the market's own faction.
			gitgrod.setFaction(market.getFactionId());
			gitgrod.setPortraitSprite("graphics/portraits/ls_ork_ba1.png");
			gitgrod.setImportanceAndVoice(PersonImportance.HIGH, StarSystemGenerator.random);
			
			// register the person as permanent staff and place them at the market
			ip.checkOutPerson(gitgrod, "permanent_staff");
			ip.addPerson(gitgrod);
			ip.getData(gitgrod).getLocation().setMarket(market);
			market.getCommDirectory().addPerson(gitgrod);
			market.addPerson(gitgrod);
			
			String text = "找到 Gitgrod，当地的血斧头子 。";
			dialog.getTextPanel().addParagraph(text, new Color(150,200,50));
		}

        // Returns true for any id, including one that matched no branch.
        return true;
	}
}
