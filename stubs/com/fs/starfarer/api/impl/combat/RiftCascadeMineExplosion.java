/* Stand-in for the game's RiftCascadeMineExplosion: a rift visual at a projectile; a visual,
 * plain: the engine keeps it in its list of visuals and draws nothing. */
package com.fs.starfarer.api.impl.combat;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;

import java.awt.Color;

public class RiftCascadeMineExplosion {
    public static NegativeExplosionVisual.NEParams createStandardRiftParams(Color color, float radius) {
        NegativeExplosionVisual.NEParams p = new NegativeExplosionVisual.NEParams();
        p.color = color;
        p.radius = radius;
        return p;
    }

    public static void spawnStandardRift(DamagingProjectileAPI projectile, NegativeExplosionVisual.NEParams params) {
        ((standin.Engine) Global.getCombatEngine()).visuals.add("rift at " + projectile.getLocation());
    }
}
