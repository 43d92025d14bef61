package app.core;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.Property;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import $.j90;
import $.q90;
import $.y4;

/**
 * Defines the motion spec to be used for specific animations that are done through the animator
 * APIs. The MotionSpec is a set of ObjectAnimator property holder fields and timing
 * values that can be used to create corresponding animations at runtime.
 */
public class MotionSpec {
    /**
     * Keyed by property name. equals and hashCode use only this map, so the holders below never
     * affect equality.
     */
    public final y4<String, q90> timings = new y4<>();
    public final y4<String, PropertyValuesHolder[]> propertyValuesHolders =
            new y4<>();

    /** Returns the timing for the given propertyName, or throws if there is none. */
    public q90 getTiming(String propertyName) {
        // A key mapped to null counts as absent and throws, the same as a missing key.
        if (timings.get(propertyName) != null) {
            return timings.get(propertyName);
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns copies of the PropertyValuesHolder objects stored for the given property name, or
     * throws if there are none.
     */
    public PropertyValuesHolder[] getPropertyValuesHolders(String propertyName) {
        // Each holder is cloned so an animator built from the result can change its holders
        // without altering what this spec stores.
        if (hasPropertyValuesHolders(propertyName)) {
            PropertyValuesHolder[] valuesHolders = propertyValuesHolders.get(propertyName);
            PropertyValuesHolder[] result = new PropertyValuesHolder[valuesHolders.length];
            for (int i = 0; i < valuesHolders.length; i++) {
                result[i] = valuesHolders[i].clone();
            }
            return result;
        } else {
            throw new IllegalArgumentException();
        }
    }
    public boolean hasPropertyValuesHolders(String propertyName) {
        return propertyValuesHolders.get(propertyName) != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MotionSpec)) {
            return false;
        }
        MotionSpec that = (MotionSpec) o;
        // Two specs with equal timings are equal even if their property holders differ. hashCode
        // matches this by hashing the same map.
        return timings.equals(that.timings);
    }

    @Override
    public int hashCode() {
        return timings.hashCode();
    }

    @Override
    public String toString() {
        // The identity hash tells apart instances that compare equal.
        return "\n" + MotionSpec.class.getName() + '{' + Integer.toHexString(System.identityHashCode(this))
                + " timings: " + timings + "}\n";
    }

    /**
     * Creates a new ObjectAnimator from the property values and the timing stored for the given
     * key, animating the given {@link android.util.Property} on the target.
     */
    public <T> ObjectAnimator createAnimator(String key, T target, Property<T, ?> property) {
        // Throws IllegalArgumentException if the key has no holders or no timing. Holders are
        // looked up first, so a missing holders entry is the one reported.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, getPropertyValuesHolders(key));
        // Binds the animation to the given Property object rather than only to the name stored in
        // the holders.
        animator.setProperty(property);
        getTiming(key).SjijlWyQTFqerdGmit0f(animator);
        return animator;
    }

    /**
     * Returns null when the attribute is unset or resolves to resource id 0, which is never a
     * valid resource.
     */
    public static MotionSpec createFromTypedArray(Context context, TypedArray arr, int index) {
        if (arr.hasValue(index)) {
            int resId = arr.getResourceId(index, 0);
            if (resId != 0) {
                return createFromResource(context, resId);
            }
        }
        return null;
    }

    public static MotionSpec createFromResource(Context context, int id) {
        try {
            // Any failure while inflating or converting returns null. This includes the
            // IllegalArgumentException from createFromAnimators, since that call is inside the
            // try.
            Animator animator = AnimatorInflater.loadAnimator(context, id);
            if (animator instanceof AnimatorSet) {
                // Only the set's direct children are used. A nested set is not an ObjectAnimator,
                // so the whole spec comes back null.
                return createFromAnimators(((AnimatorSet) animator).getChildAnimations());
            } else if (animator != null) {
                ArrayList<Animator> animatorList = new ArrayList<>();
                animatorList.add(animator);
                return createFromAnimators(animatorList);
            }
        } catch (Exception e) {
            Integer.toHexString(id);
            return null;
        }
        return null;
    }

    /**
     * An empty list gives an empty spec. When two animators share a property name, the later one
     * replaces the earlier entries.
     */
    public static MotionSpec createFromAnimators(List<Animator> animators) {
        MotionSpec spec = new MotionSpec();
        for (int i = 0, count = animators.size(); i < count; i++) {
            Animator animator = animators.get(i);
            if (!(animator instanceof ObjectAnimator)) {
                throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
            }
            ObjectAnimator ob = (ObjectAnimator) animator;
            spec.propertyValuesHolders.put(ob.getPropertyName(), ob.getValues());
            String propertyName = ob.getPropertyName();
            long startDelay = ob.getStartDelay();
            long duration = ob.getDuration();
            TimeInterpolator interpolator = ob.getInterpolator();
            // Platform interpolators are swapped for the shared instances; others are kept as they are.
            if (!(interpolator instanceof AccelerateDecelerateInterpolator) && interpolator != null) {
                if (interpolator instanceof AccelerateInterpolator) {
                    interpolator = j90.gVnc0ymO7mpV7ClRQjDs;
                } else if (interpolator instanceof DecelerateInterpolator) {
                    interpolator = j90.XXwJuD3fv1L8WB8lsNZu;
                }
            } else {
                interpolator = j90.JqMglIEpHsoCvIqb5WoZ;
            }
            q90 timing = new q90(startDelay, duration, interpolator);
            timing.XXwJuD3fv1L8WB8lsNZu = ob.getRepeatCount();
            timing.bPOa4vb2ilRjiKGtdtyJ = ob.getRepeatMode();
            spec.timings.put(propertyName, timing);
        }
        return spec;
    }
}
