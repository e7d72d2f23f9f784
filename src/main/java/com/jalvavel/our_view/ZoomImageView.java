/*
 * Draws the image through drawMatrix, which is baseMatrix followed by zoomMatrix. baseMatrix fits
 * the whole image centred in the view, and zoomMatrix holds the user's zoom and pan in view
 * pixels. Pinches, double taps and drags change zoomMatrix, and each change goes through
 * applyMatrix. applyMatrix also translates zoomMatrix so the image leaves no gap at an edge it
 * overflows. A new drawable resets the zoom, and a new view size refits the image.
 */
package com.jalvavel.our_view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Zoomable image of the photo pagers: fitted to the view, pinch or double tap zooms (1x to 3x),
 * a drag moves a zoomed image, a single tap is a click.
 */
public class ZoomImageView extends ImageView {
	/**
	 * Zoom is kept between 1, the fitted image, and this value.
	 */
	private static final float MAX_SCALE = 3f;
	private final Matrix baseMatrix = new Matrix();
	private final Matrix zoomMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public ZoomImageView(Context context) {
		this(context, null);
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Above 1.01 counts as zoomed, so a scale a little off 1 after float arithmetic
				// still counts as fitted.
				if (getScale() > 1.01f) {
					zoomMatrix.reset();
					applyMatrix();
				} else {
					// From the fitted image, zooms to 2x centred on the tap.
					zoomBy(2f, e.getX(), e.getY());
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Drags on an unzoomed image are not used.
				if (getScale() <= 1.01f) {
					return false;
				}
				// distance is the old position minus the new one, so negating it moves the image
				// with the finger.
				zoomMatrix.postTranslate(-distanceX, -distanceY);
				applyMatrix();
				return true;
			}
		});
	}

	/** The zoom relative to the fitted image. */
	public float getScale() {
		float[] values = new float[9];
		zoomMatrix.getValues(values);
		// Only uniform postScale and postTranslate touch zoomMatrix, so MSCALE_X is the zoom
		// factor.
		return values[Matrix.MSCALE_X];
	}

	private void zoomBy(float factor, float focusX, float focusY) {
		float scale = getScale();
		// Example: scale 2.5 and factor 1.6 give 4.0, clamped to 3, so zoomMatrix is scaled by 1.2
		// about the focus point.
		float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
		zoomMatrix.postScale(target / scale, target / scale, focusX, focusY);
		applyMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		if (getScale() > 1.01f && getParent() != null) {
			// a zoomed image keeps the drag from the pager
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// Always true, so this view receives the whole touch sequence it started.
		return true;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (zoomMatrix != null) { // null while ImageView's constructor runs
			// A new image starts unzoomed.
			zoomMatrix.reset();
			fitImage();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	/** Base matrix: the whole image centred in the view. */
	private void fitImage() {
		Drawable d = getDrawable();
		// Waits until the view has a size and the drawable reports an intrinsic size; a drawable
		// without one, such as a colour, reports −1.
		if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		// CENTER keeps the aspect ratio. Example: a 1000×500 image in a 500×500 view is scaled by
		// 0.5, becomes 250 tall and is placed 125 from the top.
		baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		applyMatrix();
	}

	/** Keeps a zoomed image over the view's edges, then shows base plus zoom. */
	private void applyMatrix() {
		Drawable d = getDrawable();
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(zoomMatrix);
		if (d != null) {
			RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			drawMatrix.mapRect(rect);
			float dx = 0, dy = 0;
			// An axis narrower than the view is centred. A wider one is pulled so no gap shows: in
			// a view 1000 wide, an image 2000 wide with its left edge at 100 gets dx −100.
			if (rect.width() <= getWidth()) {
				dx = (getWidth() - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				dx = -rect.left;
			} else if (rect.right < getWidth()) {
				dx = getWidth() - rect.right;
			}
			if (rect.height() <= getHeight()) {
				dy = (getHeight() - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				dy = -rect.top;
			} else if (rect.bottom < getHeight()) {
				dy = getHeight() - rect.bottom;
			}
			// The correction also goes into zoomMatrix, so the next gesture starts from the
			// corrected place.
			zoomMatrix.postTranslate(dx, dy);
			drawMatrix.postTranslate(dx, dy);
		}
		setImageMatrix(drawMatrix);
	}
}
