/*
 * Interpolates between two gradient keyframes by blending each stop position linearly and each
 * color with the shared color evaluator. The result is written into one cached GradientColor sized
 * from the first keyframe's start value. Every call therefore overwrites and returns that same
 * instance.
 */
package app.core;

import java.util.List;

public class GradientColorEvaluator extends KeyframeEvaluator<GradientColor> {
	public final GradientColor cachedGradientColor;

	public GradientColorEvaluator(List<Keyframe<GradientColor>> keyframes) {
		super(keyframes);
		GradientColor startValue = keyframes.get(0).startValue;
		int numColors = startValue == null ? 0 : startValue.colors.length;
		cachedGradientColor = new GradientColor(new float[numColors], new int[numColors]);
	}

	@Override
	public GradientColor evaluate(Keyframe<GradientColor> keyframe, float keyframeProgress) {
		GradientColor startValue = keyframe.startValue;
		GradientColor endValue = keyframe.endValue;
		// Stops are paired by index, so both ends must have the same count or the call throws.
		if (startValue.colors.length != endValue.colors.length) {
			throw new IllegalArgumentException("Cannot interpolate between gradients. Lengths vary ("
					+ startValue.colors.length + " vs " + endValue.colors.length + ")");
		}
		for (int i = 0; i < startValue.colors.length; i++) {
			cachedGradientColor.positions[i] = Interpolation.lerp(startValue.positions[i], endValue.positions[i],
					keyframeProgress);
			cachedGradientColor.colors[i] = Coroutines.evaluateColor(keyframeProgress, startValue.colors[i],
					endValue.colors[i]);
		}
		return cachedGradientColor;
	}
}
