/*
 * Runs every combat frame as a hull mod that drives a three-phase effect from the ship's own
 * system. Charge-up arms two timers: a short phase that forces the shield into a full circle with
 * a rising unfold rate, and a longer phase that speeds up the ship's own time and cuts shield
 * damage taken. The first time the shield reaches a full 360 arc it starts a one-second burst that
 * arcs into nearby missiles and disables them while a glow sprite fades in and out. State for each
 * ship lives in an object stored in the engine's custom data under a key built from the ship id.
 * Latch flags mark entry into each phase so that exit cleanup runs only once, and AI-controlled
 * ships also decide here when to fire the system.
 */
package data.shipsystems;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.util.IntervalUtil;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;

import org.lazywizard.lazylib.FastTrig;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.combat.CombatUtils;
import org.lwjgl.util.vector.Vector2f;
import org.magiclib.util.MagicRender;

public class ls_temporal_shield extends BaseHullMod {

    /**
     * Prefix joined with the ship id, so every ship that carries this mod gets its own state
     * object in the engine's custom data.
     */
    private static final String DATA_KEY = "ls_temporal_shield_data";
    /**
     * Length in seconds of the shield-forcing phase, copied into maxActiveTime on the first frame.
     */
    private static final float shield_DURATION = 1f;

    private static final Color ZAP_1 = new Color(70, 100, 255, 100);
    private static final Color ZAP_2 = new Color(70, 100, 250, 50);

    public static final Color JITTER_COLOR = new Color(90, 165, 255, 55);
    public static final Color JITTER_UNDER_COLOR = new Color(90, 165, 255, 155);


    public final String ID = "ls_temporal_shield";

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        // Marks whether the slow-down of the global clock should mirror this ship's time boost,
        // which only happens for the player's ship.
        boolean player = false;
        player = ship == Global.getCombatEngine().getPlayerShip();
        CombatEngineAPI engine = Global.getCombatEngine();
        //ship death removal // 船死了抹除
        if (engine == null) {
            return;
        }

        // A ship that leaves or dies mid-dilation gives the battle its own time back.
        if (!engine.isEntityInPlay(ship)) {
            engine.getTimeMult().unmodify(this.getClass().getName() + "_" + ship.getId() + "_2");
            return;
        }

        if (!ship.isAlive()) {
            engine.getTimeMult().unmodify(this.getClass().getName() + "_" + ship.getId() + "_2");
            return;
        }

        // Modules attached to a parent station are skipped, so only the main hull runs the effect.
        if (ship.getParentStation() != null) {
            return;
        }

        final String key = DATA_KEY + "_" + ship.getId();
        ls_temporal_shield_subsysdata data = (ls_temporal_shield_subsysdata) engine.getCustomData().get(key);

        // The state object is created on the first frame this ship is seen and reused on every
        // later frame.
        if (data == null) {
            data = new ls_temporal_shield_subsysdata();
            engine.getCustomData().put(key, data);
        }

        if (!engine.getCustomData().containsKey(ID)) {
            engine.getCustomData().put(ID, new HashMap<CombatEntityAPI, Float>());
        }

        // Baselines are read once, before any modifier is applied, so the later restores return to
        // unmodified values; a ship with no shield is marked ShieldShunted and never has shield
        // stats touched.
        if (!data.runOnce) {
            if (ship.getShield() != null) {
                data.ShieldShunted = false;
            } else {
                data.ShieldShunted = true;
            }
            data.Glow = Global.getSettings().getSprite("ls_basilisk", "shield_bubble");
            data.runOnce = true;
            data.buffId = this.getClass().getName() + "_" + ship.getId();
            data.buffId2 = this.getClass().getName() + "_" + ship.getId() + "_2";
            data.maxActiveTime = shield_DURATION;
            data.shield_charge = 0;
            data.CurrentArc = 0;
            if (!data.ShieldShunted) {
                data.OriginalArc = ship.getShield().getArc();
                data.OriginalShieldMult = ship.getMutableStats().getShieldDamageTakenMult().getMult();
                data.shield_unfold_rate = ship.getMutableStats().getShieldUnfoldRateMult().base;
            }
            data.shipRadius = ship.getCollisionRadius();
            data.CurrentShieldMult = 0;
            data.ShuntBonusSet = 0.5f;
            // The system's charge-active duration sets how long the time-dilation phase lasts.
            data.Duration = ship.getSystem().getChargeActiveDur();
        }

