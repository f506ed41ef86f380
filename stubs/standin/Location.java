/* Stand-in host: a place holding entities (hyperspace, or a star system). */
package standin;

import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;

import java.util.ArrayList;
import java.util.List;

public class Location implements LocationAPI {
    protected final String id;
    protected final String name;
    public final List<Token> entities = new ArrayList<>();

    public Location(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() { return id; }
    public String getName() { return name; }

    /** Moves the entity here from wherever it was. */
    public void addEntity(SectorEntityToken entity) {
        Token token = (Token) entity;
        if (token.containingLocation != null) token.containingLocation.entities.remove(token);
        token.containingLocation = this;
        entities.add(token);
    }

    public SectorEntityToken getEntityById(String id) {
        for (Token entity : entities) if (entity.getId().equals(id)) return entity;
        return null;
    }

    public <T> List<T> getEntities(Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Token entity : entities) if (type.isInstance(entity)) result.add(type.cast(entity));
        return result;
    }
}
