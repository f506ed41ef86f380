/* Stand-in for the game's Global: the entry point to the running game's objects. The host
 * (standin.Game and the stand-in engine) sets what the game would have made. */
package com.fs.starfarer.api;

import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import org.apache.log4j.Logger;

public class Global {
    private static SettingsAPI settings;
    private static FactoryAPI factory;
    private static SectorAPI sector;
    private static CombatEngineAPI combatEngine;
    /**
     * Here currentState starts at TITLE and every other getter returns null until its setter is
     * called, whereas in the game these come from the running game.
     */
    private static GameState currentState = GameState.TITLE;
    private static SoundPlayerAPI soundPlayer;

    public static SettingsAPI getSettings() { return settings; }
    public static void setSettings(SettingsAPI value) { settings = value; }
    public static FactoryAPI getFactory() { return factory; }
    public static void setFactory(FactoryAPI value) { factory = value; }
    public static SectorAPI getSector() { return sector; }
    public static void setSector(SectorAPI value) { sector = value; }
    public static CombatEngineAPI getCombatEngine() { return combatEngine; }
    public static void setCombatEngine(CombatEngineAPI value) { combatEngine = value; }
    public static GameState getCurrentState() { return currentState; }
    public static void setCurrentState(GameState value) { currentState = value; }

    public static SoundPlayerAPI getSoundPlayer() { return soundPlayer; }
    public static void setSoundPlayer(SoundPlayerAPI value) { soundPlayer = value; }

    public static Logger getLogger(Class<?> forClass) { return Logger.getLogger(forClass); }
}
