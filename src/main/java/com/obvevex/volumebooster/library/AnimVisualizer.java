/*
 * Renders audio-driven animations on a SurfaceView, with the public mode field choosing the
 * picture. Mode 0 draws mirrored line bars from a rolling history of spectrum[0], mode 1 draws
 * growing random circles, mode 2 draws a mirrored bar graph of the spectrum, modes 3 and 4 loop
 * two asset frame sequences, and any other mode draws black. When the surface is created it starts
 * an AudioCaptureSource of 512 and waits for its first capture. Only then does it start a
 * VisualizerDrawThread holding this view and its holder. Destroying the surface clears that
 * thread's running flag and joins it. Modes 0 and 1 take their colours from getNextColor, which
 * cycles slowly across calls.
 */
package com.obvevex.volumebooster.library;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * SurfaceView that draws one of several visualizer modes chosen by mode, from a render thread
 * started once the surface exists.
 */
public class AnimVisualizer extends SurfaceView implements SurfaceHolder.Callback {
  /**
   * Positions of the 50 most recent circle centres for mode 1, newest at index 0. A centre of
   * -10000 in both slots marks a frame with no new circle, and (0,0) is the untouched start value;
   * drawing skips both.
   */
  private int[][] points = new int[50][2];
  private Bitmap bitmap = null;
  private AudioCaptureSource audioSampler;
  private VisualizerDrawThread renderThread;
  public int colorIndex = 0;
  private boolean ready = false;
  private int[] spectrum;
  /**
   * Rolling record of spectrum[0], newest at index 0. Modes 0 and 1 shift only its first 50
   * entries, so later slots stay zero.
   */
  private int[] history = new int[500];
  private Paint paint = new Paint();
  private float offset = 0.5F;
  private int barCount = 10;
  /**
   * Counts each history value from -120 to 120 seen in mode 0, stored at value + 120, so 241 slots
   * cover the range.
   */
  private int[] histogram = new int[241];
  /**
   * Scales getNextColor's channel levels of 0 to 6 into colour values, so level 6 gives 252.
   */
  private int colorStep = 42;
  private int red = 0;
  private int blue = 6;
  private int green = 6;
  private int tick = 0;
  /**
   * Number of getNextColor calls between single channel steps.
   */
  private int tickPeriod = 200;
  public int mode;
  private int color;
  private long lastFrameTime;
  private long now;
  private Context mContext;
  private String[] assetNames1;
  /**
   * Frame position in assetNames1 for mode 3. stringIndex plays the same part for assetNames2 in
   * mode 4, and lastFrameTime is shared by both.
   */
  private int imageIndex;
  private String[] assetNames2;
  private String assetDir1;
  private String assetDir2;
  private int stringIndex;

  public AnimVisualizer(Context context) {
    super(context);
    mContext = context;
    getHolder().addCallback(this);
    AssetManager am = context.getAssets();
    assetDir1 = "anim3/";
    assetDir2 = "anim4/";

    // If listing throws, the name arrays stay null.
    try {
      assetNames1 = am.list("anim3");
      assetNames2 = am.list("anim4");
    } catch (IOException e) {
      e.printStackTrace();
    }

    imageIndex = 0;
    stringIndex = 0;
  }

  /**
   * Returns the current colour, then moves one channel by one level every 200 calls, walking the
   * edges of the colour cube. It starts at cyan (0,6,6), and green falls to reach blue. Red then
   * rises to magenta, blue falls to red, green rises to yellow, red falls to green, and blue rises
   * back to cyan. Each edge takes 6 steps, so a full cycle is 6 × 6 × 200 = 7200 calls. Because
   * tick starts at 0, the very first call already lowers green.
   */
  private int getNextColor() {
    int rgb = Color.rgb(colorStep * red, colorStep * green, colorStep * blue);
    if (red == 0 && blue == 6 && green != 0) {
      if (tick % tickPeriod == 0) {
        --green;
      }
    } else if (green == 0 && blue == 6 && red != 6) {
      if (tick % tickPeriod == 0) {
        ++red;
      }
    } else if (red == 6 && green == 0 && blue != 0) {
      if (tick % tickPeriod == 0) {
        --blue;
      }
    } else if (red == 6 && blue == 0 && green != 6) {
      if (tick % tickPeriod == 0) {
        ++green;
      }
    } else if (green == 6 && blue == 0 && red != 0) {
      if (tick % tickPeriod == 0) {
        --red;
      }
    } else if (red == 0 && green == 6 && blue != 6 && tick % tickPeriod == 0) {
      ++blue;
    }

    ++tick;
    return rgb;
  }

  // Spins until the sampler delivers data without throwing.
  final void getLocalGrabAudioData() {
    while(!ready) {
      try {
        spectrum = audioSampler.captureSamples();
        ready = true;
      } catch (NullPointerException e) {
      }
    }

    // Resetting ready makes the next call wait for a fresh capture.
    ready = false;
  }

