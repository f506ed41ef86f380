/*
 * Two listeners add the teef commodity. PartsLootAdder runs when a fleet spawns and stocks fleets
 * of the listed factions with an amount based on fleet points plus a random draw seeded from the
 * fleet's salvage seed. PartsCargoInterceptor runs before loot is shown after an interaction with
 * a fleet from one of the five factions. It sums the snapshot fleet points of both fleets and adds
 * teef scaled by the enemy fleet points lost. Both listeners read the public static tuning fields.
 */
package data.items.listeners;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.BaseCampaignEventListener;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.listeners.ShowLootListener;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.util.Misc;

import data.ids.ls_item_ids;

import org.apache.log4j.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ls_teef_loot_manager {
    /**
     * The logger is looked up on each call rather than kept in a field.
     */
    private static void log(String Text) {
        Logger log = Global.getLogger(ls_teef_loot_manager.class);
        log.info(Text);
    }

    //Stuff that will randomly spawn in fleets with variation

    //Minimum % of player fleetpoints the enemy fleet needs to have, for stuff to drop.
    public static float MIN_FLEET_POINT_ADVANTAGE_FOR_DROP = 0.0f;

    // Goes by destroyed ships. Enemy ships.
    public static float HARD_BATTLE_FP_TO_PARTS_RATION = 0.3f;

    /**
     * At 0, any fleet points destroyed above zero pass the destroyed check in the loot
     * interceptor.
     */
    public static float FP_DESTROYED_FRACTION = 0.0f;

    /**
     * Each weight is teef per fleet point before the random bonus, keyed by faction id; a faction
     * that is not listed gets no teef on spawn.
     */
    public static final Map<String, Float> RARE_PARTS_FACTIONS_AND_WEIGHTS = new HashMap<String, Float>() {{
        put("ls_bm", 0.25f);
        put("ls_ds", 0.20f);
        put("ls_es", 0.20f);
        put("ls_ba", 0.20f);
        put("ls_go", 0.20f);
    }};

    public static class PartsLootAdder extends BaseCampaignEventListener {
        public PartsLootAdder(boolean permaRegister) {
            super(permaRegister);
        }

        public void reportFleetSpawned(CampaignFleetAPI fleet) {
            // Seeding from the fleet's salvage seed makes the random share repeat for the same
            // fleet.
            Random random = new Random(Misc.getSalvageSeed(fleet));

            String factionId = fleet.getFaction().getId();
            float fp = fleet.getFleetPoints();

            if (RARE_PARTS_FACTIONS_AND_WEIGHTS.containsKey(factionId)) {

                // Example: a 100 FP "ls_bm" fleet gets 25 plus 0.3 × r × 100 with r in [0,1), so
                // 25 up to just under 55 before rounding.
                int amt = (int) Math.round((fp * RARE_PARTS_FACTIONS_AND_WEIGHTS.get(factionId) + 0.3 * random.nextFloat() * fp));
                fleet.getCargo().addCommodity(ls_item_ids.TEEF, amt);

            }
        }
    }

    public static class PartsCargoInterceptor implements ShowLootListener {

        public void reportAboutToShowLootToPlayer(CargoAPI loot, InteractionDialogAPI dialog) {

            if (dialog.getInteractionTarget() instanceof CampaignFleetAPI) {
                CampaignFleetAPI fleet = (CampaignFleetAPI) dialog.getInteractionTarget();

                // These five literals match the weight map keys; any other faction returns without
                // adding loot.
                if (!"ls_ds".equals(fleet.getFaction().getId()) && !"ls_es".equals(fleet.getFaction().getId())
                        && !"ls_bm".equals(fleet.getFaction().getId()) && !"ls_ba".equals(fleet.getFaction().getId())
                        && !"ls_go".equals(fleet.getFaction().getId())) {
                    return;
                }

                float totalFPbefore = 0;

                float fpDestroyed = Misc.getSnapshotFPLost(fleet);

                // Sums fleet point cost over the enemy fleet's snapshot members.
                for (FleetMemberAPI member : fleet.getFleetData().getSnapshot()) {
                    totalFPbefore += member.getFleetPointCost();
                }

                int originalPlayerFP = 0;

                // The player total uses the same snapshot sum, so both sides are measured the same
                // way.
                for (FleetMemberAPI member : Global.getSector().getPlayerFleet().getFleetData().getSnapshot()) {
                    originalPlayerFP += member.getFleetPointCost();
                }

                log("Before Player: " + originalPlayerFP + " before enemy: " + totalFPbefore + " destroyed: " + fpDestroyed);
                // The logged destroyed test uses a fixed half of player FP rather than
                // FP_DESTROYED_FRACTION, so the log can disagree with the condition below.
                log("FP Qualification:" + (totalFPbefore > originalPlayerFP * MIN_FLEET_POINT_ADVANTAGE_FOR_DROP) + " destroyed qualification: " + (fpDestroyed > (originalPlayerFP * 0.5f)));



                // With both thresholds at 0, any enemy with positive snapshot FP and positive FP
                // lost qualifies; for example, 60 FP destroyed adds 18 teef (60 × 0.3).
                if (totalFPbefore > originalPlayerFP * MIN_FLEET_POINT_ADVANTAGE_FOR_DROP && fpDestroyed > originalPlayerFP * FP_DESTROYED_FRACTION) {
                    loot.addCommodity(ls_item_ids.TEEF, fpDestroyed * HARD_BATTLE_FP_TO_PARTS_RATION);
                }
            }
        }
    }
}