        // During charge-up both timers are refilled every frame, so neither phase starts counting
        // down until charge-up ends.
        if (ship.getSystem().isChargeup()) {
            data.activeTime = data.maxActiveTime;
            data.TemporalShell = data.Duration;
        }

        // Overloading or venting removes the shield buffs at once, even in the middle of a phase.
        if (((ship.isHulk() || !ship.isAlive()) || ship.getFluxTracker().isOverloadedOrVenting()) && (!data.ShieldShunted)) {
            ship.getMutableStats().getShieldUnfoldRateMult().unmodifyMult(data.buffId);
            ship.getMutableStats().getShieldDamageTakenMult().unmodifyMult(data.buffId);
        }

        //护盾主部分 情况
        if (data.activeTime > 0) {
            data.activeTime -= amount;

            if (ship.getFluxTracker().isOverloadedOrVenting()) {
                data.activeTime = 0;
                if (!data.ShieldShunted) {
                    ship.getMutableStats().getShieldUnfoldRateMult().unmodifyMult(data.buffId);
                }
            }
            if (!data.ShieldShunted) {
                ship.getShield().setArc(360);
                ship.getShield().toggleOn();

                // shield_charge gains 0.1 on each 0.1-second interval while the shield is up, so
                // it climbs to its cap of 1 in about ten steps.
                if (data.activeTime > 0 && ship.getShield().isOn() && data.shield_charge < 1) {
                    data.interval.advance(Global.getCombatEngine().getElapsedInLastFrame());
                    if (data.interval.intervalElapsed()) {
                        data.shield_charge += 0.1f;
                    }
                }

                // Unfold rate is base × (1 + 99 × charge): equal to base at charge 0, 50.5 × base
                // at 0.5, and 100 × base at 1.
                ship.getMutableStats().getShieldUnfoldRateMult().modifyMult(data.buffId, data.shield_unfold_rate * (1 + 99 * data.shield_charge));


                // Latch: the first frame the shield's active arc reaches a full 360 starts the
                // one-second intercept burst once per activation; the latch and the charge reset
                // only after activeTime runs out.
                if (!data.zapTriggered && ship.getShield().getActiveArc() == 360) {
                    data.effectTime = 1;
                    data.zapTriggered = true;
                }

            } else {
                // A ship without a shield holds the dilation timer full for as long as activeTime
                // lasts, so its dilation countdown starts only after this phase ends.
                data.TemporalShell = data.Duration;
            }
        } else if (data.zapTriggered) {
            data.zapTriggered = false;
            data.shield_charge = 0;
        }

        //第二波拦截部分

