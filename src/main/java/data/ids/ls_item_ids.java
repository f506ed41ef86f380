/*
 * Holds the commodity id that the teef loot manager adds to fleet cargo and battle loot.
 */
package data.ids;

public class ls_item_ids {
    public static final String TEEF     = "ls_teef";       //Parts

}
