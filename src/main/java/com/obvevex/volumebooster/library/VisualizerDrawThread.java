/*
 * Render loop. Each pass locks the surface canvas, lets AnimVisualizer draw, pads the frame to
 * about 20 ms, posts it, and then asks the visualizer to fetch fresh audio data. running must be
 * true before start().
 */
package com.obvevex.volumebooster.library;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class VisualizerDrawThread extends Thread {

	private SurfaceHolder surfaceHolder;
	private AnimVisualizer visualizer;
	boolean running;

	VisualizerDrawThread(SurfaceHolder surfaceHolder, AnimVisualizer visualizer){
		this.surfaceHolder = surfaceHolder;
		this.visualizer = visualizer;
	}

	@Override
	public final void run() {
		while (running) {
			Canvas canvas = null;
			try {
				canvas = this.surfaceHolder.lockCanvas();
				synchronized (this.surfaceHolder) {
					long startTime = System.currentTimeMillis();
					if (canvas != null) {
						this.visualizer.onDraw(canvas);
					}
					// Example: a draw that takes 8 ms sleeps 12 ms. A draw that takes more than 20
					// ms does not sleep.
					int sleepTime = (int) (20 - (System.currentTimeMillis() - startTime));
					if (sleepTime > 0) {
						try {
							Thread.sleep(sleepTime);
						} catch (InterruptedException ignore) {
						}
					}
				}
				if (canvas != null) {
					this.surfaceHolder.unlockCanvasAndPost(canvas);
				}
				this.visualizer.getLocalGrabAudioData();
			} catch (Throwable e) {
				if (canvas != null) {
					this.surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}

}
