package com.google.android.material.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.R;

/**
 * Draws a foreground drawable over the content, placed by gravity t; bounds are recomputed only
 * while v is true.
 */
public class c_2 extends LinearLayoutCompat {
    private Drawable q_2;
    private int t;
    protected boolean u;
    boolean v;
    private final Rect r;
    private final Rect s;


    public c_2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults are set before attributes are read: t supplies getInt's fallback, and setForeground
     * below reads t.
     */
    public c_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.r = new Rect();
        this.s = new Rect();
        this.t = 119;
        this.u = true;
        this.v = false;
        TypedArray a = ThemeEnforcement.obtainStyledAttributes(context, attrs, R.styleable.ForegroundLinearLayout, defStyleAttr, 0);
        this.t = a.getInt(R.styleable.ForegroundLinearLayout_android_foregroundGravity, this.t);
        Drawable d = a.getDrawable(R.styleable.ForegroundLinearLayout_android_foreground);
        if (d != null) {
            this.setForeground(d);
        }

        this.u = a.getBoolean(R.styleable.ForegroundLinearLayout_foregroundInsidePadding, true);
        // The TypedArray must not be used after recycle, so it comes last.
        a.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (q_2 != null) {
            // v is cleared here, so bounds are reused on later draws until a layout change or
            // resize sets it again.
            if(v) {
                v = false;
                Rect selfBounds = this.r;
                Rect resolvedBounds = this.s;
                // For example, getRight() 300 and getLeft() 20 give width 280.
                int width = getRight() - getLeft();
                int height = getBottom() - getTop();

                // When u is true the drawable may cover the whole view; otherwise it is kept
                // inside the padding.
                if(this.u) {
                    selfBounds.set(0, 0, width, height);
                } else {
                    selfBounds.set(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
                }

                Gravity.apply(t, q_2.getIntrinsicWidth(), q_2.getIntrinsicHeight(), selfBounds, resolvedBounds);
                q_2.setBounds(resolvedBounds);
            }

            // Drawn after super.draw so the foreground sits on top of the children.
            q_2.draw(canvas);
        }
    }

    @TargetApi(21)
    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if(q_2 != null) {
            // Forwards the touch hotspot so the foreground can follow the touch position.
            q_2.setHotspot(x, y);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Only stateful drawables receive the view's current state.
        if(q_2 != null && q_2.isStateful()) {
            q_2.setState(getDrawableState());
        }

    }

    @Override
    public Drawable getForeground() {
        return this.q_2;
    }

    @Override
    public int getForegroundGravity() {
        return this.t;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if(this.q_2 != null) {
            this.q_2.jumpToCurrentState();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // OR keeps a pending true, so a later unchanged layout cannot clear it before draw.
        this.v |= changed;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.v = true;
    }

    @Override
    public void setForeground(Drawable d) {
        if(this.q_2 != d) {
            if(this.q_2 != null) {
                // Detach the old drawable so its invalidations and scheduled callbacks no longer
                // reach this view.
                this.q_2.setCallback((Drawable.Callback)null);
                this.unscheduleDrawable(this.q_2);
            }

            this.q_2 = d;
            if(d != null) {
                // Drawing must be enabled while a foreground exists, and disabled again once it is
                // removed.
                this.setWillNotDraw(false);
                // The callback lets the drawable invalidate this view; verifyDrawable accepts it.
                d.setCallback(this);
                if(d.isStateful()) {
                    d.setState(this.getDrawableState());
                }

                if(this.t == 119) {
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
        if(this.t != gravity) {
            // Missing bits are filled in: 8388611 when none of 8388615 are set, and 48 when none
            // of 112 are, so both axes always carry a value.
            if((8388615 & gravity) == 0) {
                gravity |= 8388611;
            }

            if((gravity & 112) == 0) {
                gravity |= 48;
            }

            this.t = gravity;
            if(this.t == 119 && this.q_2 != null) {
                Rect padding = new Rect();
                this.q_2.getPadding(padding);
            }

            this.requestLayout();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without this check, invalidations from the foreground drawable would be ignored.
        return super.verifyDrawable(who) || who == this.q_2;
    }
}
