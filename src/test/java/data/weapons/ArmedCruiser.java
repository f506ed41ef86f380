package data.weapons;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import standin.Projectile;
import standin.Ship;
import standin.TestHost;
import standin.Weapon;
import standin.WeaponSpec;

import java.util.List;
import java.util.stream.Collectors;

/** A battle with a cruiser armed with one medium weapon, by default the ballistic "ls_gun". */
abstract class ArmedCruiser {
    final TestHost host = new TestHost();
    final WeaponSpec spec;
    final Ship ship;
    final Weapon weapon;

    ArmedCruiser() {
        this("ls_gun", WeaponType.BALLISTIC);
    }

    ArmedCruiser(String weaponId, WeaponType type) {
        spec = host.weaponSpec(weaponId, type, WeaponSize.MEDIUM);
        ship = host.armed(HullSize.CRUISER, spec);
        weapon = (Weapon) ship.getAllWeapons().get(0);
    }

    /** The ids of the projectiles spawned beside the weapon's own shots; explosions aside. */
    List<String> spawned() {
        return host.engine.projectiles.stream().map(Projectile::getProjectileSpecId)
                .filter(id -> id != null && !id.equals(spec.weaponId)).collect(Collectors.toList());
    }

    long explosions() {
        return host.engine.projectiles.stream().filter(p -> p.getProjectileSpecId() == null).count();
    }
}
