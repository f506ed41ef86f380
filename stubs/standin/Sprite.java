/* Stand-in host: a sprite with its size and centre; nothing is drawn. */
package standin;

import com.fs.starfarer.api.graphics.SpriteAPI;

public class Sprite implements SpriteAPI {
    public float width;
    public float height;
    public float centerX;
    public float centerY;
    public float alphaMult = 1f;

    /**
     * The size is whatever the caller passes, not the size of an image as with the game's sprites.
     */
    public Sprite(float width, float height) {
        this.width = width;
        this.height = height;
        centerX = width / 2f;
        centerY = height / 2f;
    }

    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public void setHeight(float height) { this.height = height; }
    public float getCenterX() { return centerX; }
    public float getCenterY() { return centerY; }
    public void setCenterY(float centerY) { this.centerY = centerY; }
    public void setAlphaMult(float alphaMult) { this.alphaMult = alphaMult; }
}
