/* Stand-in for GraphicsLib's DistortionShader: a renderer, plain; it keeps the distortions it is
 * handed and draws nothing. */
package org.dark.shaders.distortion;

import java.util.ArrayList;
import java.util.List;

public class DistortionShader {
    public static final List<RippleDistortion> distortions = new ArrayList<>();

    public static void addDistortion(RippleDistortion distortion) {
        distortions.add(distortion);
    }
}
