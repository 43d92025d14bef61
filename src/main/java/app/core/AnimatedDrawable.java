/*
 * Animatable drawable contract with an end callback that subclasses may override.
 */
package app.core;

import android.graphics.drawable.Animatable;

public interface AnimatedDrawable extends Animatable {

    public static abstract class Listener {
        public void onEnd() {
        }
    }
}
