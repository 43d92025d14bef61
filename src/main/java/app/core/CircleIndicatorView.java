/*
 * Sets up an indicator strip layout from XML attributes. init() reads sizes, animator and drawable
 * resources, orientation and gravity, fills in defaults, and stores the results in public fields
 * for code that draws the indicators. It builds a forward pair and a reverse pair of animators,
 * each with a normal and a zero-duration copy. The reverse pair uses a separate resource if one is
 * given, or else replays the forward one backwards through InverseInterpolator. Every constructor
 * calls init(), and a listener can be set to hear about each created indicator child.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base indicator layout, styled by the BaseCircleIndicator attributes.
 */
public class CircleIndicatorView extends LinearLayout {
    @NonNull
    public Animator animatorOut;

    @NonNull
    public Animator animatorOutInstant;

    @NonNull
    public Animator animatorIn;

    @NonNull
    public Animator animatorInInstant;

    @DrawableRes
    public int unselectedDrawableRes;

    @DrawableRes
    public int selectedDrawableRes;

    /**
     * Each size starts at -1 and is replaced in init() by the attribute or the 5dp default.
     */
    public int indicatorMargin = -1;
    public int indicatorWidth = -1;
    public int indicatorHeight = -1;
    /**
     * Starts at -1, which matches no child index.
     */
    public int selectedPosition = -1;

    public CircleIndicatorView(Context context) {
        super(context);
        init(context, null);
    }

    public CircleIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public final void init(Context context, @Nullable AttributeSet attrs) {
        int indicatorWidth = -1;
        int indicatorHeight = -1;
        int indicatorMargin = -1;
        // Defaults used when no attributes are given; with attributes, an absent width, height or
        // margin keeps -1 and is resolved below.
        int animatorResId = AnimatorResources.scale_with_alpha;
        int animatorReverse = 0;
        int indicatorBackgroundResId = DrawableResources.white_radius;
        int indicatorUnselectedBackgroundId = DrawableResources.white_radius;
        int orientation = LinearLayout.HORIZONTAL;
        int gravity = Gravity.CENTER;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, CircleIndicatorStyleable.BaseCircleIndicator);
            indicatorWidth = typedArray.getDimensionPixelSize(CircleIndicatorStyleable.BaseCircleIndicator_ci_width, indicatorWidth);
            indicatorHeight = typedArray.getDimensionPixelSize(CircleIndicatorStyleable.BaseCircleIndicator_ci_height, indicatorHeight);
            indicatorMargin = typedArray.getDimensionPixelSize(CircleIndicatorStyleable.BaseCircleIndicator_ci_margin, indicatorMargin);

            animatorResId = typedArray.getResourceId(CircleIndicatorStyleable.BaseCircleIndicator_ci_animator, AnimatorResources.scale_with_alpha);
            animatorReverse = typedArray.getResourceId(CircleIndicatorStyleable.BaseCircleIndicator_ci_animator_reverse, 0);
            indicatorBackgroundResId = typedArray.getResourceId(CircleIndicatorStyleable.BaseCircleIndicator_ci_drawable, DrawableResources.white_radius);
            indicatorUnselectedBackgroundId = typedArray.getResourceId(CircleIndicatorStyleable.BaseCircleIndicator_ci_drawable_unselected, indicatorBackgroundResId);

            // With attributes present, a missing orientation or gravity reads as -1 and is
            // replaced at the end with horizontal and centered.
            orientation = typedArray.getInt(CircleIndicatorStyleable.BaseCircleIndicator_ci_orientation, -1);

            gravity = typedArray.getInt(CircleIndicatorStyleable.BaseCircleIndicator_ci_gravity, -1);
            // The TypedArray must be recycled after the last read and not used afterwards.
            typedArray.recycle();
        }

        // 5dp, rounded to pixels, for any size not given in the attributes
        int defaultSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, getResources().getDisplayMetrics()) + 0.5f);

        // Negative means unset: at density 2.0 the default is 10px, and at 1.5 it is 7.5 rounded
        // to 8px.
        indicatorHeight = indicatorHeight < 0 ? defaultSize : indicatorHeight;
        indicatorWidth = indicatorWidth < 0 ? defaultSize : indicatorWidth;
        indicatorMargin = indicatorMargin < 0 ? defaultSize : indicatorMargin;

        this.animatorOut = AnimatorInflater.loadAnimator(getContext(), animatorResId);

        // A separate inflation, so the zero duration set here does not change animatorOut.
        animatorOutInstant = AnimatorInflater.loadAnimator(getContext(), animatorResId);
        animatorOutInstant.setDuration(0);

        animatorIn = animatorReverse == 0 ? AnimatorInflater.loadAnimator(getContext(), animatorResId) : AnimatorInflater.loadAnimator(getContext(), animatorReverse);

        // Without a reverse resource, the forward animation is reused and run backwards through
        // InverseInterpolator.
        if (animatorReverse == 0) {
            animatorIn.setInterpolator(new InverseInterpolator());
        }

        animatorInInstant = animatorReverse == 0 ? AnimatorInflater.loadAnimator(getContext(), animatorResId) : AnimatorInflater.loadAnimator(getContext(), animatorReverse);

        if (animatorReverse == 0) {
            animatorInInstant.setInterpolator(new InverseInterpolator());
        }

        // Zero duration makes this copy apply its end state immediately.
        animatorInInstant.setDuration(0);

        // A selected resource of 0 falls back to white_radius, and an unselected one of 0 falls
        // back to the selected resource id.
        selectedDrawableRes = indicatorBackgroundResId == 0 ? DrawableResources.white_radius : indicatorBackgroundResId;
        unselectedDrawableRes = indicatorUnselectedBackgroundId == 0 ? indicatorBackgroundResId : indicatorUnselectedBackgroundId;

        this.indicatorWidth = indicatorWidth;
        this.indicatorHeight = indicatorHeight;
        this.indicatorMargin = indicatorMargin;

        // Only HORIZONTAL or VERTICAL are accepted; any other value, including -1, gives
        // horizontal.
        setOrientation((orientation == HORIZONTAL || orientation == VERTICAL) ? orientation : HORIZONTAL);
        setGravity(gravity >= 0 ? gravity : Gravity.CENTER);
    }

    /** Runs an animator backwards. */
    public class InverseInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            // Input 0.25 maps to 0.75, so the animator runs from its end toward its start.
            return Math.abs(1.0f - input);
        }
    }

    public interface OnIndicatorCreatedListener {
        void onIndicatorCreated(@Nullable View child, int position);
    }

    /**
     * Stays null until set; nothing else in this class calls it.
     */
    @Nullable
    public OnIndicatorCreatedListener indicatorCreatedListener;

    public void setIndicatorCreatedListener(@Nullable OnIndicatorCreatedListener listener) {
        indicatorCreatedListener = listener;
    }
}
