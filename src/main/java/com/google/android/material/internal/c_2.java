/*
 * A LinearLayoutCompat that paints one optional foreground drawable over its children after the
 * normal draw pass. Layout and size changes mark the foreground bounds as stale, and draw() then
 * recomputes them from the view size, the padding setting and the gravity before painting. The
 * view is set as the drawable's callback so that it can animate. State, hotspot and jump-to-state
 * events are passed on to the drawable. Attributes from the ForegroundLinearLayout styleable set
 * the starting drawable, gravity and padding behaviour.
 */
package com.google.android.material.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.R;

/**
 * Draws a foreground drawable over the content, placed by foregroundGravity; bounds are
 * recomputed only while foregroundBoundsChanged is true.
 */
public class c_2 extends LinearLayoutCompat {
    private Drawable foreground;
    private int foregroundGravity;
    protected boolean foregroundInPadding;
    boolean foregroundBoundsChanged;
    /**
     * selfBounds holds the container rectangle and resolvedBounds the rectangle placed by gravity;
     * both are reused on every draw, so drawing allocates nothing.
     */
    private final Rect selfBounds;
    private final Rect resolvedBounds;


    public c_2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults are set before attributes are read: foregroundGravity supplies getInt's fallback,
     * and setForeground below reads it.
     */
    public c_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.selfBounds = new Rect();
        this.resolvedBounds = new Rect();
        this.foregroundGravity = Gravity.FILL;
        this.foregroundInPadding = true;
        this.foregroundBoundsChanged = false;
        TypedArray a = ThemeEnforcement.obtainStyledAttributes(context, attrs, R.styleable.ForegroundLinearLayout, defStyleAttr, 0);
        this.foregroundGravity = a.getInt(R.styleable.ForegroundLinearLayout_android_foregroundGravity, this.foregroundGravity);
        Drawable d = a.getDrawable(R.styleable.ForegroundLinearLayout_android_foreground);
        if (d != null) {
            this.setForeground(d);
        }

        // This is read after setForeground, so the default true is in effect during that call;
        // only draw() consults the value.
        this.foregroundInPadding = a.getBoolean(R.styleable.ForegroundLinearLayout_foregroundInsidePadding, true);
        a.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        // Children are drawn first, so the foreground lands on top of them.
        super.draw(canvas);
        if (foreground != null) {
            // foregroundBoundsChanged is cleared here, so bounds are reused on later draws until a
            // layout change or resize sets it again.
            if(foregroundBoundsChanged) {
                foregroundBoundsChanged = false;
                // Width and height come from the view's own edges, so the bounds are in local
                // coordinates that start at 0,0.
                int width = getRight() - getLeft();
                int height = getBottom() - getTop();

                // When foregroundInPadding is true the drawable may cover the whole view;
                // otherwise it is kept inside the padding.
                if(this.foregroundInPadding) {
                    selfBounds.set(0, 0, width, height);
                } else {
                    selfBounds.set(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
                }

                // Gravity.apply places a rectangle of the drawable's intrinsic size inside
                // selfBounds; with FILL in a 200x100 view that has no padding, resolvedBounds
                // becomes 0,0,200,100 whatever the intrinsic size is.
                Gravity.apply(foregroundGravity, foreground.getIntrinsicWidth(), foreground.getIntrinsicHeight(), selfBounds, resolvedBounds);
                foreground.setBounds(resolvedBounds);
            }

            foreground.draw(canvas);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if(foreground != null) {
            // Passes the touch point on, so hotspot-based effects such as ripples start where the
            // user touched.
            foreground.setHotspot(x, y);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if(foreground != null && foreground.isStateful()) {
            // Only stateful drawables are updated, because the others do not react to state.
            foreground.setState(getDrawableState());
        }

    }

    @Override
    public Drawable getForeground() {
        return this.foreground;
    }

    @Override
    public int getForegroundGravity() {
        return this.foregroundGravity;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if(this.foreground != null) {
            this.foreground.jumpToCurrentState();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // OR-ing stops a later layout pass that reports no change from clearing a pending true
        // before the next draw.
        this.foregroundBoundsChanged |= changed;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change always marks the bounds stale, even when onLayout reports no change.
        this.foregroundBoundsChanged = true;
    }

    @Override
    public void setForeground(Drawable d) {
        // Setting the same drawable again does nothing, so it triggers no relayout or redraw.
        if(this.foreground != d) {
            if(this.foreground != null) {
                // The old drawable is detached and its scheduled callbacks are dropped, so it can
                // no longer invalidate or animate through this view.
                this.foreground.setCallback(null);
                this.unscheduleDrawable(this.foreground);
            }

            this.foreground = d;
            if(d != null) {
                // The view may skip its own drawing while willNotDraw is set, so drawing is turned
                // on for a foreground and turned off again when the foreground is removed.
                this.setWillNotDraw(false);
                d.setCallback(this);
                if(d.isStateful()) {
                    // The new drawable is synced with the view's current drawable state at once,
                    // without waiting for the next state change.
                    d.setState(this.getDrawableState());
                }

                if(this.foregroundGravity == Gravity.FILL) {
                    Rect padding = new Rect();
                    d.getPadding(padding);
                }
            } else {
                this.setWillNotDraw(true);
            }

            this.requestLayout();
            this.invalidate();
        }
    }

    @Override
    public void setForegroundGravity(int gravity) {
        // The comparison uses the raw argument, so passing CENTER_VERTICAL while
        // CENTER_VERTICAL|START is stored still runs the code below, fills in START and requests a
        // layout.
        if(this.foregroundGravity != gravity) {
            // Missing bits are filled in: START when no horizontal bit is set, and TOP when no
            // vertical bit is, so both axes always carry a value.
            if((Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK & gravity) == 0) {
                gravity |= Gravity.START;
            }

            if((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.TOP;
            }

            this.foregroundGravity = gravity;
            if(this.foregroundGravity == Gravity.FILL && this.foreground != null) {
                Rect padding = new Rect();
                this.foreground.getPadding(padding);
            }

            this.requestLayout();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without this, the view would reject the foreground's invalidate and schedule callbacks,
        // and animated foregrounds would not update.
        return super.verifyDrawable(who) || who == this.foreground;
    }
}
