/*
 * Connects the mod to the game's lifecycle hooks: it sets up optional shader data at startup,
 * builds the mod's world on a new game, and on every load syncs the pirate faction's blueprints
 * with a LunaLib setting and registers the loot listeners. The static graphics flag is set once at
 * application load and can be read by other code for the rest of the session. The world generator
 * and the listener setup are delegated to classes defined elsewhere in the mod. Missile AI
 * selection routes two projectile ids to the same wandering-rocket AI.
 */
package data;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.PluginPick;
import com.fs.starfarer.api.campaign.CampaignPlugin;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.listeners.ListenerManagerAPI;
import com.fs.starfarer.api.combat.MissileAIPlugin;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;

import data.items.listeners.ls_teef_loot_manager;
import data.plugins.ls_LunaSetting;
import data.weapons.ls_wild_rokkit;
import data.world.LSWorldGen;

import exerelin.campaign.SectorManager;

import java.util.HashMap;

import org.dark.shaders.light.LightData;
import org.dark.shaders.util.ShaderLib;
import org.dark.shaders.util.TextureData;

/**
 * Extends BaseModPlugin, so the game calls these overrides itself; any hook not overridden keeps
 * the base class's behaviour.
 */
public final class orky_loader extends BaseModPlugin
{
	/**
	 * Starts false and is only ever set to true, when the shaderLib mod is enabled; nothing here
	 * resets it, so it holds for the whole session.
	 */
	public static boolean HAS_GRAPHICSLIB;
	/**
	 * Runs once at application start, before any sector exists, so it may only touch global
	 * settings and shader data, not campaign state.
	 */
	public void onApplicationLoad()
	{
		boolean hasGraphicsLib = Global.getSettings().getModManager().isModEnabled("shaderLib");

		// Every ShaderLib call below is guarded by this check, so the mod still loads when that
		// library is absent.
		if (hasGraphicsLib)
		{
			HAS_GRAPHICSLIB = true;
			// ShaderLib is initialised before the light and texture CSVs are read, so that their
			// data is registered with a ready library.
			ShaderLib.init();
			LightData.readLightDataCSV("data/light/orky_light_data.csv");
			TextureData.readTextureDataCSV("data/light/orky_texture_data.csv");
		}
	}

	/**
	 * Called only when a new sector is created, so the world is generated once per campaign and
	 * not again on later loads.
	 */
	public void onNewGame()
	{
		// The map that the ls_DatamapPut rule command writes to, made once per campaign.
		Global.getSector().getMemory().set("$ls_datamap", new HashMap<String, Boolean>());
		boolean haveNexerelin = Global.getSettings().getModManager().isModEnabled("nexerelin");
		// The short-circuit matters: when nexerelin is disabled, `!haveNexerelin` is true and
		// SectorManager from that mod is never touched. When nexerelin is enabled, generation
		// happens only in Corvus mode. So with no nexerelin the world is built; with nexerelin in
		// non-Corvus mode it is skipped.
		if (!haveNexerelin || SectorManager.getManager().isCorvusMode()) {
			new LSWorldGen().generate(Global.getSector());
		}
	}

