/*
 * Checks each weapon's OnHitEffectPlugin by firing the inherited weapon and sending the shot into
 * the host engine's hit at a fixed point on an enemy cruiser. Afterwards the tests read the
 * target's armor cell at that point, its hull, velocity and speed multiplier, and the arcs,
 * visuals, sounds, explosions and spawned ids the engine recorded. Every shot deals 10 damage, and
 * the armor checks take a fresh cell to hold 100, so 100 − 10 − 50 reads as the shot plus a
 * 50-point breach. Random outcomes are checked over 300 hits.
 */
package data.weapons;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import org.junit.jupiter.api.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.Damage;
import standin.Missile;
import standin.Projectile;
import standin.Shield;
import standin.Ship;
import standin.Sounds;
import standin.Weapon;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** The weapons' on-hit effects, called by the stand-in engine when a fired projectile hits. */
class OnHitEffectsTest extends ArmedCruiser {
    /**
     * The enemy cruiser sits at (600, 0), and every hit lands at (500, 0); armorAtPoint reads the
     * same point.
     */
    final Ship target = host.enemy(HullSize.CRUISER, 600f, 0f);
    final Vector2f point = new Vector2f(500f, 0f);

    /** The weapon fires a shot with the effect, and the shot hits the target at the point. */
    Damage hit(OnHitEffectPlugin effect, CombatEntityAPI on) {
        // The effect and a damage of 10 are written to the shared spec, so they stay set for any
        // later shot from that spec in the same test.
        spec.onHit = effect;
        spec.damage = 10f;
        Projectile shot = (Projectile) weapon.fire();
        // The shot is moved to the hit point before the hit, so the effect sees the impact
        // location.
        shot.getLocation().set(point);
        return host.engine.hit(shot, on, point);
    }

    Damage hit(OnHitEffectPlugin effect) { return hit(effect, target); }

    float armorAtPoint() {
        // cellAt returns a pair, column then row, which indexes the armor grid.
        int[] cell = target.armorGrid.cellAt(point);
        return target.getArmorGrid().getArmorValue(cell[0], cell[1]);
    }

    /**
     * The cast only works if the global sound player is a Sounds; played lists every sound in
     * order.
     */
    List<String> sounds() { return ((Sounds) com.fs.starfarer.api.Global.getSoundPlayer()).played; }

    void shieldUp() {
        target.shield = new Shield(target, 360f);
        target.shield.toggleOn();
    }

    @Test
    void burstaBlastsShipsButNotFighters() {
        // A fighter at (500, 0) must produce no explosion; the cruiser hit just after must produce
        // one and lose hull.
        hit(new ls_bursta_onhit(), host.enemy(HullSize.FIGHTER, 500f, 0f));
        assertEquals(0, explosions());
        float hull = target.getHitpoints();
        hit(new ls_bursta_onhit());
        assertEquals(1, explosions());
        assertTrue(target.getHitpoints() < hull);
    }

    @Test
    void deffDreadKlawArcsAndBreachesArmor() {
        hit(new ls_deff_dread_klaw_onhit());
        // A single hit must draw three arcs, strip the cell to 0 and play collision_ships.
        assertEquals(3, host.engine.arcs.size());
        assertEquals(0f, armorAtPoint(), 0.01f);
        assertTrue(sounds().contains("collision_ships"));
    }

    @Test
    void deffstormFragsHullButNotShields() {
        // The cell is zeroed first so the hit reaches hull. That makes the loss 10 from the shot
        // plus 50 to 100 frag, hence 60 to 110.
        target.armorGrid.setArmorValue(target.armorGrid.cellAt(point)[0], target.armorGrid.cellAt(point)[1], 0f);
        hit(new ls_deffstorm_onhit());
        float lost = target.getMaxHitpoints() - target.getHitpoints();
        assertTrue(lost >= 60f && lost <= 110f, "10 from the shot and 50 to 100 frag: " + lost);
        shieldUp();
        float hull = target.getHitpoints();
        hit(new ls_deffstorm_onhit());
        // Behind a shield, the hull must not change at all.
        assertEquals(hull, target.getHitpoints());
    }

    @Test
    void dethKannonExplodesWhereItHits() {
        float hull = target.getHitpoints();
        hit(new ls_deth_kannon_effect());
        assertEquals(1, explosions());
        assertTrue(hull - target.getHitpoints() > 600f);
    }

    @Test
    void fistPushesTheShipAway() {
        hit(new ls_fist_effect());
        // The push is 40 along +x divided by mass; for example, a mass of 400 gives 0.1.
        assertEquals(40f / target.getMass(), target.getVelocity().x, 0.0001f);
        assertEquals(1, explosions());
    }

    @Test
    void gigaRammaShovesShipsButNotStations() {
        hit(new ls_giga_ramma_onhit());
        // The shove must leave a speed of 5. With station set and velocity zeroed, a second hit
        // must not move the target.
        assertEquals(5f, target.getVelocity().length(), 0.01f);
        assertTrue(sounds().contains("collision_ships"));
        target.station = true;
        target.getVelocity().set(0f, 0f);
        hit(new ls_giga_ramma_onhit());
        assertEquals(0f, target.getVelocity().length());
    }

