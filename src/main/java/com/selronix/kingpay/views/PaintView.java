/*
 * Captures a signature. Touches build a Path that onDraw paints live over a cache bitmap, and each
 * finished stroke is painted into that bitmap before the path is reset. onSizeChanged allocates
 * the white bitmap and clear repaints it white. getCachebBitmap hands out that same bitmap, not a
 * copy, so later strokes or a clear change what the caller holds.
 */
package com.selronix.kingpay.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Signature pad: strokes are drawn onto a white cache bitmap sized with the view.
 */
public class PaintView extends View {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path path = new Path();
	private Bitmap cacheBitmap;
	private Canvas cacheCanvas;
	private CallBackGes callBack;
	private float lastX, lastY;

	public PaintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(6);
	}

	public void setCallBack(CallBackGes callBack) {
		this.callBack = callBack;
	}

	public void clear() {
		path.reset();
		if (cacheCanvas != null) {
			cacheCanvas.drawColor(Color.WHITE);
		}
		invalidate();
	}

	public Bitmap getCachebBitmap() {
		return cacheBitmap;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Math.max keeps a zero-sized layout from failing in createBitmap; a resize discards
		// earlier strokes because the new bitmap starts white.
		cacheBitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
		cacheCanvas = new Canvas(cacheBitmap);
		cacheCanvas.drawColor(Color.WHITE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (cacheBitmap != null) {
			canvas.drawBitmap(cacheBitmap, 0, 0, null);
		}
		canvas.drawPath(path, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				path.moveTo(x, y);
				if (callBack != null) {
					callBack.isFouces(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Quadratic smoothing uses the previous point as the control and the midpoint to
				// the new point as the end; for example, last (10,10) and now (20,30) curve to
				// (15,20).
				path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				path.lineTo(x, y);
				cacheCanvas.drawPath(path, paint);
				path.reset();
				if (callBack != null) {
					callBack.isFouces(false);
				}
				break;
		}
		lastX = x;
		lastY = y;
		invalidate();
		return true;
	}
}
