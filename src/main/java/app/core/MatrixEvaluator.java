/*
 * TypeEvaluator for animating Matrix values. Each instance reuses its two value arrays and its
 * result matrix on every call.
 */
package app.core;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public class MatrixEvaluator implements TypeEvaluator<Matrix> {
    public final float[] startValues = new float[9];
    public final float[] endValues = new float[9];
    public final Matrix tempMatrix = new Matrix();

    // Interpolates each of the nine matrix values linearly.
    @Override
    public Matrix evaluate(float fraction, Matrix startValue, Matrix endValue) {
        startValue.getValues(startValues);
        endValue.getValues(endValues);
        for (int i = 0; i < 9; i++) {
            // endValues is overwritten with the blend: fraction 0.25 between 2 and 6 gives 2 +
            // 0.25 * 4 = 3.
            endValues[i] = startValues[i] + fraction * (endValues[i] - startValues[i]);
        }
        tempMatrix.setValues(endValues);
        // The same tempMatrix is returned every time, so a caller that keeps a result must copy it
        // before the next evaluate.
        return tempMatrix;
    }
}
