/* Stand-in for the game's ArmorGridAPI: a ship's armor cells. */
package com.fs.starfarer.api.combat;

public interface ArmorGridAPI {
    float[][] getGrid();
    float getArmorValue(int cellX, int cellY);
    void setArmorValue(int cellX, int cellY, float value);
}
