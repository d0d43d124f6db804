/*
 * Shows a drawable through an image matrix built from two parts: baseMatrix fits the picture into
 * the padded content area, and suppMatrix holds the user's zoom, pan and rotation applied after
 * it. Touch events feed a ScaleGestureDetector and a GestureDetector whose callbacks post changes
 * to suppMatrix, and zoomTo and setRotationTo do the same from code. Each change ends in
 * checkAndApplyMatrix, which shifts suppMatrix so the picture stays centred or against the edges,
 * then sets the combined matrix on the view. A new image or a new size rebuilds baseMatrix; a new
 * image also clears suppMatrix.
 */
package cn.drasavia.pro.postcourier.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image that can be zoomed, moved and turned (waybill photos). The picture first fits the view,
 * centred. Pinch zooms between 1x and 4x, a drag moves a zoomed picture, a double tap switches
 * between 1x and 2x at the tapped point, and a single tap counts as a click. A picture smaller
 * than the view stays centred; a larger one cannot be pulled away from the edges.
 * setScale and setRotationTo change it from code; a new image starts again at 1x, unturned.
 */
public class PhotoView extends AppCompatImageView {

    /**
     * Scales are relative to the fitted size, so 1x is the picture just fitting the view, not its
     * own pixel size.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 4f;
    /**
     * Length of an animated zoom, in milliseconds.
     */
    private static final long ZOOM_DURATION = 200L;

    /**
     * These are null while the ImageView constructor runs, which may already set an image.
     */
    private Matrix baseMatrix;
    /**
     * The user's changes on top of the fitted picture; getScale and checkBounds read and adjust
     * only this matrix.
     */
    private Matrix suppMatrix;
    /**
     * Reused buffer for base followed by supp, rebuilt by getDrawMatrix on each use.
     */
    private Matrix drawMatrix;
    private final RectF displayRect = new RectF();
    /**
     * Scratch array shared by getScale and setRotationTo.
     */
    private final float[] matrixValues = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    /**
     * The running animated zoom, cancelled by a new touch, a new zoom or a new image.
     */
    private ValueAnimator zoomAnimator;

