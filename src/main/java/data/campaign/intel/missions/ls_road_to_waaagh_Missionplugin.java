/*
 * Runs a scripted intel mission that picks or creates a remote ore planet, parks a hand-built
 * hostile fleet there, and tracks the player through three states. The constructor fills the
 * weighted ship pool and calls spawnFleet, which chooses the planet, sets system and planet, and
 * builds target. advanceImpl then runs each unpaused frame: it moves stage_1 to stage_2 when the
 * player enters that system, and stage_2 to stage_3 once target is empty. The nested config
 * generator, stored in the fleet's memory, sets up the battle and what the dialog does after it.
 * The display methods read state, planet, system and target, so spawnFleet must have run first.
 */
package data.campaign.intel.missions;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.FleetAssignment;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.PlanetAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.combat.BattleCreationContext;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.FleetEncounterContext;
import com.fs.starfarer.api.impl.campaign.FleetInteractionDialogPluginImpl;
import com.fs.starfarer.api.impl.campaign.RuleBasedInteractionDialogPluginImpl;
import com.fs.starfarer.api.impl.campaign.events.OfficerManagerEvent;
import com.fs.starfarer.api.impl.campaign.fleets.FleetFactoryV3;
import com.fs.starfarer.api.impl.campaign.intel.BaseIntelPlugin;
import com.fs.starfarer.api.impl.campaign.procgen.themes.RemnantSeededFleetManager;
import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.scripts.util.MagicCampaign;

import java.awt.Color;
import java.util.Set;

