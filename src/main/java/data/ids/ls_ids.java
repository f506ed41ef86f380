/*
 * Holds short faction id strings shared across the code.
 */
package data.ids;

public class ls_ids {
    // Faction small ids

    public static final String BADMOON   = "ls_bm";
    /**
     * ls_teef_loot_manager also writes these same strings as literals, so renaming one here must
     * be matched there.
     */
    public static final String EVILSUN   = "ls_es";
    public static final String DEATHSKULL = "ls_ds";
    public static final String BLOODAXES = "ls_ba";
    public static final String GOFFS     = "ls_go";
}
