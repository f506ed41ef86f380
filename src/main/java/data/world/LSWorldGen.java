/*
 * Builds the mod's world on a new game: runs the generator of each of the eight star systems in
 * data/world/systems, and gives them the shared helper that turns a planet into a colony market.
 */
package data.world;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.econ.MarketAPI;

import data.world.systems.ls_bad_fang;
import data.world.systems.ls_big_red;
import data.world.systems.ls_da_base;
import data.world.systems.ls_deff_head;
import data.world.systems.ls_fenkhu;
import data.world.systems.ls_grimuz;
import data.world.systems.ls_morgor;
import data.world.systems.ls_uzkull;

import java.util.ArrayList;

public class LSWorldGen {

    public void generate(SectorAPI sector) {
        new ls_bad_fang().generate(sector);
        new ls_big_red().generate(sector);
        new ls_da_base().generate(sector);
        new ls_deff_head().generate(sector);
        new ls_fenkhu().generate(sector);
        new ls_grimuz().generate(sector);
        new ls_morgor().generate(sector);
        new ls_uzkull().generate(sector);
    }

    /**
     * Creates a market for the entity and its connected entities, owned by the faction, and adds
     * it to the economy. The market is set on the entities before returning, so callers can read
     * planet.getMarket() right after.
     */
    public static MarketAPI addMarketplace(String factionID, SectorEntityToken primaryEntity, ArrayList<SectorEntityToken> connectedEntities, String name,
                                           int size, ArrayList<String> marketConditions, ArrayList<String> submarkets, ArrayList<String> industries, float tariff,
                                           boolean freePort, boolean withJunkAndChatter) {
        MarketAPI market = Global.getFactory().createMarket(primaryEntity.getId() + "_market", name, size);
        market.setFactionId(factionID);
        market.getTariff().modifyFlat("generator", tariff);
        market.setFreePort(freePort);
        market.setPrimaryEntity(primaryEntity);

        for (String condition : marketConditions) {
            market.addCondition(condition);
        }
        for (String submarket : submarkets) {
            market.addSubmarket(submarket);
        }
        for (String industry : industries) {
            market.addIndustry(industry);
        }

        primaryEntity.setMarket(market);
        primaryEntity.setFaction(factionID);
        if (connectedEntities != null) {
            for (SectorEntityToken entity : connectedEntities) {
                market.getConnectedEntities().add(entity);
                entity.setMarket(market);
                entity.setFaction(factionID);
            }
        }

        Global.getSector().getEconomy().addMarket(market, withJunkAndChatter);
        return market;
    }
}
