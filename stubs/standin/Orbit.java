/* Stand-in host: a circular orbit around a focus; it places its entity at its start angle. */
package standin;

import com.fs.starfarer.api.campaign.OrbitAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;

public class Orbit implements OrbitAPI {
    public final SectorEntityToken focus;
    public final float angle;
    public final float radius;
    /**
     * days is stored, but nothing here moves the entity after place; in the game the entity goes
     * round its focus once in that many days.
     */
    public final float days;
    public final boolean pointingDown;

    public Orbit(SectorEntityToken focus, float angle, float radius, float days, boolean pointingDown) {
        this.focus = focus;
        this.angle = angle;
        this.radius = radius;
        this.days = days;
        this.pointingDown = pointingDown;
    }

    void place(Token entity) {
        double rad = Math.toRadians(angle);
        entity.location.set(focus.getLocation().x + (float) (Math.cos(rad) * radius),
                focus.getLocation().y + (float) (Math.sin(rad) * radius));
    }
}
