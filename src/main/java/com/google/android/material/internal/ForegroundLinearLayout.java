/*
 * A LinearLayoutCompat that paints one Drawable over its children. The constructor reads gravity,
 * drawable and the inside-padding flag from attributes. onLayout and onSizeChanged set
 * boundsChanged, and draw recomputes the drawable's bounds only while that flag is set, after the
 * children are drawn. The setters change the drawable or gravity and request layout, while the
 * state, hotspot and jump overrides keep the drawable in step with the view's touch state.
 */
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

public class ForegroundLinearLayout extends LinearLayoutCompat {
   /**
    * Dirty flag shared by onLayout, onSizeChanged and draw; draw clears it after recomputing
    * bounds, so bounds are not recalculated on every frame.
    */
   boolean boundsChanged;
   private Drawable foreground;
   private int foregroundGravity;
   protected boolean foregroundInsidePadding;
   /**
    * Scratch rectangles reused by draw: selfBounds is the area to fill, overlayBounds the
    * gravity-placed result handed to the drawable.
    */
   private final Rect overlayBounds;
   private final Rect selfBounds;

   public ForegroundLinearLayout(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public ForegroundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.selfBounds = new Rect();
      this.overlayBounds = new Rect();
      // Defaults are set before the attributes are read, so getInt below falls back to 119 when
      // the attribute is absent.
      this.foregroundGravity = 119;
      this.foregroundInsidePadding = true;
      this.boundsChanged = false;
      TypedArray array = ThemeEnforcement.obtainStyledAttributes(context, attrs, R.styleable.ForegroundLinearLayout, defStyleAttr, 0);
      this.foregroundGravity = array.getInt(R.styleable.ForegroundLinearLayout_android_foregroundGravity, this.foregroundGravity);
      Drawable drawable = array.getDrawable(R.styleable.ForegroundLinearLayout_android_foreground);
      // Going through setForeground, not the field, attaches this view as the drawable's callback
      // and syncs its state.
      if(drawable != null) {
         this.setForeground(drawable);
      }

      this.foregroundInsidePadding = array.getBoolean(R.styleable.ForegroundLinearLayout_foregroundInsidePadding, true);
      array.recycle();
   }

   @Override
   public void draw(Canvas canvas) {
      // super.draw paints the children first, so the foreground lands on top of them.
      super.draw(canvas);
      Drawable foreground = this.foreground;
      if(foreground != null) {
         if(this.boundsChanged) {
            this.boundsChanged = false;
            Rect selfBounds = this.selfBounds;
            Rect overlayBounds = this.overlayBounds;
            int width = this.getRight() - this.getLeft();
            int height = this.getBottom() - this.getTop();
            // When the flag is true the area is the whole view; when false it is inset by padding.
            // Example: a 200x100 view with 10px padding on every side gives (0,0,200,100) or
            // (10,10,190,90).
            if(this.foregroundInsidePadding) {
               selfBounds.set(0, 0, width, height);
            } else {
               selfBounds.set(this.getPaddingLeft(), this.getPaddingTop(), width - this.getPaddingRight(), height - this.getPaddingBottom());
            }

            // Places a rectangle of the drawable's intrinsic size inside selfBounds according to
            // the gravity and writes it into overlayBounds.
            Gravity.apply(this.foregroundGravity, foreground.getIntrinsicWidth(), foreground.getIntrinsicHeight(), selfBounds, overlayBounds);
            foreground.setBounds(overlayBounds);
         }

         foreground.draw(canvas);
      }

   }

   @Override
   @TargetApi(21)
   public void drawableHotspotChanged(float x, float y) {
      super.drawableHotspotChanged(x, y);
      Drawable foreground = this.foreground;
      if(foreground != null) {
         foreground.setHotspot(x, y);
      }

   }

   @Override
   protected void drawableStateChanged() {
      super.drawableStateChanged();
      Drawable foreground = this.foreground;
      // Copies the view's drawable state, such as pressed or focused, into the drawable so a
      // stateful foreground follows touches.
      if(foreground != null && foreground.isStateful()) {
         this.foreground.setState(this.getDrawableState());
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
      Drawable foreground = this.foreground;
      if(foreground != null) {
         foreground.jumpToCurrentState();
      }

   }

   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      // The OR keeps a pending change that draw has not yet consumed; a pass with changed false
      // does not clear it.
      this.boundsChanged = changed | this.boundsChanged;
   }

   @Override
   protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      super.onSizeChanged(width, height, oldWidth, oldHeight);
      this.boundsChanged = true;
   }

   @Override
   public void setForeground(Drawable drawable) {
      Drawable previous = this.foreground;
      if(previous != drawable) {
         if(previous != null) {
            // Detaches the old drawable so its invalidations and scheduled frames no longer reach
            // this view.
            previous.setCallback(null);
            this.unscheduleDrawable(this.foreground);
         }

         this.foreground = drawable;
         if(drawable != null) {
            // Clearing willNotDraw makes the view call draw, which paints the foreground; with no
            // foreground it is set back to true.
            this.setWillNotDraw(false);
            drawable.setCallback(this);
            if(drawable.isStateful()) {
               drawable.setState(this.getDrawableState());
            }

            if(this.foregroundGravity == 119) {
               drawable.getPadding(new Rect());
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
      if(this.foregroundGravity != gravity) {
         // Fall back to start horizontally and top vertically when unset
         int adjusted = gravity;
         // Example: passing 0 gives 8388611 after this step and 8388659 after the next one.
         if((gravity & 8388615) == 0) {
            adjusted = gravity | 8388611;
         }

         gravity = adjusted;
         if((adjusted & 112) == 0) {
            gravity = adjusted | 48;
         }

         this.foregroundGravity = gravity;
         if(gravity == 119) {
            Drawable foreground = this.foreground;
            if(foreground != null) {
               Rect padding = new Rect();
               foreground.getPadding(padding);
            }
         }

         this.requestLayout();
      }

   }

   @Override
   protected boolean verifyDrawable(Drawable drawable) {
      boolean verified;
      // Accepting the foreground here lets its invalidate and scheduling callbacks through, since
      // View checks them with verifyDrawable.
      if(!super.verifyDrawable(drawable) && drawable != this.foreground) {
         verified = false;
      } else {
         verified = true;
      }

      return verified;
   }
}
