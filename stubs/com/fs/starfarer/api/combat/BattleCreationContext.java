/* Stand-in for the game's BattleCreationContext: how a battle is set up. */
package com.fs.starfarer.api.combat;

public class BattleCreationContext {
    public boolean aiRetreatAllowed = true;
    public boolean objectivesAllowed = true;
    public boolean fightToTheLast;
    public boolean enemyDeployAll;
}