    public PhotoView(Context context) {
        super(context);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        baseMatrix = new Matrix();
        suppMatrix = new Matrix();
        drawMatrix = new Matrix();
        // ImageView applies setImageMatrix only in MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);

        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Turns the pinch factor into one that lands within 1x to 4x: at 3.5x a factor of
                // 1.5 would give 5.25, clamped to 4, so the matrix is scaled by 4 / 3.5 ≈ 1.14.
                float current = getScale();
                float target = clampScale(current * detector.getScaleFactor());
                float factor = target / current;
                suppMatrix.postScale(factor, factor,
                        detector.getFocusX() - getPaddingLeft(), detector.getFocusY() - getPaddingTop());
                checkAndApplyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector go on to report scrolls and taps.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // During a pinch the scale detector already moves the picture around its focus, so
                // drags are skipped.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // The detector gives the distance as previous minus current position, hence the
                // minus signs.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndApplyMatrix();
                // At 1x the picture cannot move, so a pager or list around it may take the drag.
                if (getScale() <= MIN_SCALE) {
                    allowParentIntercept(true);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2x, with 0.01 slack for rounding, it zooms to 2x, otherwise back to 1x;
                // e.g. 1.5x goes to 2x and 3x goes to 1x.
                float target = getScale() < MID_SCALE - 0.01f ? MID_SCALE : MIN_SCALE;
                zoomTo(target, e.getX() - getPaddingLeft(), e.getY() - getPaddingTop(), true);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only once a double tap is ruled out, so the first tap of a double tap is
                // not a click.
                performClick();
                return true;
            }
        });
        // An image set by the super constructor met null matrices and was not fitted, so it is
        // fitted here.
        resetMatrix();
    }

    /**
     * Zooms to scale (1 to 4) around the middle of the view.
     */
    public void setScale(float scale, boolean animate) {
        // Focus is the middle of the content area, the space the matrices work in.
        zoomTo(scale, getContentWidth() / 2f, getContentHeight() / 2f, animate);
    }

    /**
     * Turns the picture to degrees (any value; 450 is the same as 90) about the middle of the view,
     * keeping its zoom.
     */
    public void setRotationTo(float degrees) {
        // The current angle comes from the scale and skew terms, e.g. cos 30° and sin 30° give 30;
        // only the difference is posted, so a call with 90 after 30 turns by 60.
        suppMatrix.getValues(matrixValues);
        float current = (float) Math.toDegrees(Math.atan2(matrixValues[Matrix.MSKEW_Y], matrixValues[Matrix.MSCALE_X]));
        suppMatrix.postRotate(degrees % 360 - current, getContentWidth() / 2f, getContentHeight() / 2f);
        checkAndApplyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // The drawable must be in place before resetMatrix fits it.
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Refits the picture to the new size while keeping the user's zoom and pan.
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // scaleDetector is null while the super constructor runs; with no image the view acts as a
        // plain ImageView.
        if (getDrawable() == null || scaleDetector == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // A new finger stops an animated zoom where it is.
        if (action == MotionEvent.ACTION_DOWN) {
            if (zoomAnimator != null) {
                zoomAnimator.cancel();
            }
            // While zoomed in, the drag belongs to the picture.
            allowParentIntercept(getScale() <= MIN_SCALE);
        }
        // Both detectors see every event; returning true keeps the rest of the gesture coming to
        // this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void zoomTo(float scale, float focusX, float focusY, boolean animate) {
        if (suppMatrix == null) {
            return;
        }
        float target = clampScale(scale);
        if (zoomAnimator != null) {
            zoomAnimator.cancel();
            zoomAnimator = null;
        }
        // When not animated, or when the view is detached, the scale is applied in one step.
        if (!animate || !isAttachedToWindow()) {
            float factor = target / getScale();
            suppMatrix.postScale(factor, factor, focusX, focusY);
            checkAndApplyMatrix();
            return;
        }
        zoomAnimator = ValueAnimator.ofFloat(getScale(), target);
        zoomAnimator.setDuration(ZOOM_DURATION);
        zoomAnimator.addUpdateListener(animation -> {
            // Each frame scales by the animated value over the current scale, e.g. from 1x a frame
            // at 1.5 gives 1.5 and the next at 2 gives 2 / 1.5.
            float factor = (float) animation.getAnimatedValue() / getScale();
            suppMatrix.postScale(factor, factor, focusX, focusY);
            checkAndApplyMatrix();
        });
        zoomAnimator.start();
    }

    /**
     * Current zoom of the user, 1 when the picture just fits.
     */
    private float getScale() {
        // Length of the matrix's first column, so rotation leaves it unchanged; e.g. 2x turned 90°
        // has values 0 and 2, giving 2.
        suppMatrix.getValues(matrixValues);
        return (float) Math.hypot(matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSKEW_Y]);
    }

    private float clampScale(float scale) {
        // E.g. 0.5 becomes 1 and 6 becomes 4.
        return Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
    }

    private void resetMatrix() {
        if (suppMatrix == null) {
            return;
        }
        if (zoomAnimator != null) {
            zoomAnimator.cancel();
            zoomAnimator = null;
        }
        suppMatrix.reset();
        updateBaseMatrix();
    }

    /**
     * Fits the whole picture into the view, centred.
     */
    private void updateBaseMatrix() {
        if (baseMatrix == null) {
            return;
        }
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        int viewWidth = getContentWidth();
        int viewHeight = getContentHeight();
        // Leaves baseMatrix as identity until the view has a size and the drawable has positive
        // intrinsic dimensions.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER keeps the aspect ratio: a 2000x1000 picture in a 1000x1000 area is scaled by
            // 0.5 to 1000x500 and placed 250 px down.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        checkAndApplyMatrix();
    }

    private void checkAndApplyMatrix() {
        checkBounds();
        setImageMatrix(getDrawMatrix());
    }

    private Matrix getDrawMatrix() {
        // Base comes first so the user's changes act in view coordinates on the fitted picture.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /**
     * Centres a picture smaller than the view and keeps a larger one against the view's edges.
     */
    private void checkBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // The picture's rectangle as shown now, in content coordinates.
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);

        float viewWidth = getContentWidth();
        float viewHeight = getContentHeight();
        float dx = 0;
        float dy = 0;
        // E.g. content height 1000 and a picture 500 tall at top 100 give dy = 250 − 100 = 150; a
        // taller picture with a 50 px gap above moves up by 50.
        if (displayRect.height() <= viewHeight) {
            dy = (viewHeight - displayRect.height()) / 2 - displayRect.top;
        } else if (displayRect.top > 0) {
            dy = -displayRect.top;
        } else if (displayRect.bottom < viewHeight) {
            dy = viewHeight - displayRect.bottom;
        }
        if (displayRect.width() <= viewWidth) {
            dx = (viewWidth - displayRect.width()) / 2 - displayRect.left;
        } else if (displayRect.left > 0) {
            dx = -displayRect.left;
        } else if (displayRect.right < viewWidth) {
            dx = viewWidth - displayRect.right;
        }
        // Only suppMatrix is shifted; the caller then rebuilds the draw matrix from it.
        suppMatrix.postTranslate(dx, dy);
    }

    private void allowParentIntercept(boolean allow) {
        ViewParent parent = getParent();
        if (parent != null) {
            // The flag is inverted because the parent API takes a disallow value.
            parent.requestDisallowInterceptTouchEvent(!allow);
        }
    }

    /**
     * 0 or less before layout, which updateBaseMatrix checks before fitting.
     */
    private int getContentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getContentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }
}