        if (data.effectTime > 0) {
            data.effectTime -= amount;

            if (ship.getFluxTracker().isOverloadedOrVenting()) {
                data.effectTime = 0;
                ship.getMutableStats().getShieldUnfoldRateMult().unmodifyMult(data.buffId);
            }

            if (!data.zapPhaseOn) {
                data.zapPhaseOn = true;
            }

            // The search radius is redrawn each frame between 0 and 200, and only the other side's
            // missiles are caught; the "Sese" mark keeps each missile from being handled twice.
            List<MissileAPI> allMissiles = CombatUtils.getMissilesWithinRange(ship.getLocation(), MathUtils.getRandomNumberInRange(0, 200));
            for (MissileAPI missile : allMissiles) {
                if (missile.getCustomData().containsKey("Sese") || missile.getOwner() == ship.getOwner()) continue;
                // Arcs are chained from the previously hit missile to the current one; the first
                // missile ever hit arcs to itself.
                if (data.PrevMissile == null) {
                    data.PrevMissile = missile;
                }
                Global.getCombatEngine().spawnEmpArc(ship, missile.getLocation(), missile, data.PrevMissile,
                        DamageType.ENERGY, 0f, // Damage
                        10000f, // EMP damage
                        100f, // Max range
                        "tachyon_lance_emp_impact", // Impact sound
                        3f, // Thickness of the lightning bolt
                        ZAP_1, // Fringe color
                        ZAP_2 // Core color
                );
                data.PrevMissile = missile;
                // These calls kill the engine, zero the damage, and push arming far out while the
                // fizzle begins.
                missile.getEngineController().forceFlameout();
                missile.setNoFlameoutOnFizzling(false);
                missile.setDamageAmount(0);
                missile.setArmingTime(99999);
                missile.setMaxFlightTime(0);
                missile.setFlightTime(0);
                missile.setFizzleTime(10);
                missile.setNoGlowTime(0);
                missile.getEngineStats().getAcceleration().setBaseValue(0);
                missile.setCollisionClass(CollisionClass.HITS_SHIPS_AND_ASTEROIDS);
                missile.setCustomData("Sese", true);
            }

            // Every 0.05 seconds the alpha steps by 25: up toward 250 while at least half the
            // burst remains, and down toward 0 after that, so ten ticks (0.5 s) go from 0 to 250.
            data.ShieldAnim.advance(Global.getCombatEngine().getElapsedInLastFrame());
            if (data.ShieldAnim.intervalElapsed()) {
                if (data.effectTime >= 0.5 && data.Animation1Alpha != 250) {
                    data.Animation1Alpha = data.Animation1Alpha + 25;
                } else if (data.effectTime <= 0.5 && data.Animation1Alpha != 0) {
                    data.Animation1Alpha = data.Animation1Alpha - 25;
                }
            }

            Color Tail = new Color(255, 255, 255, data.Animation1Alpha);
            SpriteAPI sprite = ship.getSpriteAPI();
            // Distance from the sprite's pivot to its geometric middle, rotated by facing − 90°
            // into world space, so the glow sits on the drawn hull and not on the ship's location
            // point.
            float offsetX = (sprite.getWidth() / 2) - sprite.getCenterX();
            float offsetY = (sprite.getHeight() / 2) - sprite.getCenterY();
            float trueOffsetX = (float) FastTrig.cos(Math.toRadians(ship.getFacing() - 90f)) * offsetX - (float) FastTrig.sin(Math.toRadians(ship.getFacing() - 90f)) * offsetY;
            float trueOffsetY = (float) FastTrig.sin(Math.toRadians(ship.getFacing() - 90f)) * offsetX + (float) FastTrig.cos(Math.toRadians(ship.getFacing() - 90f)) * offsetY;


            // The glow is drawn again each frame with this lifetime, which is halved while engine
            // time runs at or below 0.9.
            if (engine.getTimeMult().getMult() <= 0.9f) {
                data.AnimDuration = 0.005f;
            } else data.AnimDuration = 0.01f;

            MagicRender.battlespace(data.Glow,
                    new Vector2f(ship.getLocation().getX() + trueOffsetX, ship.getLocation().getY() + trueOffsetY),
                    new Vector2f(0f, 0f),
                    new Vector2f(data.Glow.getWidth(), data.Glow.getHeight()),
                    new Vector2f(0f, 0f),
                    ship.getFacing() - 90f,
                    0f,
                    Tail,
                    true,
                    0f,
                    0f,
                    0,
                    0f,
                    0f, 0f, data.AnimDuration, 0f, CombatEngineLayers.ABOVE_SHIPS_LAYER);
        } else if (data.zapPhaseOn) {
            ship.getMutableStats().getShieldUnfoldRateMult().unmodifyMult(data.buffId);
            data.Animation1Alpha = 0;
            data.zapPhaseOn = false;
        }

