/*
 * Every frame while the mounting ship exists and is alive, this keeps the weapon firing and turns
 * it 8 degrees, one way when the ship backs up or strafes left and the other way otherwise, so the
 * weapon spins without stopping. If the weapon is disabled, the ship's engines are forced to flame
 * out.
 */
package data.weapons;

import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

public class ls_kopta_blade_everyframe extends BaseCombatLayeredRenderingPlugin implements EveryFrameWeaponEffectPlugin {

    public ShipAPI enemy = null;
    private float angle = 0f;
    private float hp = 1000f;

    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        //skip everything if theres no more mother ship
        if (weapon.getShip() == null || !weapon.getShip().isAlive()) {
            return;
        }
        ShipAPI Ship = weapon.getShip();
        ShipEngineControllerAPI ship_engine = Ship.getEngineController();
        float angle = weapon.getCurrAngle();
        
        
        // A forced fire lasts only one frame, so it has to be set again on every call.
        weapon.setForceFireOneFrame(true);
        
        // The step is a fixed 8 degrees per frame and is not scaled by amount, so at 60 frames per
        // second the weapon turns 480 degrees a second.
        if (ship_engine.isAcceleratingBackwards() || ship_engine.isStrafingLeft()) {
            weapon.setCurrAngle(angle - 8f);
        } else {
            weapon.setCurrAngle(angle + 8f);
        }

        // This check runs every frame, so the flameout is forced again on each frame for as long
        // as the weapon stays disabled.
        if (weapon.isDisabled()) {
            ship_engine.forceFlameout();
        }
        
    }
}
