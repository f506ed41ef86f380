/* Stand-in for Nexerelin's SectorManager: whether the campaign was started in Corvus mode (the
 * game's own sector). The host sets it as the player's new-game choice. */
package exerelin.campaign;

public class SectorManager {
    private static final SectorManager manager = new SectorManager();
    private boolean corvusMode;

    public static SectorManager getManager() { return manager; }
    public boolean isCorvusMode() { return corvusMode; }
    public void setCorvusMode(boolean value) { corvusMode = value; }
}
