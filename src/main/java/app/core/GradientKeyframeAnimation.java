/*
 * Wraps gradient keyframes so that createAnimation hands back a new GradientColorEvaluator over
 * the same keyframe list.
 */
package app.core;

import java.util.List;

/**
  For color gradients. Includes positions.
 */
public class GradientKeyframeAnimation extends KeyframeAnimation<GradientColor, GradientColor> {

	public GradientKeyframeAnimation(List<Keyframe<GradientColor>> keyframes) {
		super(keyframes);
	}

	@Override
	public BaseKeyframeAnimation<GradientColor, GradientColor> createAnimation() {
		return new GradientColorEvaluator(keyframes);
	}
}
