/* Stand-in host: a ship's armor as a grid of cells across its collision circle, each holding the
 * ship's armor rating to begin with. */
package standin;

import com.fs.starfarer.api.combat.ArmorGridAPI;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class ArmorGrid implements ArmorGridAPI {
    public static final float CELL_SIZE = 25f;
    private final Ship ship;
    private final float[][] grid;

    public ArmorGrid(Ship ship, float armorRating) {
        this.ship = ship;
        int cells = Math.max(1, Math.round(ship.collisionRadius * 2f / CELL_SIZE));
        grid = new float[cells][cells];
        for (float[] column : grid) java.util.Arrays.fill(column, armorRating);
    }

    public float[][] getGrid() { return grid; }
    public float getArmorValue(int cellX, int cellY) { return grid[cellX][cellY]; }
    public void setArmorValue(int cellX, int cellY, float value) { grid[cellX][cellY] = value; }

    /** The cell under a point on the battlefield, as {x, y}, the nearest one at the edge: y runs
     * along the hull from stern to bow, x across it from left to right. */
    public int[] cellAt(Vector2f point) {
        Vector2f local = VectorUtils.rotate(Vector2f.sub(point, ship.location, null), -ship.facing);
        int x = Math.round(-local.y / CELL_SIZE + grid.length / 2f - 0.5f);
        int y = Math.round(local.x / CELL_SIZE + grid[0].length / 2f - 0.5f);
        return new int[] {Math.max(0, Math.min(grid.length - 1, x)), Math.max(0, Math.min(grid[0].length - 1, y))};
    }

    /** Takes the damage off the cell under the point; returns what its armor could not take. */
    public float damageAt(Vector2f point, float damage) {
        int[] cell = cellAt(point);
        float taken = Math.min(grid[cell[0]][cell[1]], damage);
        grid[cell[0]][cell[1]] -= taken;
        return damage - taken;
    }
}
