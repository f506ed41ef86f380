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

    /** The cell under a point on the battlefield, as {x, y}, the nearest one at the edge. */
    public int[] cellAt(Vector2f point) {
        Vector2f local = VectorUtils.rotate(Vector2f.sub(point, ship.location, null), -ship.facing);
        int x = Math.round(local.x / CELL_SIZE + grid.length / 2f - 0.5f);
        int y = Math.round(local.y / CELL_SIZE + grid[0].length / 2f - 0.5f);
        return new int[] {Math.max(0, Math.min(grid.length - 1, x)), Math.max(0, Math.min(grid[0].length - 1, y))};
    }

    /** Takes the damage off the cell under the point, then its neighbours, until it is spent;
     * returns what no armor was left to take. */
    public float damageAt(Vector2f point, float damage) {
        int[] cell = cellAt(point);
        for (int ring = 0; damage > 0f && ring < Math.max(grid.length, grid[0].length); ring++) {
            for (int x = cell[0] - ring; x <= cell[0] + ring; x++) {
                for (int y = cell[1] - ring; y <= cell[1] + ring; y++) {
                    if (x < 0 || y < 0 || x >= grid.length || y >= grid[0].length) continue;
                    if (Math.max(Math.abs(x - cell[0]), Math.abs(y - cell[1])) != ring) continue;
                    float taken = Math.min(grid[x][y], damage);
                    grid[x][y] -= taken;
                    damage -= taken;
                }
            }
        }
        return damage;
    }
}
