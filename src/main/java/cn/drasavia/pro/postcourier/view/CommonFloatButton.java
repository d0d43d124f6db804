/*
 * Handles the whole touch sequence itself. ACTION_DOWN records the raw pointer position and the
 * current translation. ACTION_MOVE turns the gesture into a drag once the pointer has moved
 * farther than the touch slop, then sets the translation to its start value plus the pointer's
 * offset, clamped inside the parent. ACTION_UP counts as a click only if no drag began. The button
 * moves only through translation, so its layout position never changes.
 */
package cn.drasavia.pro.postcourier.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

import cn.drasavia.pro.postcourier.R;

/**
 * Round button that floats over the camera preview (take photo / upload). It can be dragged
 * anywhere inside its parent so it does not hide what is being framed; a touch that does not
 * move past the touch slop is an ordinary click. Without an image and background from the layout
 * it shows a white camera on a theme-colour disc.
 */
public class CommonFloatButton extends AppCompatImageView {

    /**
     * Ordered by attribute id as obtainStyledAttributes needs.
     */
    private static final int[] ATTRS = {android.R.attr.background, android.R.attr.src};

    /**
     * The system's minimum movement, in pixels for this screen, before a touch counts as a drag.
     */
    private final int touchSlop;
    /**
     * Raw screen coordinates are needed because getX is relative to the view, and the view itself
     * moves during a drag, which would feed its own movement back into the offset.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Translation at ACTION_DOWN; drag offsets are added to it, so each new drag continues from
     * where the last one stopped.
     */
    private float startTranslationX;
    private float startTranslationY;
    /**
     * Set once the slop is passed; it stops ACTION_UP from clicking.
     */
    private boolean isDragging;

    public CommonFloatButton(Context context) {
        // Null attrs give obtainStyledAttributes no values, so the default disc and camera image
        // apply.
        this(context, null);
    }

    public CommonFloatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        boolean hasBackground = a.hasValue(0);
        boolean hasSrc = a.hasValue(1);
        a.recycle();
        if (!hasBackground) {
            setBackgroundResource(R.drawable.views_float_button_bg);
        }
        if (!hasSrc) {
            setImageResource(R.drawable.views_ic_camera);
            setScaleType(ScaleType.CENTER);
        }
        // Makes the button clickable, so it takes part in the pressed state and in performClick
        // handling.
        setClickable(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button gets the image view's default handling, so it cannot be dragged.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
                isDragging = false;
                setPressed(true);
                // Returning true here is what makes the view receive the ACTION_MOVE and ACTION_UP
                // events that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Distance from the down point; for example, dx 6 and dy 8 give 10, which starts a
                // drag with a slop of 8.
                if (!isDragging && Math.hypot(dx, dy) > touchSlop) {
                    isDragging = true;
                    // Drops the pressed look so the button does not appear pressed while it is
                    // being moved.
                    setPressed(false);
                    ViewParent parent = getParent();
                    if (parent != null) {
                        // Keeps a scrolling parent from taking over the gesture once the drag has
                        // begun.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (isDragging) {
                    moveTo(startTranslationX + dx, startTranslationY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (!isDragging) {
                    // performClick runs the OnClickListener and sends the click accessibility
                    // event.
                    performClick();
                }
                isDragging = false;
                return true;
            // A cancelled gesture never clicks; it only resets the state.
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                isDragging = false;
                return true;
            // Other actions, such as a second finger touching down, go to the image view.
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Moves the button, kept fully inside its parent.
     */
    private void moveTo(float translationX, float translationY) {
        // If the parent is not a View, there are no bounds to clamp to and the translation is
        // applied as given.
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            // Keeps left + translation within 0 and the parent's width; with left 100, right 260
            // and a parent 1080 wide, the allowed range is -100 to 820.
            translationX = Math.max(-getLeft(), Math.min(translationX, parent.getWidth() - getRight()));
            translationY = Math.max(-getTop(), Math.min(translationY, parent.getHeight() - getBottom()));
        }
        setTranslationX(translationX);
        setTranslationY(translationY);
    }
}