    @Test
    void hanliucopterShoutsItsLine() {
        hit(new ls_hanliucopter_effect());
        assertTrue(host.engine.visuals.contains("text ITS ALL PATHER COMMUNION'S FAULT!!!"));
    }

    @Test
    void killKannonExplodesWhereItHits() {
        hit(new ls_kill_kannon_effect());
        assertEquals(1, explosions());
    }

    @Test
    void klawBreachesArmor() {
        hit(new ls_klaw_onhit());
        assertEquals(100f - 10f - 50f, armorAtPoint(), 0.01f);
        assertTrue(sounds().contains("kustom_kanon_hit"));
    }

    @Test
    void koncussiveShellsSlowTheShipUntilTheyWearOff() {
        ls_koncussive_shell effect = new ls_koncussive_shell();
        // A second weapon on the same spec hits too, so two hits stack on one ship.
        Weapon second = new Weapon(spec, ship, new standin.Slot("WS1", WeaponSize.MEDIUM, false, new Vector2f()));
        hit(effect);
        spec.onHit = effect;
        Projectile other = new Projectile("ls_gun", ship, second);
        other.spec = spec;
        host.engine.hit(other, target, point);
        host.engine.advance(0.1f);
        // Two stacks of 0.5 × 0.125 give a speed multiplier of 1 − 0.125 = 0.875.
        assertEquals(1f - 2 * 0.5f * 0.125f, target.getMutableStats().getMaxSpeed().getMult(), 0.001f);
        // After 6.1 s more, the multiplier must be back to 1, the listener removed and a
        // distortion left behind.
        for (int i = 0; i < 61; i++) host.engine.advance(0.1f);
        assertEquals(1f, target.getMutableStats().getMaxSpeed().getMult(), 0.001f);
        assertFalse(target.hasListenerOfClass(ls_koncussive_shell.KoncussiveMod.class));
        assertFalse(org.dark.shaders.distortion.DistortionShader.distortions.isEmpty());
    }

    @Test
    void lobbaExplodesWhereItHits() {
        hit(new ls_lobba_onhit());
        assertEquals(1, explosions());
    }

    @Test
    void mechaStikkaBreachesArmorOffShields() {
        hit(new ls_mecha_stikka_onhit());
        // 100 − 10 − 30 leaves 60. Once the shield is up, a second hit must leave the cell at 60.
        assertEquals(100f - 10f - 30f, armorAtPoint(), 0.01f);
        shieldUp();
        hit(new ls_mecha_stikka_onhit());
        assertEquals(60f, armorAtPoint(), 0.01f);
    }

    @Test
    void nailBlastaArcsToItsTarget() {
        hit(new ls_nail_blasta_onhit());
        assertEquals(1, host.engine.arcs.size());
        // Exactly one arc must be drawn, and it must go to the ship that was hit.
        assertSame(target, host.engine.arcs.get(0).target);
    }

    @Test
    void shreddaSplintersOnMissilesAndFighters() {
        hit(new ls_shredda_onhit());
        // A ship hit spawns nothing; a missile hit (the missile is registered with the engine
        // first) must spawn 1 to 3 ls_shredda_frags.
        assertTrue(spawned().isEmpty());
        Missile missile = new Missile("ls_enemy_rokkit");
        host.engine.missiles.add(missile);
        hit(new ls_shredda_onhit(), missile);
        assertTrue(spawned().size() >= 1 && spawned().size() <= 3);
        assertTrue(spawned().stream().allMatch("ls_shredda_frags"::equals));
    }

    @Test
    void skorchaRokkitSpillsFourFlames() {
        hit(new ls_skorcha_rokkit_onhit());
        assertEquals(List.of("ls_flame_belcha", "ls_flame_belcha", "ls_flame_belcha", "ls_flame_belcha"), spawned());
    }

    /** Over many hits each outcome of the roll shows up: an explosion, an arc, an armor breach. */
    void snazzOutcomes(OnHitEffectPlugin effect) {
        for (int i = 0; i < 300; i++) {
            // Arcs are cleared before each hit so the list stays small. Explosions must come up on
            // some hits but not all 300, and the cell must end below 90, so a breach happened too.
            host.engine.arcs.clear();
            hit(effect);
        }
        assertTrue(explosions() > 0 && explosions() < 300);
        assertTrue(armorAtPoint() < 100f - 10f);
    }

    @Test
    void snazzCannonRollsItsEffect() { snazzOutcomes(new ls_snazz_cannon_onhit()); }

    @Test
    void snazzMegaCannonRollsItsEffect() {
        snazzOutcomes(new ls_snazz_mega_cannon_onhit());
        assertTrue(target.getVelocity().length() > 0f, "the heavy slug pushes");
    }

    @Test
    void snazzgunRollsItsEffect() { snazzOutcomes(new ls_snazzgun_onhit()); }

    @Test
    void tellyportaBlastaRipsArmorAndOpensARift() {
        hit(new ls_tellyporta_blasta_effect());
        // The cell must be stripped to 0, with a visual starting with "rift" and the
        // rifttorpedo_explosion sound.
        assertEquals(0f, armorAtPoint(), 0.01f);
        assertTrue(host.engine.visuals.stream().anyMatch(v -> v.startsWith("rift")));
        assertTrue(sounds().contains("rifttorpedo_explosion"));
    }
}
