/* Stand-in host: a star or planet. Like the game, it comes with an uninhabited market that holds
 * its conditions. */
package standin;

import com.fs.starfarer.api.campaign.PlanetAPI;

public class Planet extends Token implements PlanetAPI {
    public final float radius;
    public final boolean star;

    public Planet(String id, String name, String typeId, float radius, boolean star) {
        super(id, name, typeId, null);
        this.radius = radius;
        this.star = star;
        market = new Market(id + "_market", name, 0);
        ((Market) market).primaryEntity = this;
    }

    public String getTypeId() { return type; }
    public boolean isStar() { return star; }
    public boolean isGasGiant() { return type.startsWith("gas_giant"); }
}
