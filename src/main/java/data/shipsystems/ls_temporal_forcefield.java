/*
 * Runs a per-ship combat effect every frame: after the ship system charges up, it forces the
 * shield to a full 360-degree bubble, disarms nearby missiles with arcs, then speeds up the ship's
 * own time along a rise-and-fall curve while cutting shield damage. All state lives in one object
 * stored in the engine's custom data under a key built from the ship id, so it persists across
 * frames and stays separate for each ship. Three countdowns drive the phases: activeTime for the
 * shield unfold, effectTime for the missile zapping and glow, and TemporalShell for the time and
 * shield buffs. Each phase has a latch flag that runs its cleanup exactly once when its countdown
 * ends. An AI branch decides when to trigger the system for non-player ships, and the player gets
 * status icons while the shell lasts.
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

public class ls_temporal_forcefield extends BaseHullMod {

    /**
     * Prefix of the per-ship custom-data key; the ship id is appended so each ship gets its own
     * state object.
     */
    private static final String DATA_KEY = "ls_temporal_forcefield_data";
    private static final float shield_DURATION = 1f;
    private static final Color ZAP_1 = new Color(150, 255, 50, 150);
    private static final Color ZAP_2 = new Color(150, 255, 50, 50);
    public static final Color JITTER_COLOR = new Color(150, 255, 100, 55);
    public static final Color JITTER_UNDER_COLOR = new Color(150, 255, 100, 155);
    public final String ID = "ls_temporal_forcefield";


    /**
     * Mutable state for one ship, created lazily on its first frame and reused by every later call
     * for that ship.
     */
    private static class ls_temporal_forcefield_subsysdata {

        /**
         * Each 0.1 s tick of this interval adds 0.1 to shield_charge during the unfold phase.
         */
        IntervalUtil interval = new IntervalUtil(0.1f, 0.1f);
        IntervalUtil interval3 = new IntervalUtil(0.1f, 0.1f);
        IntervalUtil ShieldAnim = new IntervalUtil(0.05f, 0.05f);
        IntervalUtil tracker2 = new IntervalUtil(0.1f, 0.1f);
        String buffId = "";
        String buffId2 = "";
        boolean zapTriggered = false;
        boolean zapPhaseOn = false;
        boolean shellPhaseOn = false;
        boolean runOnce = false;
        float activeTime = 0f;
        float maxActiveTime = 0f;
        float effectTime = 0f;
        float missiledetected = 0f;
        float shield_charge = 0f;
        float shield_unfold_rate = 0f;
        int Animation1Alpha = 0;
        float OriginalArc;
        float CurrentArc;
        float TemporalShell = 0f;
        float InverseCount = 0f;
        /**
         * TimeMultRestore keeps the starting TimeMult so the end-of-shell cleanup can reset it.
         */
        float TimeMult = 1.5f;
        float TimeMultRestore = 1.5f;
        float ShieldMult = 0.1f;
        float OriginalShieldMult;
        float shipRadius;
        float CurrentShieldMult;
        CombatEntityAPI PrevMissile;
        SpriteAPI Glow;
        boolean ShieldShunted;
        float AnimDuration;
        float ShuntBonus = 0f;
        float ShuntBonusSet;
        float Duration;
        float jitterShell;
        float jitterRangeBonus;

    }


    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        boolean player = false;
        player = ship == Global.getCombatEngine().getPlayerShip();
        CombatEngineAPI engine = Global.getCombatEngine();

        if (engine == null || !engine.isEntityInPlay(ship) || !ship.isAlive() || ship.getParentStation() != null) {
            // A ship that dies or leaves mid-shell gives the battle its own time back.
            if (engine != null) engine.getTimeMult().unmodify(getClass().getName() + "_" + ship.getId() + "_2");
            return;
        }
        // Fetch or create this ship's state; later calls find the same object through the same
        // key.
        String key = DATA_KEY + "_" + ship.getId();
        ls_temporal_forcefield_subsysdata data = (ls_temporal_forcefield_subsysdata) engine.getCustomData().get(key);
        if (data == null) {
            data = new ls_temporal_forcefield_subsysdata();
            engine.getCustomData().put(key, data);
        }
        if (!engine.getCustomData().containsKey("ls_temporal_forcefield")) {
            engine.getCustomData().put("ls_temporal_forcefield", new HashMap());
        }

        // One-time setup. A ship without a shield is marked ShieldShunted, and every
        // shield-touching branch below is skipped for it. Ships with a shield record their
        // original arc, damage-taken multiplier and unfold-rate base so the effect can scale from
        // them and restore them.
        if (!data.runOnce) {
            if (ship.getShield() != null) {
                data.ShieldShunted = false;
            } else {
                data.ShieldShunted = true;
            }
            data.Glow = Global.getSettings().getSprite("ls_basilisk","shield_bubble");
            data.runOnce = true;
            data.buffId = getClass().getName() + "_" + ship.getId();
            data.buffId2 = getClass().getName() + "_" + ship.getId() + "_2";
            data.maxActiveTime = shield_DURATION;
            data.shield_charge = 0f;
            data.CurrentArc = 0f;
            if (!data.ShieldShunted) {
                data.OriginalArc = ship.getShield().getArc();
                data.OriginalShieldMult = ship.getMutableStats().getShieldDamageTakenMult().getMult();
                data.shield_unfold_rate = ship.getMutableStats().getShieldUnfoldRateMult().base;
            }
            data.shipRadius = ship.getCollisionRadius();
            data.CurrentShieldMult = 0f;
            data.ShuntBonusSet = 0.5f;
            // Duration is the system's active time. It sets the starting value of TemporalShell
            // and is the denominator in all the curve formulas below.
            data.Duration = ship.getSystem().getChargeActiveDur();

            // The ls_orky_override hullmod raises the time bonus from 1.5 to 2.5 and the shield
            // damage multiplier from 0.1 to 0.2.
            if (ship.getVariant().getHullMods().contains("ls_orky_override")) {
                data.TimeMult = 2.5f;
                data.TimeMultRestore = 2.5f;
                data.ShieldMult = 0.2f;
            }
        }

        // This runs on every chargeup frame, so both countdowns sit at their full values until
        // chargeup ends and only then start to fall.
        if (ship.getSystem().isChargeup()) {
            data.activeTime = data.maxActiveTime;
            data.TemporalShell = data.Duration;
        }
        // Overload, venting or death strips the shield buffs right away, whatever phase is
        // running.
        if ((ship.isHulk()) || !ship.isAlive() || (ship.getFluxTracker().isOverloadedOrVenting())) {
            if (!data.ShieldShunted) {
                ship.getMutableStats().getShieldUnfoldRateMult().unmodifyMult(data.buffId);
                ship.getMutableStats().getShieldDamageTakenMult().unmodifyMult(data.buffId);
            }
        }
        // Unfold phase, lasting maxActiveTime (1 s). Overload or venting zeroes it early.
        if (data.activeTime > 0f) {
            data.activeTime -= amount;
            if (ship.getFluxTracker().isOverloadedOrVenting()) {
                data.activeTime = 0f;
                if (!data.ShieldShunted) {
                    ship.getMutableStats().getShieldUnfoldRateMult().unmodifyMult(data.buffId);
                }
            }
            if (!data.ShieldShunted) {

                // The arc is forced to 360 and the shield is toggled on every frame of this phase.
                ship.getShield().setArc(360f);
                ship.getShield().toggleOn();

                if (data.activeTime > 0f && ship.getShield().isOn() && data.shield_charge < 1.0f) {
                    data.interval.advance(Global.getCombatEngine().getElapsedInLastFrame());
                    if (data.interval.intervalElapsed()) {
                        data.shield_charge += 0.1f;
                    }
                }
                // The unfold multiplier scales with charge: base * (1 + 99 * charge). At charge 0
                // it equals the base; at 0.5 it is 50.5 times the base; after about ten ticks (1
                // s) it reaches roughly 100 times the base.
                ship.getMutableStats().getShieldUnfoldRateMult().modifyMult(data.buffId, data.shield_unfold_rate * (1f + 99f * data.shield_charge));
                if (!data.zapTriggered && ship.getShield().getActiveArc() == 360f) {
                    data.effectTime = shield_DURATION;
                    data.zapTriggered = true;
                }
            } else {
                // A shieldless ship skips the unfold. It just keeps TemporalShell pinned at
                // Duration, so its time buff starts only after the 1 s unfold window has passed.
                data.TemporalShell = data.Duration;
            }
        } else {
            if (data.zapTriggered) {
                data.zapTriggered = false;
                data.shield_charge = 0f;
            }
        }
        // Zap-and-glow phase, lasting shield_DURATION (1 s) after the bubble has closed.
        if (data.effectTime > 0f) {
            data.effectTime -= amount;
            if (ship.getFluxTracker().isOverloadedOrVenting()) {
                data.effectTime = 0f;
                ship.getMutableStats().getShieldUnfoldRateMult().unmodifyMult(data.buffId);
            }
            if (!data.zapPhaseOn) {
                data.zapPhaseOn = true;
            }

            // zap nearby missiles once each and disable them
            List<MissileAPI> allMissiles = CombatUtils.getMissilesWithinRange(ship.getLocation(), MathUtils.getRandomNumberInRange(0f, 200f));
            for (MissileAPI missile : allMissiles) {
                // The "Sese" mark makes sure each missile is zapped only once. The search radius
                // is re-rolled between 0 and 200 every frame, so missiles farther out are caught
                // on some frames and not on others. The ship's own side's missiles are left alone.
                if (missile.getCustomData().containsKey("Sese") || missile.getOwner() == ship.getOwner()) continue;
                // Each arc is drawn from the previously zapped missile to the current one, which
                // chains the arcs together. The first missile ever zapped arcs to itself.
                if (data.PrevMissile == null) {
                    data.PrevMissile = missile;
                }
                Global.getCombatEngine().spawnEmpArc(ship, missile.getLocation(), missile, data.PrevMissile, DamageType.ENERGY, 0, 10000, 100, "tachyon_lance_emp_impact", 3, ZAP_1, ZAP_2);
                data.PrevMissile = missile;
                // Kills the missile: flameout, zero damage, a very long arming time and zero max
                // flight time, so it drifts and fizzles. It also stays marked so it is skipped on
                // later frames.
                missile.getEngineController().forceFlameout();
                missile.setNoFlameoutOnFizzling(false);
                missile.setDamageAmount(0f);
                missile.setArmingTime(99999f);
                missile.setMaxFlightTime(0f);
                missile.setFlightTime(0f);
                missile.setFizzleTime(10f);
                missile.setNoGlowTime(0f);
                missile.getEngineStats().getAcceleration().setBaseValue(0f);
                missile.setCollisionClass(CollisionClass.HITS_SHIPS_AND_ASTEROIDS);
                missile.setCustomData("Sese", true);
            }

            // Every 0.05 s the glow alpha moves by 25. It rises toward 250 while at least 0.5 s of
            // effectTime remains and falls toward 0 after that. The steps of 25 from 0 land
            // exactly on 250 and 0.
            data.ShieldAnim.advance(Global.getCombatEngine().getElapsedInLastFrame());
            if (data.ShieldAnim.intervalElapsed()) {
                if (data.effectTime >= 0.5 && data.Animation1Alpha != 250) {
                    data.Animation1Alpha += 25;

                } else if (data.effectTime <= 0.5 && data.Animation1Alpha != 0) {
                    data.Animation1Alpha -= 25;
                }
            }
            Color Tail = new Color(255, 255, 255, data.Animation1Alpha);
            SpriteAPI sprite = ship.getSpriteAPI();
            // Offset from the sprite's center point to its visual middle, rotated by facing minus
            // 90 into world space. For example, at facing 90 the angle is 0 and the offsets pass
            // through unchanged.
            float offsetX = (sprite.getWidth() / 2.0F) - sprite.getCenterX();
            float offsetY = (sprite.getHeight() / 2.0F) - sprite.getCenterY();
            float trueOffsetX = ((float) FastTrig.cos(Math.toRadians(ship.getFacing() - 90.0F)) * offsetX - (float) FastTrig.sin(Math.toRadians(ship.getFacing() - 90.0F)) * offsetY);
            float trueOffsetY = ((float) FastTrig.sin(Math.toRadians(ship.getFacing() - 90.0F)) * offsetX + (float) FastTrig.cos(Math.toRadians(ship.getFacing() - 90.0F)) * offsetY);
            // The glow is rendered fresh each frame. Its lifetime is halved when the engine's time
            // multiplier is at or below 0.9.
            if (engine.getTimeMult().getMult() <= 0.9f) data.AnimDuration = 0.005f;
            else data.AnimDuration = 0.01f;
            MagicRender.battlespace(
                    data.Glow,
                    new Vector2f(ship.getLocation().getX() + (trueOffsetX), ship.getLocation().getY() + trueOffsetY),
                    new Vector2f(0f, 0f),
                    new Vector2f(data.Glow.getWidth(), data.Glow.getHeight()),
                    new Vector2f(0f, 0f),
                    ship.getFacing() - 90f,
                    0f,
                    Tail,
                    true,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    0f,
                    data.AnimDuration,
                    0f,
                    CombatEngineLayers.ABOVE_SHIPS_LAYER
            );

        } else if (data.zapPhaseOn) {
            // Runs once, after the zap phase ends: removes the unfold buff and clears the glow
            // alpha.
            ship.getMutableStats().getShieldUnfoldRateMult().unmodifyMult(data.buffId);
            data.Animation1Alpha = 0;
            data.zapPhaseOn = false;
        }
        // Time-shell phase, counting TemporalShell down from Duration to 0.
        if (data.TemporalShell > 0f) {
            data.TemporalShell -= amount;
            if (ship.getFluxTracker().isOverloadedOrVenting()) {
                data.TemporalShell = 0f;
                ship.getMutableStats().getTimeMult().unmodify(data.buffId2);
                engine.getTimeMult().unmodify(data.buffId2);
                if (!data.ShieldShunted)
                    ship.getMutableStats().getShieldDamageTakenMult().unmodifyMult(data.buffId);
            }
            // On the first frame of the shell, a shieldless ship gets ShuntBonus (0.5) added to
            // its time bonus.
            if (!data.shellPhaseOn) {
                if (data.ShieldShunted) {
                    data.ShuntBonus = data.ShuntBonusSet;
                }
                data.shellPhaseOn = true;
            }
            data.interval3.advance(Global.getCombatEngine().getElapsedInLastFrame());
            // InverseCount follows a curve that rises from 0 to 1 and falls back to 0. With
            // Duration 4: at a shell value of 4 it is 4/4 - 1 = 0; at 3 it is about 0.33; at 2 it
            // is 2/4 * 2 = 1; at 1 it is 0.5. It only updates every 0.1 s, and the jitter
            // intensity (2 times InverseCount) and range (10 times InverseCount) follow it.
            if (data.interval3.intervalElapsed()) {
                if (data.TemporalShell > data.Duration * 0.5f) {
                    data.InverseCount = data.Duration / data.TemporalShell - 1f;
                } else {
                    data.InverseCount = data.TemporalShell / data.Duration * 2f;

                }
                data.jitterShell = data.InverseCount * 2f;
                data.jitterRangeBonus = 10f * (data.jitterShell * 0.5f);

            }
            // At the peak of the curve, a base ship runs at 1 + 1.5 = 2.5 times normal time, a
            // shieldless ship at 3 times, and an override ship at 3.5 times. For the player ship,
            // the engine's global time is slowed by the inverse (0.4 at 2.5x), so the player's own
            // ship looks sped up to them.
            float InverseRaise = (data.TimeMult + data.ShuntBonus) * data.InverseCount;
            ship.getMutableStats().getTimeMult().modifyMult(data.buffId2, 1f + InverseRaise);
            if (player == true) {
                engine.getTimeMult().modifyMult(data.buffId2, 1f / (1f + InverseRaise));

            }

            // For the first 10% of Duration, shield damage taken is set to ShieldMult. After that
            // it becomes ShieldMult + (InverseCount / Duration) * (original - 0.1). For example,
            // with original 1, Duration 4 and InverseCount 1 it is 0.1 + 0.25 * 0.9 = 0.325.
            if (!data.ShieldShunted && data.TemporalShell >= data.Duration * 0.9) {
                ship.getMutableStats().getShieldDamageTakenMult().modifyMult(data.buffId, data.ShieldMult);
            } else if (!data.ShieldShunted) {
                data.CurrentShieldMult = data.ShieldMult + (data.InverseCount / data.Duration) * (data.OriginalShieldMult - 0.1f);
                ship.getMutableStats().getShieldDamageTakenMult().modifyMult(data.buffId, (data.CurrentShieldMult));

            }

            // On 0.1 s ticks, the arc shrinks from 360 back toward the original in step with the
            // shell's remaining fraction. For example, with an original arc of 120 and half the
            // shell left, the arc is 120 + 0.5 * 240 = 240.
            if (!data.ShieldShunted && data.interval3.intervalElapsed() && data.OriginalArc != 360f) {
                data.CurrentArc = data.OriginalArc + ((data.TemporalShell / data.Duration) * (360f - data.OriginalArc));
                ship.getShield().setArc(data.CurrentArc);
                ship.getShield().setActiveArc(data.CurrentArc);
            }

            ship.setJitter(this, JITTER_COLOR, data.jitterShell, 3, 0f, 0f + data.jitterRangeBonus);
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
        // AI usage of the system
        if (ship.getAI() != null) {
            // The AI check runs every 0.1 s of ship time and only while the system is not cooling
            // down.
            data.tracker2.advance(amount);

            if (data.tracker2.intervalElapsed() && !ship.getSystem().isCoolingDown()) {
                data.missiledetected = 0f;
                List<MissileAPI> allMissiles = CombatUtils.getMissilesWithinRange(ship.getLocation(), ship.getCollisionRadius() + MathUtils.getRandomNumberInRange(0f, 150f));
                for (MissileAPI missile : allMissiles) {
                    // Enemy missiles (mines excluded) are summed by damage, weighted by type:
                    // fragmentation 0.2, kinetic 0.7, high explosive 1.3, and 1.0 for any other
                    // type. For example, two 500-damage HE missiles sum to 1300.
                    if ((missile.getOwner() != ship.getOwner()) && !missile.isMine()) {
                        float scale = 1.0f;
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
                        }
                        data.missiledetected += missile.getDamageAmount() * (scale);
                    }
                }

                // The system fires when the weighted missile damage passes a random threshold of
                // 1000 to 1500, when flux passes a random level of 0.5 to 0.8, or when the listed
                // flags match. Taken together, the two MOVEMENT_DEST clauses are true whenever
                // MOVEMENT_DEST is set, whether PURSUING is set or not.
                float missileThreshold = 1000f + ((float) Math.random() * 500f);
                float fluxThreshold = 0.5f + ((float) Math.random() * 0.3f);
                if (data.missiledetected >= missileThreshold || ship.getFluxLevel() >= fluxThreshold ||
                        (ship.getAIFlags().hasFlag(ShipwideAIFlags.AIFlags.PURSUING) && ship.getAIFlags().hasFlag(ShipwideAIFlags.AIFlags.MOVEMENT_DEST)) ||
                        (ship.getAIFlags().hasFlag(ShipwideAIFlags.AIFlags.MOVEMENT_DEST) && !ship.getAIFlags().hasFlag(ShipwideAIFlags.AIFlags.PURSUING)) ||
                        (ship.getAIFlags().hasFlag(ShipwideAIFlags.AIFlags.MANEUVER_TARGET) && !ship.getAIFlags().hasFlag(ShipwideAIFlags.AIFlags.BACKING_OFF) && ship.areSignificantEnemiesInRange())) {
                    ship.useSystem();
                }
            }
        }
        // The two status entries are keyed by buffId and buffId2, so calling them every frame
        // refreshes the same two lines instead of adding new ones.
        if ((engine.getPlayerShip() == ship) && data.TemporalShell > 0f) {
            engine.maintainStatusForPlayerShip(data.buffId,
                    Global.getSettings().getSpriteName("ls_basilisk", "burndrive"),
                    "时流之盾",
                    "护盾效率大幅提升",
                    false);
            engine.maintainStatusForPlayerShip(data.buffId2,
                    Global.getSettings().getSpriteName("ls_basilisk", "burndrive"),
                    "时流之盾",
                    "时流增加",
                    false);
        }
    }
}
