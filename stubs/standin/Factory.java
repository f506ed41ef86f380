/* Stand-in host: the game's factory for campaign objects. */
package standin;

import com.fs.starfarer.api.FactoryAPI;
import com.fs.starfarer.api.campaign.JumpPointAPI;
import com.fs.starfarer.api.campaign.OrbitAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.PersonAPI;

public class Factory implements FactoryAPI {
    public JumpPointAPI createJumpPoint(String id, String name) { return new JumpPoint(id, name); }
    public OrbitAPI createCircularOrbit(SectorEntityToken focus, float angle, float orbitRadius, float orbitDays) {
        return new Orbit(focus, angle, orbitRadius, orbitDays, false);
    }
    public MarketAPI createMarket(String id, String name, int size) { return new Market(id, name, size); }
    public PersonAPI createPerson() { return new Person("neutral"); }
}