  @Override
  public final void onDraw(Canvas canvas) {
    // Mode 0 pushes spectrum[0] onto history and draws barCount mirrored pairs of lines. Negative
    // values give full-width horizontal lines above and below the centre; other values give
    // full-height vertical lines left and right of it.
    if (mode == 0) {
      canvas.drawARGB(255, 0, 0, 0);
      int[] previous = new int[50];
      // The first 50 entries are saved before the newest value is written, so each moves one place
      // later and the oldest of them is dropped.
      System.arraycopy(history, 0, previous, 0, 50);
      history[0] = spectrum[0];
      System.arraycopy(previous, 0, history, 1, 49);

      for(int i = 0; i < barCount; ++i) {
        // A zero or -1 entry ends the frame early, leaving only the bars already drawn.
        if (history[i] == 0 || history[i] == -1) {
          return;
        }

        // The offset from the centre grows with bar index. Integer division happens first: with
        // height 1800 the spacing is 1800/2/9 = 100, so bar 0 sits 50 px out and bar 9 sits 950 px
        // out.
        float height = ((float)i + offset) * (float)(canvas.getHeight() / 2 / (barCount - 1));
        int strokeWidth;
        // Louder values get thicker lines. A magnitude of 50 or more gives 20, 25 to 34 gives 10,
        // 15 to 24 gives 3, below 5 gives 1, and 5 to 14 or 35 to 49 gives 2.
        if (Math.abs(this.history[i]) >= 50) {
          strokeWidth = 20;
        } else if (Math.abs(this.history[i]) >= -50 || Math.abs(this.history[i]) < 35) {
          if (Math.abs(this.history[i]) < 35 && Math.abs(this.history[i]) >= 25) {
            strokeWidth = 10;
          } else if (Math.abs(this.history[i]) < 25 && Math.abs(this.history[i]) >= 15) {
            strokeWidth = 3;
          } else if (Math.abs(this.history[i]) < 15 && Math.abs(this.history[i]) < 5 && Math.abs(this.history[i]) < 5 && Math.abs(this.history[i]) < 5) {
            strokeWidth = 1;
          } else {
            strokeWidth = 2;
          }
        } else {
          strokeWidth = 15;
        }

        // Each bar drawn takes a fresh colour, so the colour cycle advances once per bar.
        paint.setColor(getNextColor());
        paint.setStrokeWidth((float)strokeWidth);

        try {
          // Values outside -120 to 120 index past the array. The exception is caught and the bar
          // is still drawn.
          ++histogram[this.history[i] + 120];
        } catch (Exception e) {
          e.printStackTrace();
        }

        if (history[i] < 0) {
          canvas.drawLine(0.0F, (int)(canvas.getHeight() / 2 + height), (float)canvas.getWidth(), (int)(canvas.getHeight() / 2 + height), paint);
          canvas.drawLine(0.0F, (int)(canvas.getHeight() / 2 - height), (float)canvas.getWidth(), (int)(canvas.getHeight() / 2 - height), paint);
        } else {
          canvas.drawLine((int)(canvas.getWidth() / 2 + height), 0.0F, (int)(canvas.getWidth() / 2 + height), (float)canvas.getHeight(), paint);
          canvas.drawLine((int)(canvas.getWidth() / 2 - height), 0.0F, (int)(canvas.getWidth() / 2 - height), (float)canvas.getHeight(), paint);
        }
      }

    } else {
      int i;
      int[][] previousPoints;
      // Mode 1 shifts both history and points one place each frame, then paints ring outlines over
      // a translucent dark fill.
      if (mode == 1) {
        canvas.drawARGB(200, 0, 4, 20);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10.0F);
        int[] previous = new int[50];

        for(i = 0; i < 50; ++i) {
          previous[i] = history[i];
        }

        history[0] = spectrum[0];

        for(i = 1; i < 50; ++i) {
          history[i] = previous[i - 1];
        }

        previousPoints = new int[50][2];

        int j;
        for(j = 0; j < 50; ++j) {
          previousPoints[j][0] = this.points[j][0];
          previousPoints[j][1] = this.points[j][1];
        }

        // A new circle appears only when |spectrum[0]| exceeds both of the two previous history
        // values by more than 20. For example, 50 after 20 and 25 places a circle, but 40 after 25
        // does not, since 40 is not above 45.
        if (Math.abs(spectrum[0]) <= Math.abs(history[1]) + 20 || Math.abs(spectrum[0]) <= Math.abs(history[2]) + 20) {
          this.points[0][0] = -10000;
          this.points[0][1] = -10000;
        } else {
          this.points[0][0] = (int)(Math.random() * (double)canvas.getWidth());
          this.points[0][1] = (int)(Math.random() * (double)canvas.getHeight());
        }

        for(j = 1; j < 50; ++j) {
          this.points[j][0] = previousPoints[j - 1][0];
          this.points[j][1] = previousPoints[j - 1][1];
        }

        for(j = 0; j < 50; ++j) {
          paint.setColor(getNextColor());
          // Older circles are larger, with radius j times a fiftieth of half the height. With
          // height 1000 the circle at j = 10 has radius 100, while the newest has radius 0 and is
          // skipped by the next test.
          double radius = (double)j * ((double)(canvas.getHeight() / 2) / 50.0D);
          if (!(radius < 0.009999999776482582D) && (points[j][0] != -10000 && points[j][1] != -10000 && (points[j][0] != 0 || points[j][1] != 0))) {
            canvas.drawCircle((float)points[j][0], (float)points[j][1], (float)radius, paint);
          }
        }

        // Restores the fill style so later draws with this paint are filled.
        paint.setStyle(Paint.Style.FILL);
      } else {
        if (mode == 2) {
          canvas.drawARGB(255, 0, 4, 20);

          // Every tenth of the 512 spectrum bins becomes a bar five bins wide. Bars are placed
          // leftward from the right edge and reach 4 px per unit above and below the centre. With
          // width 1024, bin 10 spans x from 1004 to 994.
          for(i = 0; i < 512; i += 10) {
            // Values of colorIndex outside 0..6 keep the previous colour.
            if (colorIndex == 0) {
              color = Color.rgb(25, 229, 225);
            } else if (colorIndex == 1) {
              color = Color.rgb(25, 229, 119);
            } else if (colorIndex == 2) {
              color = Color.rgb(0, 130, 253);
            } else if (colorIndex == 3) {
              color = Color.rgb(207, 218, 55);
            } else if (colorIndex == 4) {
              color = Color.rgb(253, 0, 126);
            } else if (colorIndex == 5) {
              color = Color.rgb(165, 116, 255);
            } else if (colorIndex == 6) {
              color = Color.rgb(202, 10, 10);
            }

            paint.setColor(color);
            canvas.drawRect((float)(canvas.getWidth() - i * canvas.getWidth() / 512), (float)(canvas.getHeight() / 2 + spectrum[i] * 4), (float)(canvas.getWidth() - (i + 5) * canvas.getWidth() / 512), (float)(canvas.getHeight() / 2 - spectrum[i] * 4), paint);
          }
        } else if (mode == 3) {
          try {
            // If decoding throws, the previous bitmap stays in place.
            bitmap = MyTypeface.decodeAsset(mContext, assetDir1 + assetNames1[imageIndex]);
          } catch (Exception e) {
          }

          // The frame is stretched over the whole view. The index advances only once 85 ms have
          // passed since the last step, so frames change at most about 11.8 times a second however
          // often this draws.
          canvas.drawBitmap(bitmap, (Rect)null, new Rect(0, 0, getWidth(), getHeight()), (Paint)null);
          now = System.currentTimeMillis();
          if ((long)(now - lastFrameTime) >= 85L) {
            ++imageIndex;
            lastFrameTime = now;
          }

          // Wraps to the first frame after the last asset name.
          if (imageIndex >= assetNames1.length) {
            imageIndex = 0;
          }
        } else if (mode == 4) {
          try {
            // Mode 4 repeats mode 3 with the anim4 assets and stringIndex. It shares lastFrameTime
            // with mode 3.
            bitmap = MyTypeface.decodeAsset(mContext, assetDir2 + assetNames2[stringIndex]);
          } catch (Exception e) {
          }

          canvas.drawBitmap(bitmap, (Rect)null, new Rect(0, 0, getWidth(), getHeight()), (Paint)null);
          now = System.currentTimeMillis();
          if ((long)(now - lastFrameTime) >= 85L) {
            ++stringIndex;
            lastFrameTime = now;
          }

          if (stringIndex >= assetNames2.length) {
            stringIndex = 0;
          }
        } else {
          // Any other mode clears to opaque black.
          canvas.drawARGB(255, 0, 0, 0);
        }

      }
    }
  }

  @Override
  public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
  }

  @Override
  public final void surfaceCreated(SurfaceHolder surfaceHolder) {
    this.audioSampler = new AudioCaptureSource(512);
    this.audioSampler.enableVisualizer();
    // Blocks until one capture succeeds, so spectrum holds data before the draw thread starts.
    this.getLocalGrabAudioData();
    this.renderThread = new VisualizerDrawThread(this.getHolder(), this);
    this.renderThread.running = true;
    this.renderThread.start();
  }

  @Override
  public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    // Stops the thread through its running flag, then joins it, so this returns only after the
    // thread has finished. An interrupt abandons the wait without any report.
    try {
      this.renderThread.running = false;
      this.renderThread.join();
    } catch (InterruptedException e) {
    }

  }
}
