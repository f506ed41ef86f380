/* Stand-in for the game's BaseCombatLayeredRenderingPlugin: a layered plugin that keeps its
 * entity, never expires and draws nothing until overridden. */
package com.fs.starfarer.api.combat;

public class BaseCombatLayeredRenderingPlugin implements CombatLayeredRenderingPlugin {
    protected CombatEntityAPI entity;

    public void init(CombatEntityAPI entity) { this.entity = entity; }
    public void advance(float amount) {}
    public boolean isExpired() { return false; }
}
