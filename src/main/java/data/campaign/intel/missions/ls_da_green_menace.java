/*
 * Runs a two-step story mission that points the player first at the entity
 * "station_galatia_academy" and then at the entity "ls_planet_skragrunt". create resolves both
 * entities and their star systems once, and declines to start if either is absent, so later
 * methods read system, object, system2 and object2 without null checks. Stage changes come only
 * from the two global flags registered in create. Nothing in this class sets them; it only
 * highlights the targets and writes the matching text.
 */
package data.campaign.intel.missions;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.impl.campaign.missions.hub.HubMissionWithBarEvent;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import java.awt.Color;

//Galatia强强强制绿皮闭环任务
public class ls_da_green_menace extends HubMissionWithBarEvent {
	
	public static enum Stage {
		STAGE_1,
		STAGE_2,
		COMPLETE,
		
	}

	protected StarSystemAPI system;
	protected SectorEntityToken object; // galatia station 触发器
	
	protected StarSystemAPI system2;
	protected SectorEntityToken object2;

	@Override
    protected boolean create(MarketAPI createdAt, boolean barEvent) {
		// A false result here means the global reference could not be claimed, and the mission is
		// not created.
		if (!setGlobalReference("$ls_green_menace_ref")) 
		{
			return false;
		}	
		
		object = Global.getSector().getEntityById("station_galatia_academy");
		
		if (object == null) return false;
		 
		system = object.getStarSystem();

		object2 = Global.getSector().getEntityById("ls_planet_skragrunt");
		if (object2 == null) return false;
		system2 = object2.getStarSystem();
		        
		setStartingStage(Stage.STAGE_1);
		addSuccessStages(Stage.COMPLETE);
		
		// Each entity is marked important only while its own stage is current, so the highlight
		// moves from the academy to the planet.
		makeImportant(object, null, Stage.STAGE_1);
		makeImportant(object2, null, Stage.STAGE_2);	
	 
		// Setting the first flag moves the mission to STAGE_2. Setting the second jumps to
		// COMPLETE, the registered success stage, which ends it.
		setStageOnGlobalFlag(Stage.STAGE_2, "$ls_da_green_menace_flag1");	
		setStageOnGlobalFlag(Stage.COMPLETE, "$ls_da_green_menace_flag2");	
		
		setStoryMission();
		
		setRepFactionChangesNone();
		setRepPersonChangesNone();
	 
		return true;
	}

	@Override
	protected void updateInteractionDataImpl() {
		set("$ls_da_green_menace_system", system.getNameWithNoType());
		set("$ls_da_green_menace_systemName", system.getNameWithLowercaseTypeShort());		
		set("$ls_da_green_menace_dist", getDistanceLY(object));
	}

	@Override
	public void addDescriptionForNonEndStage(TooltipMakerAPI info, float width, float height) {		
		float opad = 10f;
		
		if (currentStage == Stage.STAGE_1) {
			info.addPara("去 " + system.getNameWithLowercaseTypeShort() + " 星系前往学院", opad);
		}	
		
		if (currentStage == Stage.STAGE_2) {
			info.addPara("去" + system2.getNameWithLowercaseTypeShort() + "星系的 " + object2.getName(), opad);
		}	
	}

    @Override
    public boolean addNextStepText(TooltipMakerAPI info, Color tc, float pad) {
       if (currentStage == Stage.STAGE_1) {
            if (system.isCurrentLocation()) {
                    info.addPara("去 Galatia 学院探讨绿皮的威胁。", tc, pad);
            } else {
                    info.addPara(getGoToSystemTextShort(system), tc, pad);
            }
            return true;
       }
	   
	    if (currentStage == Stage.STAGE_2) {	
		    if (system2.isCurrentLocation()) {
                    info.addPara("找到 小破坑 上的‘联络人’", tc, pad);
            } else {
                    info.addPara(getGoToSystemTextShort(system2), tc, pad);
            }		
		    return true;
	    }			
            // Reached only in COMPLETE; returning false tells the caller that no next-step line
            // was added.
            return false;
    }

	@Override
	public String getBaseName() {
		return "绿影危机";
	}	
}