public class ls_road_to_waaagh_Missionplugin extends BaseIntelPlugin {
	public enum State{
		stage_1,
		stage_2,
		stage_3,
	}
	private final MarketAPI market;
	private StarSystemAPI system = null;
	private CampaignFleetAPI target = null;
	private PlanetAPI planet = null;
	/**
	 * state is the live progress and cur_state the last value announced; advanceImpl compares the
	 * two so that each change sends exactly one update.
	 */
	private State state = State.stage_1;
	private State cur_state = State.stage_1;
	/**
	 * Filler hulls for spawnFleet's top-up loop. With the base weights the total is 15, so a
	 * weight-2 entry such as "ls_brawler_ds_supa" is drawn 2 times in 15; the two optional entries
	 * raise the total to 21.
	 */
	WeightedRandomPicker<String> shipPicker = new WeightedRandomPicker<String>();
	/**
	 * The dialog must be non-null, because its interaction target's market is read first. The two
	 * optional hulls are added only when either mod id is enabled, and the pool must be filled
	 * before spawnFleet, whose loop draws from it.
	 */
	@SuppressWarnings("unchecked")
	public ls_road_to_waaagh_Missionplugin(InteractionDialogAPI dialog) {
		super();
		this.market = dialog.getInteractionTarget().getMarket();
		boolean haveArma = Global.getSettings().getModManager().isModEnabled("looted_sector_arma_cn") || Global.getSettings().getModManager().isModEnabled("looted_sector_arma");
		setImportant(true);
		shipPicker.add("ls_wayfarer_ds_strike",2f);
		shipPicker.add("ls_brawler_ds_supa",2f);
		shipPicker.add("ls_smol_rok_ds_overdriven",2f);
		shipPicker.add("ls_smol_rok_ds_torpedo",1f);
		shipPicker.add("ls_venture_ds_basha",1f);
		shipPicker.add("ls_hammerhead_ds_overdrive",1f);
		shipPicker.add("ls_manticore_ds_dakka",1f);
		shipPicker.add("ls_rok_ds_dakka",1f);
		shipPicker.add("ls_bone_breaka_go_basha",1f);
		shipPicker.add("ls_mek_box_ds_landa",1f);
		shipPicker.add("ls_brute_go_ramma",2f);
		if (haveArma) {
			shipPicker.add("ls_gorkanaut_ds_custom",2f);
			shipPicker.add("ls_mega_dread_ds_custom",4f);
		}
		
		spawnFleet();
		
		
		setImportant(true);

		
		// Registering as a sector script is what makes advanceImpl run each frame.
		Global.getSector().addScript(this);
		if (dialog == null) 
		{
			Global.getSector().getIntelManager().addIntel(this, false);
		} 
		else 
		{
			Global.getSector().getIntelManager().addIntel(this, false, dialog.getTextPanel());
		}		
	}
    public void advanceImpl(float amount) {
		
		// Rebuilds the mission fleet if none exists, and announces it so the intel entry
		// refreshes.
		if (target == null) {
			spawnFleet();
			sendUpdateIfPlayerHasIntel(new Object(), false);
		}
		
		// The player counts as arriving only inside a star system whose id matches the chosen one;
		// a null star system, as checked, leaves the state unchanged.
		if (this.state.equals(State.stage_1) && Global.getSector().getPlayerFleet().getStarSystem() != null && 
				Global.getSector().getPlayerFleet().getStarSystem().getId().contentEquals(system.getId())) {
			this.state = State.stage_2;
		}
		// The fight counts as won once target has no members left.
		if (this.state.equals(State.stage_2) && target.isEmpty()) {
			this.state = State.stage_3;
		}
		
		if (cur_state != this.state) {
			this.cur_state = this.state;
			sendUpdateIfPlayerHasIntel(new Object(), false);
		}
	}
	/**
	 * Supplies the encounter settings for the mission fleet: the player cannot simply leave, the
	 * fleet always pursues, and salvage is offered after the fight.
	 */
	public static class ls_rtw_FIDConfig implements FleetInteractionDialogPluginImpl.FIDConfigGen {
        public FleetInteractionDialogPluginImpl.FIDConfig createConfig() {
            FleetInteractionDialogPluginImpl.FIDConfig config = new FleetInteractionDialogPluginImpl.FIDConfig();
            config.leaveAlwaysAvailable = false;
            config.showTransponderStatus = false;
            config.showEngageText = false;
            config.alwaysPursue = true;
            config.dismissOnLeave = false;
            config.withSalvage = true;
            config.printXPToDialog = true;
            config.noSalvageLeaveOptionText = "Continue";
            config.delegate = new FleetInteractionDialogPluginImpl.BaseFIDDelegate() {
                @Override
                public void postPlayerSalvageGeneration(InteractionDialogAPI dialog, FleetEncounterContext context, CargoAPI salvage) {
                    // Salvage generation is handed to the delegate of a freshly built Remnant
                    // encounter config, so loot is produced the same way as for those fleets.
                    new RemnantSeededFleetManager.RemnantFleetInteractionConfigGen().createConfig().delegate.postPlayerSalvageGeneration(dialog, context, salvage);
                }

                @Override
                public void notifyLeave(InteractionDialogAPI dialog) {
                    // After leaving, the dialog is closed unless the target is a fleet with no
                    // ships left. Only then is it handed to a rule-based plugin started with
                    // "ls_rtw_after_1", so follow-up rules fire only after a full victory.
                    SectorEntityToken other = dialog.getInteractionTarget();
                    if (!(other instanceof CampaignFleetAPI)) {
                        dialog.dismiss(); 
                        return;
                    }
                    CampaignFleetAPI fleet = (CampaignFleetAPI) other;
                    if (!fleet.isEmpty()) {
                        dialog.dismiss();
                        return;
                    }

                    RuleBasedInteractionDialogPluginImpl plugin = new RuleBasedInteractionDialogPluginImpl("ls_rtw_after_1");
                    dialog.setPlugin(plugin);
                    plugin.init(dialog);
                }

                @Override
                public void battleContextCreated(InteractionDialogAPI dialog, BattleCreationContext bcc) {
                    // The AI may not retreat, and the enemy deploys everything and fights to the
                    // last.
                    bcc.aiRetreatAllowed = false;
                    bcc.objectivesAllowed = false;
                    bcc.fightToTheLast = true;
                    bcc.enemyDeployAll = true;
                }
            };
            return config;
        }
    }
	/**
	 * Chooses the planet, records system and planet, then builds and places target; every call
	 * overwrites all three.
	 */
	private void spawnFleet() {
		WeightedRandomPicker<PlanetAPI> planetPicker = new WeightedRandomPicker<PlanetAPI>();
		for (StarSystemAPI system: Global.getSector().getStarSystems()) {
			if (!(system.getTags().contains("theme_core") || system.getTags().contains("system_cut_off_from_hyper") 
					|| system.getTags().contains("theme_hidden")) && system.getPlanets().size() > 0)  {
				for (PlanetAPI p: system.getPlanets()) {
					if (p.getMarket() != null && (p.getMarket().hasCondition("ore_ultrarich") || p.getMarket().hasCondition("ore_abundant"))) {
						if (!p.getMarket().hasIndustry("population")) {
							// The weight is the inverse of the system's squared distance from the
							// map origin divided by 1000, so nearer systems are favoured. At
							// (5000, 0) the weight is 1000/25,000,000 = 0.00004; at (10000, 0) it
							// is 0.00001, four times less likely.
							float weight = system.getLocation().lengthSquared() / 1000.0f;
							planetPicker.add(p,1.0f/weight);
						}
					}
				}
			}
		}
		planet = planetPicker.pick();
		// If no unpopulated, ore-rich planet exists outside core, hidden or cut-off systems, a new
		// barren planet is added. It orbits the star of a random yellow-star system that has no
		// populated planet.
		if (planet == null) {
			WeightedRandomPicker<StarSystemAPI> systemPicker = new WeightedRandomPicker<StarSystemAPI>();
			for (StarSystemAPI system: Global.getSector().getStarSystems()) {
				if (!(system.getTags().contains("theme_core") || system.getTags().contains("theme_hidden")
						|| system.getTags().contains("system_cut_off_from_hyper"))) {
					boolean hasPopulatedPlanet = false;
					if (system.getPlanets().size() > 0.0f) {
						for (PlanetAPI p: system.getPlanets()) {
							if (p.getMarket() != null && p.getMarket().hasIndustry("population")) hasPopulatedPlanet = true;
						}
					}
					if (!hasPopulatedPlanet) {
						if (system.getStar() != null && system.getStar().getTypeId().contentEquals("star_yellow")) {
							systemPicker.add(system);
						}
					}
				}
			}
			StarSystemAPI newsystem = systemPicker.pick();
			// Arguments after the type: angle 75, radius 150, orbit distance 3000, orbit period
			// 365.
			PlanetAPI newPlanet = newsystem.addPlanet("ls_rtw_planet",newsystem.getStar(),"Gogg","barren",75f,150f,3000f,365f);
			newPlanet.getMarket().addCondition("no_atmosphere");
			newPlanet.getMarket().addCondition("ruins_scattered");
			newPlanet.getMarket().addCondition("hot");
			newPlanet.getMarket().addCondition("ore_abundant");
			planet = newPlanet;
		}
		system = planet.getStarSystem();
		// Guarantees some ore and some rare ore. Each is added at the abundant level only when no
		// grade of it is present, so an existing grade is never replaced.
		if (!planet.getMarket().hasCondition("ore_moderate") && 
				!planet.getMarket().hasCondition("ore_sparse") && 
				!planet.getMarket().hasCondition("ore_rich") && 
				!planet.getMarket().hasCondition("ore_ultrarich") && 
				!planet.getMarket().hasCondition("ore_abundant")) 
		{
			planet.getMarket().addCondition("ore_abundant");
		}
		if (!planet.getMarket().hasCondition("rare_ore_moderate") && 
				!planet.getMarket().hasCondition("rare_ore_sparse") && 
				!planet.getMarket().hasCondition("rare_ore_rich") && 
				!planet.getMarket().hasCondition("rare_ore_ultrarich") && 
				!planet.getMarket().hasCondition("rare_ore_abundant"))
		{
			planet.getMarket().addCondition("rare_ore_abundant");
		}
		
		// The fleet starts empty and is filled ship by ship; it gets a fixed id and name, and its
		// hostility comes from the memory flags set further down.
		target = FleetFactoryV3.createEmptyFleet("neutral", "patrolLarge", null);
		target.setTransponderOn(false);
		target.setNoAutoDespawn(true);
		target.setName("Dregmek's Dreadmob");
		target.setNoFactionInName(true);
		target.setId("ls_rtw_missionfleet_1");
		Misc.makeImportant(target, "mimikko_rurymission");
		
		// Attaches ls_rtw_FIDConfig to the fleet's memory so that encounters with this fleet use
		// its settings.
		target.getMemoryWithoutUpdate().set("$fidConifgGen", new ls_rtw_FIDConfig());
				
		FleetMemberAPI member = target.getFleetData().addFleetMember("ls_stompa_factory_custom");
		
		target.getFleetData().addFleetMember("ls_bone_breaka_go_basha");
		target.getFleetData().addFleetMember("ls_brute_go_ramma");
		target.getFleetData().addFleetMember("ls_brute_go_ramma");
		target.getFleetData().addFleetMember("ls_stompa_ds_wrecka");
		target.getFleetData().addFleetMember("ls_smol_rok_ds_overdriven");
		
		
		// The factory hull is the flagship. It gets CR 0.75, a level-4 aggressive officer with two
		// elite skills from the builder plus three fixed skills, and a tag that keeps it
		// recoverable.
		member.getRepairTracker().setCR(0.75f);
		PersonAPI officer = MagicCampaign.createCaptainBuilder("ls_ds")
				.setPersonality("aggressive")
				.setLevel(4)
				.setSkillPreference(OfficerManagerEvent.SkillPickPreference.YES_ENERGY_YES_BALLISTIC_YES_MISSILE_YES_DEFENSE)
				.setEliteSkillsOverride(2)
				.setPortraitId("ls_dregmek").create();
		
		officer.getStats().setSkillLevel("coordinated_maneuvers", 1);
		officer.getStats().setSkillLevel("wolfpack_tactics", 1);
		officer.getStats().setSkillLevel("cybernetic_augmentation", 1);
		
		member.setCaptain(officer);
		member.setFlagship(true);
		member.getVariant().addTag("always_recoverable");
		
		target.setCommander(officer);
		
		// The do-while adds at least one filler ship, then keeps adding while the fleet is more
		// than 10 points below the player and under 160. With a 100-point player and 60 points
		// already, ships are drawn until the fleet reaches 90 or more. The cap is checked only
		// between draws, so one ship can push the total past 160.
		float playerpower = Global.getSector().getPlayerFleet().getFleetPoints();
		float targetpower = target.getFleetPoints();
		do {
			target.getFleetData().addFleetMember(shipPicker.pick());
			targetpower = target.getFleetPoints();
		} while (playerpower - 10.0f > targetpower && targetpower < 160.0f);
		
		// Sorting reorders members, so the flagship is set again afterwards.
		target.getFleetData().sort();
		target.getFleetData().setFlagship(member);
		
		
		// These flags make the fleet hostile, aggressive and always pursuing, and keep fights with
		// it from changing reputation.
		target.getMemoryWithoutUpdate().set("$cfai_makeHostile", true);
        target.getMemoryWithoutUpdate().set("$cfai_makeAggressive", true);
		target.getMemoryWithoutUpdate().set("$noRepImpact", true);
		target.getMemoryWithoutUpdate().set("$lowRepImpact", true);
		target.getMemoryWithoutUpdate().set("$cfai_makeAlwaysPursue", true);
        target.getMemoryWithoutUpdate().set("$missionImportant", true);
		
		LocationAPI location = planet.getContainingLocation();
        location.addEntity(target);
        target.setLocation(planet.getLocation().x, planet.getLocation().y);
        // The fleet is placed on the planet and ordered to orbit it aggressively for 1000000 days,
        // in effect for good.
        target.getAI().addAssignment(FleetAssignment.ORBIT_AGGRESSIVE, planet, 1000000, null);
        target.forceSync();
		
	}
	//INTEL
	public boolean runWhilePaused() {
		// Returning false keeps advanceImpl idle while the game is paused.
		return false;
	}
		public void addBulletPoints(TooltipMakerAPI info, ListInfoMode mode, boolean isUpdate, Color tc, float initPad) {

		Color h = Misc.getHighlightColor();
		float opad = 10f;

		// In the full description the first bullet gets the wider 10-pixel gap instead of the
		// caller's padding.
		if (mode == ListInfoMode.IN_DESC) initPad = opad;

		bullet(info);
		// One bullet per state; in stage_1 the planet's name is highlighted.
		if (state == State.stage_1) {
			info.addPara("兽人给你的信息显示要袭击的技霸应该在 %s", initPad, tc, h, planet.getName());
		} else if (state == State.stage_2) {
			info.addPara("击败 Dregmek 的舰队。", initPad, tc, h);
		} else if (state == State.stage_3) {
			info.addPara("你完成了和 Gitgrod 的协议 (后续待续)", initPad, tc, h);
		}
		unindent(info);
	}

