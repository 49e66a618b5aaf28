/*
 * Touch listener for a WebView that turns a two-finger pinch into WebView zoomIn and zoomOut
 * steps. During a one-finger drag it tracks a translation from the start point in a matrix.
 */
package com.selronix.kingpay.MyUtils;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

public class MyWebViewTouchListener implements View.OnTouchListener {
	WebView webView;

	/**
	 * 0 means idle; the mode is set to drag on first touch, to zoom on a second finger, and back
	 * to 0 when a finger lifts.
	 */
	int mode = 0;
	final static int MODE_ZOOM = 2;
	final static int MODE_DRAG = 1;
	PointF startPoint = new PointF();
	PointF midPoint;
	Matrix matrix = new Matrix();
	Matrix currentMatrix = new Matrix();
	float startDis;

	public MyWebViewTouchListener(WebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Masking drops the pointer index bits, so a second finger's ACTION_POINTER_DOWN matches
		// its case.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mode = MODE_DRAG;
			currentMatrix.set(webView.getMatrix());
			startPoint.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			mode = MODE_ZOOM;
			startDis = MyUtils.distance(event);
			midPoint = MyUtils.mid(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == MODE_DRAG) {
				float dx = event.getX() - startPoint.x;
				float dy = event.getY() - startPoint.y;
				matrix.set(currentMatrix);
				matrix.postTranslate(dx, dy);
			} else if (mode == MODE_ZOOM) {
				float endDis = MyUtils.distance(event);
				// Example: startDis 100 and endDis 130 give 1.3, so one zoomIn runs and startDis
				// becomes 130, and the next step needs a spacing over 162.5; 0.8 is the reciprocal
				// of 1.25 for zooming out.
				float scale = endDis / startDis;
				// One zoom step is 1.25, so the spacing must change by that much before each step.
				if (scale > 1.25f) {
					webView.zoomIn();
					startDis = endDis;
				} else if (scale < 0.8f) {
					webView.zoomOut();
					startDis = endDis;
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			mode = 0;
			break;
		case MotionEvent.ACTION_UP:
		default:
			break;
		}
		// Consumes the event only while zooming, so the view's own touch handling scrolls on a drag.
		return mode == MODE_ZOOM;
	}
}
