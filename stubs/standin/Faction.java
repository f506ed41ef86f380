/* Stand-in host: a faction and the blueprints it knows. */
package standin;

import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.characters.PersonAPI;

import java.util.LinkedHashSet;
import java.util.Set;

public class Faction implements FactionAPI {
    private final String id;
    private final Set<String> weapons = new LinkedHashSet<>();
    private final Set<String> ships = new LinkedHashSet<>();
    private final Set<String> fighters = new LinkedHashSet<>();
    private final Set<String> hullMods = new LinkedHashSet<>();

    public Faction(String id) { this.id = id; }

    public String getId() { return id; }
    public PersonAPI createRandomPerson() { return new Person(id); }
    /**
     * The priority flag is ignored; in the game it also marks the weapon as a priority blueprint
     * for the faction.
     */
    public void addKnownWeapon(String weaponId, boolean setPriority) { weapons.add(weaponId); }
    public void removeKnownWeapon(String weaponId) { weapons.remove(weaponId); }
    public void addKnownShip(String hullId, boolean setPriority) { ships.add(hullId); }
    public void removeKnownShip(String hullId) { ships.remove(hullId); }
    public void addKnownFighter(String wingId, boolean setPriority) { fighters.add(wingId); }
    public void removeKnownFighter(String wingId) { fighters.remove(wingId); }
    public void addKnownHullMod(String modId) { hullMods.add(modId); }
    public void removeKnownHullMod(String modId) { hullMods.remove(modId); }
    public Set<String> getKnownWeapons() { return weapons; }
    public Set<String> getKnownShips() { return ships; }
    public Set<String> getKnownFighters() { return fighters; }
    public Set<String> getKnownHullMods() { return hullMods; }
}
