/*
 * A strategy that draws a shadow on a canvas, given offsets and a radius.
 */
package app.core;

import android.graphics.Canvas;

public interface ShadowRenderer {

    void draw(Canvas canvas, float shadowOffsetX, float shadowOffsetY, int shadowRadius);
}
