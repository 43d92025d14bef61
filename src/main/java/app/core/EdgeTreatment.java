/*
 * The default edge: a straight line across the edge's full length, with no cutout.
 */
package app.core;

public class EdgeTreatment {
    public void getEdgePath(float length, float center, float interpolation, ShapePath shapePath) {
        shapePath.lineTo(length, 0.0f);
    }

    public boolean hasCutout() {
        return false;
    }
}