        //时间真空部分
        if (data.TemporalShell > 0) {
            data.TemporalShell -= amount;

            if (ship.getFluxTracker().isOverloadedOrVenting()) {
                data.TemporalShell = 0;
                ship.getMutableStats().getTimeMult().unmodify(data.buffId2);
                engine.getTimeMult().unmodify(data.buffId2);
                if (!data.ShieldShunted) {
                    ship.getMutableStats().getShieldDamageTakenMult().unmodifyMult(data.buffId);
                }

            }

            // On entry, a ship without a shield gets ShuntBonusSet (0.5) added to its time
            // multiplier.
            if (!data.shellPhaseOn) {
                if (data.ShieldShunted) {
                    data.ShuntBonus = data.ShuntBonusSet;
                }
                data.shellPhaseOn = true;
            }
            data.interval3.advance(Global.getCombatEngine().getElapsedInLastFrame());
            if (data.interval3.intervalElapsed()) {

                // InverseCount rises from 0 to 1 and falls back to 0 over the phase. With Duration
                // D: at T = D it is 0, at T = 0.75D it is about 0.33, at 0.5D it is 1, at 0.25D it
                // is 0.5, and at 0 it is 0. It is recomputed every 0.1 s.
                if (data.TemporalShell > data.Duration * 0.5f) {
                    data.InverseCount = data.Duration / data.TemporalShell - 1;
                } else data.InverseCount = data.TemporalShell / data.Duration * 2;


                // Jitter strength runs from 0 to 2 and the jitter range bonus from 0 to 10,
                // following InverseCount.
                data.jitterShell = data.InverseCount * 2f;
                data.jitterRangeBonus = 10f * (data.jitterShell * 0.5f);
            }

            // Ship time mult = 1 + (2.5 + bonus) × InverseCount, with a peak of 3.5, or 4.0
            // without a shield. For the player the global clock gets the reciprocal, about 0.286
            // at 3.5.
            float InverseRaise = (data.TimeMult + data.ShuntBonus) * data.InverseCount;
            ship.getMutableStats().getTimeMult().modifyMult(data.buffId2, 1f + (InverseRaise));
            if (player) {
                engine.getTimeMult().modifyMult(data.buffId2, 1f / (1f + (InverseRaise)));
            }

            // For the first 10% of the phase, shield damage taken is fixed at 0.1. After that it
            // is 0.1 + (InverseCount / Duration) × (original − 0.1); for example Duration 5,
            // InverseCount 1 and original 1 give 0.28.
            if (!data.ShieldShunted && data.TemporalShell >= data.Duration * 0.9) {
                ship.getMutableStats().getShieldDamageTakenMult().modifyMult(data.buffId, data.ShieldMult);
            } else if (!data.ShieldShunted) {
                data.CurrentShieldMult = data.ShieldMult + (data.InverseCount / data.Duration) * (data.OriginalShieldMult - 0.1f);
                ship.getMutableStats().getShieldDamageTakenMult().modifyMult(data.buffId, data.CurrentShieldMult);
            }

            // The arc shrinks linearly from 360 back toward the original arc as the timer runs
            // down; with an original arc of 180 at half time it is 270.
            if (!data.ShieldShunted && data.interval3.intervalElapsed()) {
                if (data.OriginalArc != 360.0f) {
                    data.CurrentArc = data.OriginalArc + (data.TemporalShell / data.Duration) * (360.0f - data.OriginalArc);
                    ship.getShield().setArc(data.CurrentArc);
                    ship.getShield().setActiveArc(data.CurrentArc);
                }
            }

            // jitter and engine visuals
            ship.setJitter(this, JITTER_COLOR, data.jitterShell, 3, 0f, 0 + data.jitterRangeBonus);
            ship.setJitterUnder(this, JITTER_UNDER_COLOR, data.jitterShell, 25, 0f, 7f + data.jitterRangeBonus);
            ship.getEngineController().fadeToOtherColor(this, JITTER_COLOR, new Color(0, 0, 0, 0), data.jitterShell, 0.5f);
            ship.getEngineController().extendFlame(this, -0.25f, -0.25f, -0.25f);


        } else if (data.shellPhaseOn) {
            data.TimeMult = data.TimeMultRestore;
            data.shellPhaseOn = false;
            if (!data.ShieldShunted) {
                ship.getMutableStats().getShieldDamageTakenMult().unmodifyMult(data.buffId);
                ship.getShield().setArc(data.OriginalArc);
                ship.getShield().setActiveArc(data.OriginalArc);
            }

            ship.getMutableStats().getTimeMult().unmodify(data.buffId2);
            engine.getTimeMult().unmodify(data.buffId2);
        }

