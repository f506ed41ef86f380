/* Stand-in for the game's DamagingExplosionSpec: what a damaging explosion is: its size, damage
 * from core to edge, damage type and looks. */
package com.fs.starfarer.api.loading;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.DamageType;

import java.awt.Color;

public class DamagingExplosionSpec {
    public final float duration;
    public final float radius;
    public final float coreRadius;
    public final float maxDamage;
    public final float minDamage;
    public final CollisionClass collisionClass;
    public final CollisionClass collisionClassByFighter;
    public final Color explosionColor;
    public DamageType damageType = DamageType.ENERGY;
    public String soundSetId;
    public boolean useDetailedExplosion;
    public float detailedExplosionRadius;
    public float detailedExplosionFlashRadius;
    public float detailedExplosionFlashDuration;
    public Color detailedExplosionFlashColorCore;
    public Color detailedExplosionFlashColorFringe;

    /**
     * The particle size, size range, duration, count and colour are taken but dropped in this
     * stub, unlike the game's class, which keeps them for the explosion's particles.
     */
    public DamagingExplosionSpec(float duration, float radius, float coreRadius, float maxDamage, float minDamage,
                                 CollisionClass collisionClass, CollisionClass collisionClassByFighter,
                                 float particleSizeMin, float particleSizeRange, float particleDuration, int particleCount,
                                 Color particleColor, Color explosionColor) {
        this.duration = duration;
        this.radius = radius;
        this.coreRadius = coreRadius;
        this.maxDamage = maxDamage;
        this.minDamage = minDamage;
        this.collisionClass = collisionClass;
        this.collisionClassByFighter = collisionClassByFighter;
        this.explosionColor = explosionColor;
    }

    public void setDamageType(DamageType damageType) { this.damageType = damageType; }
    public void setSoundSetId(String soundSetId) { this.soundSetId = soundSetId; }
    public void setUseDetailedExplosion(boolean value) { useDetailedExplosion = value; }
    public void setDetailedExplosionRadius(float value) { detailedExplosionRadius = value; }
    public void setDetailedExplosionFlashRadius(float value) { detailedExplosionFlashRadius = value; }
    public void setDetailedExplosionFlashDuration(float value) { detailedExplosionFlashDuration = value; }
    public void setDetailedExplosionFlashColorCore(Color value) { detailedExplosionFlashColorCore = value; }
    public void setDetailedExplosionFlashColorFringe(Color value) { detailedExplosionFlashColorFringe = value; }
}