	// Grants or revokes the pirates' access to the mod's blueprints depending on the LunaLib setting
	public void onGameLoad(boolean newGame)
	{
		// The mod id is passed to the LunaLib settings reader as the id under which the pirate
		// toggle is stored. The reader unboxes LunaLib's value, so the setting must exist or the
		// load throws.
		boolean pirate_ON = ls_LunaSetting.ls_getPirateSetting("looted_sector_cn");
		// Listener registration runs on every load, before the blueprint sync, whichever way the
		// setting goes.
		setListenersIfNeeded();
		// Both branches run on every load, so changing the setting between sessions takes effect
		// at the next load: turning it off strips the blueprints, turning it on grants them again.
		if (!pirate_ON)
		{
			// Scans all factions and acts only on the one whose id is "pirates"; if no faction has
			// that id, nothing changes.
			for (FactionAPI faction : Global.getSector().getAllFactions()) {
				if (faction.getId().equals("pirates")) {
					// This removal list must name the same weapons, ships, fighters and hull mods
					// as the add list in the other branch, or toggling the setting leaves items
					// behind or never grants them.
					faction.removeKnownWeapon("ls_big_shoota");
					faction.removeKnownWeapon("ls_lobba");
					faction.removeKnownWeapon("ls_big_lobba");
					faction.removeKnownWeapon("ls_bolta");
					faction.removeKnownWeapon("ls_mega_bolta");
					faction.removeKnownWeapon("ls_kill_kannon");
					faction.removeKnownWeapon("ls_grot_shoota");
					faction.removeKnownWeapon("ls_twin_shoota");
					faction.removeKnownWeapon("ls_flakka_dakka");
					faction.removeKnownWeapon("ls_gatler");
					faction.removeKnownWeapon("ls_burna");
					faction.removeKnownWeapon("ls_skorcha");
					faction.removeKnownWeapon("ls_flame_belcha");
					faction.removeKnownWeapon("ls_zzappa");
					faction.removeKnownWeapon("ls_zzap_kannon");
					faction.removeKnownWeapon("ls_kustom_mega_blasta");
					faction.removeKnownWeapon("ls_rokkit_launcha");
					faction.removeKnownWeapon("ls_rokkitpod");
					faction.removeKnownWeapon("ls_grot_rail");
					faction.removeKnownWeapon("ls_grot_launcha");
					faction.removeKnownWeapon("ls_mini_rokkit_launcha");
					faction.removeKnownWeapon("ls_rokkit_lobba");
					faction.removeKnownWeapon("ls_rokkit_belcha");
					faction.removeKnownWeapon("ls_jet_shoota");
					faction.removeKnownWeapon("ls_torpedo_rail");
					faction.removeKnownWeapon("ls_torpedo_toob");
					faction.removeKnownWeapon("ls_torpedo_rack");
					faction.removeKnownWeapon("ls_stikka");
					faction.removeKnownWeapon("ls_heavy_squig_launcher");

					// Ship hulls are grouped by suffix, and each group is mirrored in the add
					// branch.
					faction.removeKnownShip("ls_looted_cerberus_ds");
					faction.removeKnownShip("ls_laberus_ds");
					faction.removeKnownShip("ls_mudskipper_ds");
					faction.removeKnownShip("ls_brawler_ds");
					faction.removeKnownShip("ls_wayfarer_ds");
					faction.removeKnownShip("ls_smol_rok_ds");
					faction.removeKnownShip("ls_hammerhead_ds");
					faction.removeKnownShip("ls_mule_ds");
					faction.removeKnownShip("ls_tarsus_ds");
					faction.removeKnownShip("ls_manticore_ds");
					faction.removeKnownShip("ls_rok_ds");
					faction.removeKnownShip("ls_venture_ds");

					faction.removeKnownShip("ls_kite_es");
					faction.removeKnownShip("ls_lasher_es");
					faction.removeKnownShip("ls_hound_es");
					faction.removeKnownShip("ls_dram_es");
					faction.removeKnownShip("ls_phaeton_es");
					faction.removeKnownShip("ls_drilla_es");
					faction.removeKnownShip("ls_flame_rumbla_es");


					faction.removeKnownShip("ls_wolf_bm");
					faction.removeKnownShip("ls_wayfarer_bm");
					faction.removeKnownShip("ls_squighawk_bm");
					faction.removeKnownShip("ls_mule_bm");
					faction.removeKnownShip("ls_gold_tooth_bm");
					faction.removeKnownShip("ls_venture_bm");

					faction.removeKnownShip("ls_wayfarer_ba");
					faction.removeKnownShip("ls_leadbelcha_ba");
					faction.removeKnownShip("ls_sunfish_ba");
					faction.removeKnownShip("ls_nebula_ba");
					faction.removeKnownShip("ls_buffalo_ba");
					faction.removeKnownShip("ls_bloodfang_ba");
					faction.removeKnownShip("ls_falken_ba");
					faction.removeKnownShip("ls_scrappa_sb");
					faction.removeKnownShip("ls_rok_sb");
					faction.removeKnownShip("ls_spine_rippa_sb");

					faction.removeKnownShip("ls_smol_rok_go");
					faction.removeKnownShip("ls_brute_go");
					faction.removeKnownShip("ls_grunt_go");
					faction.removeKnownShip("ls_toof_cracka_go");
					faction.removeKnownShip("ls_bone_breaka_go");
					faction.removeKnownShip("ls_lungbursta_go");
					faction.removeKnownShip("ls_terror_go");
					faction.removeKnownShip("ls_venture_go");

					// Fighter wing ids end in "_wing" and must match the wing ids used in the
					// grant branch.
					faction.removeKnownFighter("ls_attack_fighta_ds_wing");
					faction.removeKnownFighter("ls_attack_fighta_bm_wing");
					faction.removeKnownFighter("ls_attack_fighta_es_wing");
					faction.removeKnownFighter("ls_hunta_killa_ba_wing");
					faction.removeKnownFighter("ls_fighta_sb_wing");
					faction.removeKnownFighter("ls_fighta_bomma_ds_wing");
					faction.removeKnownFighter("ls_fighta_bomma_bm_wing");
					faction.removeKnownFighter("ls_fighta_bomma_es_wing");
					faction.removeKnownFighter("ls_blasta_bomma_wing");
					faction.removeKnownFighter("ls_kan_es_wing");
					faction.removeKnownFighter("ls_kan_ds_wing");
					faction.removeKnownFighter("ls_kan_bm_wing");

					faction.removeKnownFighter("ls_attack_fighta_go_wing");
					faction.removeKnownFighter("ls_storm_boyz_wing");
					faction.removeKnownFighter("ls_storm_nob_wing");
					faction.removeKnownFighter("ls_deffkopta_wing");

					// Hull mods go through their own removal call, separate from weapons, ships
					// and fighters.
					faction.removeKnownHullMod("ls_bosspole");
					faction.removeKnownHullMod("ls_orky_override");
					faction.removeKnownHullMod("ls_ard_case");
					faction.removeKnownHullMod("ls_explody_propella");
					faction.removeKnownHullMod("ls_pump");
					faction.removeKnownHullMod("ls_grot_rigger");
				}
			}
		}
		else {
			// Same faction scan as the removal branch, so any id added to one list must also be
			// added to the other.
			for (FactionAPI faction : Global.getSector().getAllFactions()) {
				if (faction.getId().equals("pirates")) {
					// Every weapon, ship and fighter is added with the same false flag; hull mods
					// use a one-argument call.
					faction.addKnownWeapon("ls_big_shoota", false);
					faction.addKnownWeapon("ls_lobba", false);
					faction.addKnownWeapon("ls_big_lobba", false);
					faction.addKnownWeapon("ls_bolta", false);
					faction.addKnownWeapon("ls_mega_bolta", false);
					faction.addKnownWeapon("ls_kill_kannon", false);
					faction.addKnownWeapon("ls_grot_shoota", false);
					faction.addKnownWeapon("ls_twin_shoota", false);
					faction.addKnownWeapon("ls_flakka_dakka", false);
					faction.addKnownWeapon("ls_gatler", false);
					faction.addKnownWeapon("ls_burna", false);
					faction.addKnownWeapon("ls_skorcha", false);
					faction.addKnownWeapon("ls_flame_belcha", false);
					faction.addKnownWeapon("ls_zzappa", false);
					faction.addKnownWeapon("ls_zzap_kannon", false);
					faction.addKnownWeapon("ls_kustom_mega_blasta", false);
					faction.addKnownWeapon("ls_rokkit_launcha", false);
					faction.addKnownWeapon("ls_rokkitpod", false);
					faction.addKnownWeapon("ls_grot_rail", false);
					faction.addKnownWeapon("ls_grot_launcha", false);
					faction.addKnownWeapon("ls_mini_rokkit_launcha", false);
					faction.addKnownWeapon("ls_rokkit_lobba", false);
					faction.addKnownWeapon("ls_rokkit_belcha", false);
					faction.addKnownWeapon("ls_jet_shoota", false);
					faction.addKnownWeapon("ls_torpedo_rail", false);
					faction.addKnownWeapon("ls_torpedo_toob", false);
					faction.addKnownWeapon("ls_torpedo_rack", false);
					faction.addKnownWeapon("ls_stikka", false);
					faction.addKnownWeapon("ls_heavy_squig_launcher", false);

					faction.addKnownShip("ls_looted_cerberus_ds", false);
					faction.addKnownShip("ls_laberus_ds", false);
					faction.addKnownShip("ls_mudskipper_ds", false);
					faction.addKnownShip("ls_brawler_ds", false);
					faction.addKnownShip("ls_wayfarer_ds", false);
					faction.addKnownShip("ls_smol_rok_ds", false);
					faction.addKnownShip("ls_hammerhead_ds", false);
					faction.addKnownShip("ls_mule_ds", false);
					faction.addKnownShip("ls_tarsus_ds", false);
					faction.addKnownShip("ls_manticore_ds", false);
					faction.addKnownShip("ls_rok_ds", false);
					faction.addKnownShip("ls_venture_ds", false);

					faction.addKnownShip("ls_kite_es", false);
					faction.addKnownShip("ls_lasher_es", false);
					faction.addKnownShip("ls_hound_es", false);
					faction.addKnownShip("ls_dram_es", false);
					faction.addKnownShip("ls_phaeton_es", false);
					faction.addKnownShip("ls_drilla_es", false);
					faction.addKnownShip("ls_flame_rumbla_es", false);


					faction.addKnownShip("ls_wolf_bm", false);
					faction.addKnownShip("ls_wayfarer_bm", false);
					faction.addKnownShip("ls_squighawk_bm", false);
					faction.addKnownShip("ls_mule_bm", false);
					faction.addKnownShip("ls_gold_tooth_bm", false);
					faction.addKnownShip("ls_venture_bm", false);

					faction.addKnownShip("ls_wayfarer_ba", false);
					faction.addKnownShip("ls_leadbelcha_ba", false);
					faction.addKnownShip("ls_sunfish_ba", false);
					faction.addKnownShip("ls_nebula_ba", false);
					faction.addKnownShip("ls_buffalo_ba", false);
					faction.addKnownShip("ls_bloodfang_ba", false);
					faction.addKnownShip("ls_falken_ba", false);
					faction.addKnownShip("ls_scrappa_sb", false);
					faction.addKnownShip("ls_rok_sb", false);
					faction.addKnownShip("ls_spine_rippa_sb", false);

					faction.addKnownShip("ls_smol_rok_go", false);
					faction.addKnownShip("ls_brute_go", false);
					faction.addKnownShip("ls_grunt_go", false);
					faction.addKnownShip("ls_toof_cracka_go", false);
					faction.addKnownShip("ls_bone_breaka_go", false);
					faction.addKnownShip("ls_lungbursta_go", false);
					faction.addKnownShip("ls_terror_go", false);
					faction.addKnownShip("ls_venture_go", false);

					faction.addKnownFighter("ls_attack_fighta_ds_wing", false);
					faction.addKnownFighter("ls_attack_fighta_bm_wing", false);
					faction.addKnownFighter("ls_attack_fighta_es_wing", false);
					faction.addKnownFighter("ls_hunta_killa_ba_wing", false);
					faction.addKnownFighter("ls_fighta_sb_wing", false);
					faction.addKnownFighter("ls_fighta_bomma_ds_wing", false);
					faction.addKnownFighter("ls_fighta_bomma_bm_wing", false);
					faction.addKnownFighter("ls_fighta_bomma_es_wing", false);
					faction.addKnownFighter("ls_blasta_bomma_wing", false);
					faction.addKnownFighter("ls_kan_es_wing", false);
					faction.addKnownFighter("ls_kan_ds_wing", false);
					faction.addKnownFighter("ls_kan_bm_wing", false);

					faction.addKnownFighter("ls_attack_fighta_go_wing", false);
					faction.addKnownFighter("ls_storm_boyz_wing", false);
					faction.addKnownFighter("ls_storm_nob_wing", false);
					faction.addKnownFighter("ls_deffkopta_wing", false);

					// These six hull mods are the same ones removed in the other branch.
					faction.addKnownHullMod("ls_bosspole");
					faction.addKnownHullMod("ls_orky_override");
					faction.addKnownHullMod("ls_ard_case");
					faction.addKnownHullMod("ls_explody_propella");
					faction.addKnownHullMod("ls_pump");
					faction.addKnownHullMod("ls_grot_rigger");
				}
			}
		}
	}
	/**
	 * The game asks each mod plugin for a missile AI per launched missile; the choice is made only
	 * from the projectile spec id.
	 */
	public PluginPick<MissileAIPlugin>pickMissileAI(MissileAPI missile, ShipAPI launchingShip) {
		switch (missile.getProjectileSpecId())
		{
			// Both rocket ids fall through to the same AI class, each getting a fresh instance
			// bound to its own missile, so no AI state is shared between missiles.
			case "ls_rokkit_pack":
				// MOD_SPECIFIC priority lets this pick win over the game's default missile AI for
				// these ids.
				return new PluginPick<MissileAIPlugin>(new ls_wild_rokkit(missile), CampaignPlugin.PickPriority.MOD_SPECIFIC);
			case "ls_random_rokkit":
				return new PluginPick<MissileAIPlugin>(new ls_wild_rokkit(missile), CampaignPlugin.PickPriority.MOD_SPECIFIC);
			default:
				break;
		}
		// Returning null for every other projectile leaves their AI to the game or to other
		// plugins.
		return null;
	}

	/**
	 * Called from onGameLoad every time a save is loaded, so each registration here must tolerate
	 * being repeated.
	 */
	private void setListenersIfNeeded() {
		ListenerManagerAPI l = Global.getSector().getListenerManager();
		// The interceptor is added with the permanent flag true, so it is saved with the game; the
		// class check stops a second copy from being added on each later load.
		if (!l.hasListenerOfClass(ls_teef_loot_manager.PartsCargoInterceptor.class)) {
			l.addListener(new ls_teef_loot_manager.PartsCargoInterceptor(), true);
		}
		// Transient listeners are not saved with the game, so this one has to be re-added on every
		// load, which is why it is not guarded like the permanent one.
		Global.getSector().addTransientListener(new ls_teef_loot_manager.PartsLootAdder(false));
	}
}
