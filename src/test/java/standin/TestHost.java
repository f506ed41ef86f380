package standin;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import org.lwjgl.util.vector.Vector2f;

import java.io.File;
import java.util.Set;

/** A battle on the stand-in host for the tests: the game started, hullmods handed in by id. */
public class TestHost {
    public final Game game;
    public final Settings settings;
    public final Engine engine;

    public TestHost(String... mods) {
        try {
            game = new Game(new File("."), Set.of(mods));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        settings = game.settings;
        engine = game.startBattle();
    }

    /** Hands in the mod's hullmod class of that id, from the package that holds it. */
    public void hullMod(String id) {
        if (settings.hullMod(id) != null) return;
        for (String pkg : new String[] {"data.hullmods.", "data.hullmods.selector.", "data.shipsystems."}) {
            try {
                settings.addHullMod(id, (BaseHullMod) Class.forName(pkg + id).getDeclaredConstructor().newInstance());
                return;
            } catch (ClassNotFoundException e) {
                // not in this package
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public Variant variant(HullSize size, String... mods) {
        Variant variant = new Variant(new HullSpec("hull_" + size, size), mods);
        for (String mod : mods) hullMod(mod);
        return variant;
    }

    public Ship ship(HullSize size, String... mods) {
        return engine.createShip(variant(size, mods), 0);
    }

    /** A weapon spec registered under its id. */
    public WeaponSpec weaponSpec(String id, WeaponType type, WeaponSize size) {
        WeaponSpec spec = new WeaponSpec(id, type, size);
        settings.weaponSpecs.put(id, spec);
        return spec;
    }

    /** A ship with one weapon of that spec in slot "WS0". */
    public Ship armed(HullSize size, WeaponSpec spec, String... mods) {
        Variant variant = variant(size, mods);
        variant.hullSpec.slots.add(new Slot("WS0", spec.size, false, new Vector2f(50f, 0f)));
        variant.addWeapon("WS0", spec.weaponId);
        return engine.createShip(variant, 0);
    }

    public Ship enemy(HullSize size, float x, float y, String... mods) {
        Ship ship = engine.createShip(variant(size, mods), 1);
        ship.location.set(x, y);
        return ship;
    }
}
