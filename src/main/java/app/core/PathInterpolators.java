/*
 * Static factories that build a PathInterpolator from a Path, from one quadratic Bézier control
 * point, or from two cubic control points. Each passes its arguments straight to the platform
 * constructor.
 */
package app.core;

import android.graphics.Path;
import android.view.animation.PathInterpolator;

public class PathInterpolators {
    public static PathInterpolator create(Path path) {
        return new PathInterpolator(path);
    }

    public static PathInterpolator create(float controlX, float controlY) {
        return new PathInterpolator(controlX, controlY);
    }

    public static PathInterpolator create(float controlX1, float controlY1, float controlX2, float controlY2) {
        return new PathInterpolator(controlX1, controlY1, controlX2, controlY2);
    }
}