	public void createIntelInfo(TooltipMakerAPI info, ListInfoMode mode) {
		Color c = getTitleColor(mode);
		info.addPara(getSmallDescriptionTitle(), c, 0f);
		addBulletPoints(info, mode);	
	}
	public String getSortString() {
		return getSmallDescriptionTitle();
	}
	public String getSmallDescriptionTitle() {
		return "Waaagh! 之路";
	}

	public String getName() {
		return getSmallDescriptionTitle();
	}

	public FactionAPI getFactionForUIColors() {
		return Global.getSector().getPlayerFaction();
	}

	/**
	 * In stage_3 only the completion line is shown. Other states show their objective and a hint,
	 * and stage_2 also lists target's ships in six columns and two rows.
	 */
	public void createSmallDescription(TooltipMakerAPI info, float width, float height) {
		
		Color h = Misc.getHighlightColor();
		Color tc = Misc.getTextColor();
		float pad = 3f;

		info.addSectionHeading("目标", Alignment.MID, pad);

		info.addPara("找到并摧毁死颅技霸的死蹈霸工厂。", pad, h);
		if (this.state.equals(State.stage_3)) {
			info.addSectionHeading("Waaagh! 之路", Alignment.MID, pad);
			
			info.addPara("任务完成.", pad, h);
			
		} else {
			
			info.addSectionHeading("目标", Alignment.MID, pad);
			
			if (this.state.equals(State.stage_1)){
				info.addPara("前往 %s 星系.", pad, h, this.system.getName());
			}
			if (this.state.equals(State.stage_2)){
				info.addPara("击败 Dregmek 的舰队.", pad, h);
				
				info.addSectionHeading("敌人信息", Alignment.MID, pad);
				info.addShipList(6, 2, width / 6.0f - 3.0f, Color.WHITE,target.getMembersWithFightersCopy(), 10f);
			}
			
			info.addSectionHeading("提示", Alignment.MID, pad);
			
			if (this.state.equals(State.stage_1)) {
				LabelAPI lab = info.addPara("兽人提供的信息显示目标在 %s 星系。"
					+ "如果你带较小的舰队进入星系，可以避免打草惊蛇，敌人也会少一些。"
					+ "但是你还是该做好需要和某种能够作为工厂的绿皮设施战斗的准备。", pad, tc, h, this.system.getName());
				lab.italicize();
				
			}
			if (this.state.equals(State.stage_2)) {
				LabelAPI lab = info.addPara("绿皮技霸的舰队似乎在 %s 轨道上.", pad, h, planet.getName());
				lab.italicize();
			}
		}
	}
	public String getIcon() {
		return Global.getSettings().getSpriteName("icons", "ls_rtw");
	}
	/**
	 * Adds the story tag on top of the base tags.
	 */
	@Override
	public Set<String> getIntelTags(SectorMapAPI map) {
		Set<String> tags = super.getIntelTags(map);
		tags.add("故事");
		return tags;
	}

	/**
	 * The map marker points at the mission planet in every state.
	 */
	public SectorEntityToken getMapLocation(SectorMapAPI map) {
		return planet;
	}
}
