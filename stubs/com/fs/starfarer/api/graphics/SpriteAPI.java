/* Stand-in for the game's SpriteAPI: an image with its size; drawing is the renderer's. */
package com.fs.starfarer.api.graphics;

public interface SpriteAPI {
    float getWidth();
    float getHeight();
    void setHeight(float height);
    float getCenterX();
    float getCenterY();
    void setCenterY(float centerY);
    void setAlphaMult(float alphaMult);
}
