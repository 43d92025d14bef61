/*
 * Turns an animation progress value into a value of type A, using a tracker picked by how many
 * keyframes there are: none, one, or several. setProgress clamps the input to the tracker's start
 * and end, stores it, lets the tracker move to the right keyframe and notifies listeners when the
 * tracker reports a change. getValue takes the position inside the current keyframe, runs it
 * through that keyframe's interpolator and asks the subclass for the value. With no callback set,
 * it reuses the cached value when the tracker sees the same keyframe and fraction as last time.
 * Start and end progress are read lazily, with -1 meaning not yet read.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseKeyframeAnimation<K, A> {
    public final List<ValueListener> listeners = new ArrayList(1);
    
    /**
     * When true, the linear fraction is always 0, so each value comes from the start of the
     * current keyframe.
     */
    public boolean isDiscrete = false;
    
    /**
     * Starts at 0, so a first setProgress that clamps to 0 returns early without updating the
     * tracker or notifying.
     */
    public float progress = 0.0f;
    
    public A cachedValue = null;
    
    /**
     * -1 marks "not yet read"; a tracker whose real start is -1 would be re-read on each call.
     */
    public float cachedStartProgress = -1.0f;
    
    public float cachedEndProgress = -1.0f;
    
    /**
     * While non-null, getValue recomputes the value on every call and skips the cache.
     */
    public ValueCallback<A> valueCallback;
    public final KeyframeTracker<K> keyframeTracker;

    public interface ValueListener {
        void onValueChanged();
    }

    public static final class SingleKeyframeTracker<T> implements KeyframeTracker<T> {
        
        /**
         * Starts at -1 so the first isValid call with a normal fraction returns false.
         */
        public float cachedProgress = -1.0f;
        public final Keyframe<T> keyframe;

        public SingleKeyframeTracker(List<? extends Keyframe<T>> list) {
            // Only the first element is used; the constructor picks this tracker only for lists of
            // size one.
            this.keyframe = list.get(0);
        }

        @Override // app.core.BaseKeyframeAnimation.KeyframeTracker
        public boolean isEmpty() {
            return false;
        }

        @Override // app.core.BaseKeyframeAnimation.KeyframeTracker
        public boolean update(float f) {
            // Reports a change for any non-static keyframe, even when the progress stays inside
            // it.
            return !this.keyframe.isStatic();
        }

        @Override // app.core.BaseKeyframeAnimation.KeyframeTracker
        public Keyframe<T> getCurrentKeyframe() {
            return this.keyframe;
        }

        @Override // app.core.BaseKeyframeAnimation.KeyframeTracker
        public float getStartProgress() {
            return this.keyframe.getStartProgress();
        }

        @Override // app.core.BaseKeyframeAnimation.KeyframeTracker
        public float getEndProgress() {
            return this.keyframe.getEndProgress();
        }

        @Override // app.core.BaseKeyframeAnimation.KeyframeTracker
        public boolean isValid(float f) {
            // Checks and records in one step: isValid(0.5) returns false, a second isValid(0.5)
            // returns true, then isValid(0.7) returns false and stores 0.7.
            if (this.cachedProgress == f) {
                return true;
            }
            this.cachedProgress = f;
            return false;
        }
    }

    public interface KeyframeTracker<T> {
        Keyframe<T> getCurrentKeyframe();

        float getEndProgress();

        float getStartProgress();

        boolean isEmpty();

        boolean isValid(float f);

        boolean update(float f);
    }

    public static final class EmptyKeyframeTracker<T> implements KeyframeTracker<T> {
        public EmptyKeyframeTracker() {
        }

        @Override // app.core.BaseKeyframeAnimation.KeyframeTracker
        public boolean isEmpty() {
            return true;
        }

        @Override // app.core.BaseKeyframeAnimation.KeyframeTracker
        public boolean update(float f) {
            return false;
        }

        @Override // app.core.BaseKeyframeAnimation.KeyframeTracker
        public Keyframe<T> getCurrentKeyframe() {
            // With no keyframes, getValue fails here, because getCurrentKeyframe is called before
            // isValid.
            throw new IllegalStateException("not implemented");
        }

        @Override // app.core.BaseKeyframeAnimation.KeyframeTracker
        public float getStartProgress() {
            return 0.0f;
        }

        @Override // app.core.BaseKeyframeAnimation.KeyframeTracker
        public float getEndProgress() {
            return 1.0f;
        }

        @Override // app.core.BaseKeyframeAnimation.KeyframeTracker
        public boolean isValid(float f) {
            throw new IllegalStateException("not implemented");
        }
    }

    public BaseKeyframeAnimation(List<? extends Keyframe<K>> list) {
        // Zero keyframes give the empty tracker, one gives the single tracker, two or more give
        // the multi tracker.
        this.keyframeTracker = list.isEmpty() ? new EmptyKeyframeTracker<>() : list.size() == 1 ? new SingleKeyframeTracker<>(list) : new MultiKeyframeTracker<>(list);
    }

    public float getEndProgress() {
        if (this.cachedEndProgress == -1.0f) {
            this.cachedEndProgress = this.keyframeTracker.getEndProgress();
        }
        return this.cachedEndProgress;
    }

    public void setProgress(float f) {
        if (this.keyframeTracker.isEmpty()) {
            return;
        }
        // Clamps to the keyframe range: with keyframes spanning 0.2 to 0.8, setProgress(0.1)
        // stores 0.2 and setProgress(0.9) stores 0.8.
        if (this.cachedStartProgress == -1.0f) {
            this.cachedStartProgress = this.keyframeTracker.getStartProgress();
        }
        float f2 = this.cachedStartProgress;
        if (f < f2) {
            if (f2 == -1.0f) {
                this.cachedStartProgress = this.keyframeTracker.getStartProgress();
            }
            f = this.cachedStartProgress;
        } else if (f > getEndProgress()) {
            f = getEndProgress();
        }
        // An unchanged progress leaves the tracker alone and sends no notification.
        if (f == this.progress) {
            return;
        }
        this.progress = f;
        if (this.keyframeTracker.update(f)) {
            notifyListeners();
        }
    }

    public float getLinearCurrentKeyframeProgress() {
        if (this.isDiscrete) {
            return 0.0f;
        }
        Keyframe<K> currentKeyframe = getCurrentKeyframe();
        if (currentKeyframe.isStatic()) {
            return 0.0f;
        }
        float f = this.progress;
        // Example: a keyframe from 0.2 to 0.6 with progress 0.3 gives 0.1 / 0.4 = 0.25.
        return (f - currentKeyframe.getStartProgress()) / (currentKeyframe.getEndProgress() - currentKeyframe.getStartProgress());
    }

    public A getValue() {
        float interpolatedCurrentKeyframeProgress = getInterpolatedCurrentKeyframeProgress();
        // The isValid call also stores the new fraction, so it must run on every cache check.
        if (this.valueCallback == null && this.keyframeTracker.isValid(interpolatedCurrentKeyframeProgress)) {
            return this.cachedValue;
        }
        A value = getValue(getCurrentKeyframe(), interpolatedCurrentKeyframeProgress);
        this.cachedValue = value;
        return value;
    }

    public float getInterpolatedCurrentKeyframeProgress() {
        Keyframe<K> currentKeyframe = getCurrentKeyframe();
        // Static keyframes give 0 without calling the interpolator.
        if (currentKeyframe.isStatic()) {
            return 0.0f;
        }
        return currentKeyframe.interpolator.getInterpolation(getLinearCurrentKeyframeProgress());
    }

    public abstract A getValue(Keyframe<K> keyframe, float f);

    public void notifyListeners() {
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).onValueChanged();
        }
    }

    public Keyframe<K> getCurrentKeyframe() {
        // The tracing sections bracket only the tracker lookup.
        Tracing.beginSection("BaseKeyframeAnimation#getCurrentKeyframe");
        Keyframe<K> currentKeyframe = this.keyframeTracker.getCurrentKeyframe();
        Tracing.endSection("BaseKeyframeAnimation#getCurrentKeyframe");
        return currentKeyframe;
    }

    public void setValueCallback(ValueCallback<A> valueCallback) {
        ValueCallback<A> valueCallback2 = this.valueCallback;
        // Replacing the callback does not clear cachedValue, but a non-null callback stops the
        // cache from being used.
        this.valueCallback = valueCallback;
    }

    public static final class MultiKeyframeTracker<T> implements KeyframeTracker<T> {
        public Keyframe<T> previousKeyframe = null;
        public final List<? extends Keyframe<T>> keyframes;
        public Keyframe<T> currentKeyframe;
        public float cachedProgress = -1.0f;

        public MultiKeyframeTracker(List<? extends Keyframe<T>> list) {
            this.keyframes = list;
            // currentKeyframe is still null here, so findKeyframe skips no keyframe and returns
            // the one covering 0 or the first.
            this.currentKeyframe = findKeyframe(0.0f);
        }

        @Override // app.core.BaseKeyframeAnimation.KeyframeTracker
        public boolean isEmpty() {
            return false;
        }

        @Override // app.core.BaseKeyframeAnimation.KeyframeTracker
        public boolean update(float f) {
            // Staying in the same keyframe reports a change only if it is animated; moving to
            // another keyframe always reports one.
            if (this.currentKeyframe.containsProgress(f)) {
                return !this.currentKeyframe.isStatic();
            }
            this.currentKeyframe = findKeyframe(f);
            return true;
        }

        @Override // app.core.BaseKeyframeAnimation.KeyframeTracker
        public Keyframe<T> getCurrentKeyframe() {
            return this.currentKeyframe;
        }

        public final Keyframe<T> findKeyframe(float f) {
            List<? extends Keyframe<T>> list = this.keyframes;
            // The last keyframe is checked first, and any progress at or past its start maps to
            // it, even past its end.
            Keyframe<T> keyframe = list.get(list.size() - 1);
            if (f >= keyframe.getStartProgress()) {
                return keyframe;
            }
            // Scans the middle keyframes from back to front and skips the current one, which
            // update only replaces once it no longer contains f. With keyframes 0–0.3, 0.3–0.6 and
            // 0.6–1, f=0.45 returns index 1 and f=0.1 falls back to index 0.
            for (int size = this.keyframes.size() - 2; size >= 1; size--) {
                Keyframe<T> keyframe2 = this.keyframes.get(size);
                if (this.currentKeyframe != keyframe2 && keyframe2.containsProgress(f)) {
                    return keyframe2;
                }
            }
            return this.keyframes.get(0);
        }

        @Override // app.core.BaseKeyframeAnimation.KeyframeTracker
        public boolean isValid(float f) {
            // Returns true only when both the keyframe and the fraction match the previous call.
            if (this.previousKeyframe == this.currentKeyframe && this.cachedProgress == f) {
                return true;
            }
            this.previousKeyframe = this.currentKeyframe;
            this.cachedProgress = f;
            return false;
        }

        @Override // app.core.BaseKeyframeAnimation.KeyframeTracker
        public float getEndProgress() {
            List<? extends Keyframe<T>> list = this.keyframes;
            return list.get(list.size() - 1).getEndProgress();
        }

        @Override // app.core.BaseKeyframeAnimation.KeyframeTracker
        public float getStartProgress() {
            return this.keyframes.get(0).getStartProgress();
        }
    }
}
