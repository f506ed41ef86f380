package data.weapons;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import standin.Ship;
import standin.TestHost;
import standin.Weapon;
import standin.WeaponSpec;

/** A battle with a cruiser armed with one medium weapon of the given id and type. */
abstract class ArmedCruiser {
    final TestHost host = new TestHost();
    final WeaponSpec spec;
    final Ship ship;
    final Weapon weapon;

    ArmedCruiser(String weaponId, WeaponType type) {
        spec = host.weaponSpec(weaponId, type, WeaponSize.MEDIUM);
        ship = host.armed(HullSize.CRUISER, spec);
        weapon = (Weapon) ship.getAllWeapons().get(0);
    }
}