        // AI check every 0.1 s, skipped while the system cools down: it sums the weighted damage
        // of hostile, non-mine missiles within the collision radius plus a random 0–150.
        if (ship.getAI() != null) {
            data.tracker2.advance(amount);
            if (data.tracker2.intervalElapsed() && !(ship.getSystem().isCoolingDown())) {
                data.missiledetected = 0;
                List<MissileAPI> allMissiles = CombatUtils.getMissilesWithinRange(ship.getLocation(), ship.getCollisionRadius() + MathUtils.getRandomNumberInRange(0, 150));
                for (MissileAPI missile : allMissiles) {
                    if (missile.getOwner() != ship.getOwner() && !missile.isMine()) {
                        float scale = 1;
                        // Damage is weighted by type, so three 500-damage HIGH_EXPLOSIVE missiles
                        // count as 1950, which beats any threshold drawn below.
                        switch (missile.getDamageType()) {
                            case FRAGMENTATION:
                                scale = 0.2f;
                                break;
                            case KINETIC:
                                scale = 0.7f;
                                break;
                            case HIGH_EXPLOSIVE:
                                scale = 1.3f;
                                break;
                            case ENERGY:
                            default:
                                scale = 1f;
                                break;
                        }
                        data.missiledetected += missile.getDamageAmount() * scale;
                    }
                }
                // Thresholds are redrawn on each check: missile threat between 1000 and 1500, and
                // flux level between 0.5 and 0.8.
                float missileThreshold = 1000 + (float) Math.random() * 500;
                float fluxThreshold = 0.50f + (float) Math.random() * 0.30f;

                // Taken together, the two MOVEMENT_DEST clauses fire whenever MOVEMENT_DEST is
                // set, with or without PURSUING.
                if (data.missiledetected >= missileThreshold ||
                        ship.getFluxLevel() >= fluxThreshold ||
                        (ship.getAIFlags().hasFlag(ShipwideAIFlags.AIFlags.PURSUING) && ship.getAIFlags().hasFlag(ShipwideAIFlags.AIFlags.MOVEMENT_DEST)) ||
                        (ship.getAIFlags().hasFlag(ShipwideAIFlags.AIFlags.MOVEMENT_DEST) && !(ship.getAIFlags().hasFlag(ShipwideAIFlags.AIFlags.PURSUING))) ||
                        (ship.getAIFlags().hasFlag(ShipwideAIFlags.AIFlags.MANEUVER_TARGET) && !(ship.getAIFlags().hasFlag(ShipwideAIFlags.AIFlags.BACKING_OFF)) && ship.areSignificantEnemiesInRange())
                ) {
                    ship.useSystem();
                }
            }
        }

        // Status icons are kept up only for the player's ship and only while dilation is running.
        if (engine.getPlayerShip() == ship && data.TemporalShell > 0) {
            engine.maintainStatusForPlayerShip(data.buffId, Global.getSettings().getSpriteName("ls_basilisk", "burndrive"), "时流之盾", "护盾效率大幅提升", false);
            engine.maintainStatusForPlayerShip(data.buffId2, Global.getSettings().getSpriteName("ls_basilisk", "burndrive"), "时流之盾", "护盾效率大幅提升", false);
        }

    }

    /**
     * Mutable state for a single ship, kept across frames in the engine's custom data.
     */
    private static class ls_temporal_shield_subsysdata {
        IntervalUtil interval = new IntervalUtil(0.1f, 0.1f);//护盾调整
        IntervalUtil interval3 = new IntervalUtil(0.1f, 0.1f);//护盾参数调整
        IntervalUtil ShieldAnim = new IntervalUtil(0.05f, 0.05f);//动画刷新
        IntervalUtil tracker2 = new IntervalUtil(0.1f, 0.1f);// ai
        String buffId = "";//id
        String buffId2 = "";
        /**
         * Latches for the shield, intercept and dilation phases, each set on entry and cleared by
         * that phase's one-time exit cleanup.
         */
        boolean zapTriggered = false;
        boolean zapPhaseOn = false;
        boolean shellPhaseOn = false;
        boolean runOnce = false;
        float activeTime = 0f; //护盾buff 时间
        float maxActiveTime = 0f;//护盾buff 最大
        float effectTime = 0f;//特效部分
        float missiledetected = 0f;
        float shield_charge = 0;
        float shield_unfold_rate = 0;
        int Animation1Alpha = 0;
        float OriginalArc;
        float CurrentArc;
        float TemporalShell = 0f;
        float InverseCount = 0f;
        /**
         * Added time rate scaled by InverseCount; TimeMultRestore is the value it is reset to when
         * dilation ends.
         */
        float TimeMult = 2.5f;
        float TimeMultRestore = 2.5f;
        /**
         * Lowest shield damage-taken multiplier, applied at full strength for the first 10% of
         * dilation.
         */
        float ShieldMult = 0.1f;
        float OriginalShieldMult;
        float shipRadius;
        float CurrentShieldMult;
        CombatEntityAPI PrevMissile;
        SpriteAPI Glow;
        boolean ShieldShunted;
        float AnimDuration;
        /**
         * Extra time rate for ships without a shield: it stays 0 until dilation first starts on
         * such a ship.
         */
        float ShuntBonus = 0f;
        float ShuntBonusSet;
        float Duration;

        float jitterShell;
        float jitterRangeBonus;

    }
}
