/* Stand-in for GraphicsLib's RippleDistortion: a renderer, plain; it keeps what it is set to and
 * draws nothing. */
package org.dark.shaders.distortion;

import org.lwjgl.util.vector.Vector2f;

public class RippleDistortion {
    public final Vector2f location;
    public final Vector2f velocity;
    public float size;
    public float intensity;

    public RippleDistortion(Vector2f location, Vector2f velocity) {
        this.location = location;
        this.velocity = velocity;
    }

    public void setSize(float size) { this.size = size; }
    public void setIntensity(float intensity) { this.intensity = intensity; }
    public void setFrameRate(float frameRate) {}
    public void fadeInSize(float time) {}
    public void fadeOutIntensity(float time) {}
    public void setArc(float start, float end) {}
}
