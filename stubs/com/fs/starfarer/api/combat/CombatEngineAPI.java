/* Stand-in for the game's CombatEngineAPI: the running battle. */
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.loading.DamagingExplosionSpec;
import com.fs.starfarer.api.util.MutableStat;
import org.lwjgl.util.vector.Vector2f;

import java.awt.Color;
import java.util.Map;

public interface CombatEngineAPI {
    boolean isPaused();
    float getElapsedInLastFrame();
    MutableStat getTimeMult();
    float getMapWidth();
    float getMapHeight();
    Map<String, Object> getCustomData();
    CombatFleetManagerAPI getFleetManager(int owner);
    CombatListenerManagerAPI getListenerManager();
    ShipAPI getPlayerShip();
    boolean isEntityInPlay(CombatEntityAPI entity);
    void removeEntity(CombatEntityAPI entity);
    void addPlugin(EveryFrameCombatPlugin plugin);
    void removePlugin(EveryFrameCombatPlugin plugin);
    CombatEntityAPI addLayeredRenderingPlugin(CombatLayeredRenderingPlugin plugin);
    void maintainStatusForPlayerShip(Object key, String spriteName, String title, String data, boolean isDebuff);

    void applyDamage(CombatEntityAPI entity, Vector2f point, float damageAmount, DamageType damageType, float empAmount,
                     boolean bypassShields, boolean dealsSoftFlux, Object source);
    CombatEntityAPI spawnProjectile(ShipAPI ship, WeaponAPI weapon, String weaponId, Vector2f point, float angle, Vector2f shipVelocity);
    DamagingProjectileAPI spawnDamagingExplosion(DamagingExplosionSpec spec, ShipAPI source, Vector2f location, boolean canDamageSource);
    EmpArcEntityAPI spawnEmpArc(ShipAPI damageSource, Vector2f point, CombatEntityAPI pointAnchor, CombatEntityAPI empTargetEntity,
                                DamageType damageType, float damAmount, float empDamAmount, float maxRange, String impactSoundId,
                                float thickness, Color fringe, Color core);
    EmpArcEntityAPI spawnEmpArcPierceShields(ShipAPI damageSource, Vector2f point, CombatEntityAPI pointAnchor, CombatEntityAPI empTargetEntity,
                                             DamageType damageType, float damAmount, float empDamAmount, float maxRange, String impactSoundId,
                                             float thickness, Color fringe, Color core);
    EmpArcEntityAPI spawnEmpArcVisual(Vector2f from, CombatEntityAPI fromAnchor, Vector2f to, CombatEntityAPI toAnchor,
                                      float thickness, Color fringe, Color core);
    void spawnExplosion(Vector2f loc, Vector2f vel, Color color, float size, float maxDuration);
    void addHitParticle(Vector2f loc, Vector2f vel, float size, float brightness, float duration, Color color);
    void addNebulaSmokeParticle(Vector2f loc, Vector2f vel, float size, float endSizeMult, float rampUpFraction,
                                float fullBrightnessFraction, float totalDuration, Color color);
    void addFloatingText(Vector2f loc, String text, float size, Color color, CombatEntityAPI attachedTo, float flashFrequency, float flashDuration);
}
