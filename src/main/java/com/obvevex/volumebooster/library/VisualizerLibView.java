/*
 * Each onDraw reads the newest audio samples from the fragment's arrInt and keeps a newest-first
 * history of arrInt[0] in levelHistory, which modes 0 and 1 turn into spreading lines and growing
 * circles. barIndex, loopIndex and colorBin serve as loop counters and scratch values in several
 * modes and carry no meaning between frames. getV0NextColor takes one step through its slow hue
 * cycle on each call, so the pace of the color change depends on how much a mode draws. The frame
 * file names for modes 3 and 4 are listed once, in the constructor.
 */
package com.obvevex.volumebooster.library;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.obvevex.volumebooster.ui.fragments.ScreenVisualizerFragment;
import com.obvevex.volumebooster.ui.screen.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;

/**
 * Draws one of five modes chosen by screenVisualizerFragment.viewIndex: lines (0), circles (1), bars
 * (2), or asset frame animations (3 and 4). Any other value, a null MainActivity.musicService, or
 * isPlaying() returning false gives a plain black frame.
 */
public class VisualizerLibView extends View {
    public int colorIndex;
    /**
     * Holds the time of the last frame advance in milliseconds and starts at 0, so the first
     * timing check in modes 3 and 4 passes at once.
     */
    public long lastFrameTime;

    private Bitmap bitmap;
    private Paint paint;
    private MainActivity mainActivity;
    /**
     * Newest-first history of arrInt[0]; only the first 50 of the 500 slots are shifted or read.
     */
    private int[] levelHistory;
    private ScreenVisualizerFragment screenVisualizerFragment;
    private int barIndex;
    private int loopIndex;
    /**
     * Number of history entries that mode 0 draws as line pairs.
     */
    private int maxBars;
    /**
     * Half a step added to each line index, so the innermost pair sits off the centre line.
     */
    private float offsetFactor;
    private int colorBin;
    /**
     * The red, green and blue levels count from 0 to 6, and colorScale turns them into channel
     * values from 0 to 6 * 42 = 252.
     */
    private int colorScale;
    private int greenLevel;
    private int redLevel;
    private int blueLevel;
    private int colorTick;
    private int stepInterval;
    private int[] binCounts;
    /**
     * Centres of up to 50 circles for mode 1, newest at index 0; -10000 marks a slot that holds no
     * circle.
     */
    private int[][] circlePoints;
    /**
     * Bar color for mode 2, set only by nextColor.
     */
    private int visualizerColor;
    private long frameTime;
    private AssetManager assetManager;
    private String[] anim3Files;
    private String[] anim4Files;
    private int anim3Index;
    private int anim4Index;
    private String anim3Folder;
    private String anim4Folder;

    public VisualizerLibView(MainActivity mainAppActivity, ScreenVisualizerFragment screenVisualizerFragment) {
        super(mainAppActivity);
        this.bitmap = null;
        this.colorIndex = 0;
        this.levelHistory = new int[500];
        this.paint = new Paint();
        this.maxBars = 10;
        this.offsetFactor = 0.5f;
        this.binCounts = new int[241];
        this.colorScale = 42;
        this.greenLevel = 6;
        this.redLevel = 0;
        this.blueLevel = 6;
        this.colorTick = 0;
        this.stepInterval = 200;
        // Same as new int[50][2]: every centre starts at (0,0), which the drawing loop treats as
        // empty.
        this.circlePoints = (int[][]) Array.newInstance(Integer.TYPE, new int[]{50, 2});
        this.mainActivity = mainAppActivity;
        this.screenVisualizerFragment = screenVisualizerFragment;
        // This advances colorIndex from 0 to 1, so mode 2 starts with the second of the seven
        // colors.
        nextColor();
        assetManager = mainActivity.getAssets();
        anim3Folder = "anim3/";
        anim4Folder = "anim4/";

        try {
            // list returns names without the folder, so anim3Folder and anim4Folder are prepended
            // when a frame is opened.
            anim3Files = assetManager.list("anim3");
            anim4Files = assetManager.list("anim4");
        } catch (IOException e) {
            e.printStackTrace();
        }

        anim3Index = 0;
        anim4Index = 0;
    }

    // Returns the current color and walks one step along the edges of the RGB cube every stepInterval calls.
    private int getV0NextColor() {
        // The color is read before the step, so a change shows on the next call. Starting from
        // levels 0, 6, 6 (cyan), green falls to 0 (blue), red rises (magenta), blue falls (red),
        // green rises (yellow), red falls (green), then blue rises back to cyan: 36 steps of 200
        // calls, 7200 calls per loop.
        int color = Color.rgb(redLevel * colorScale, greenLevel * colorScale, blueLevel * colorScale);

        if (redLevel == 0 && blueLevel == 6 && greenLevel != 0) {
            if (colorTick % stepInterval == 0) {
                greenLevel--;
            }
        } else if (greenLevel == 0 && blueLevel == 6 && redLevel != 6) {
            if (colorTick % stepInterval == 0) {
                redLevel++;
            }
        } else if (redLevel == 6 && greenLevel == 0 && blueLevel != 0) {
            if (colorTick % stepInterval == 0) {
                blueLevel--;
            }
        } else if (redLevel == 6 && blueLevel == 0 && greenLevel != 6) {
            if (colorTick % stepInterval == 0) {
                greenLevel++;
            }
        } else if (greenLevel == 6 && blueLevel == 0 && redLevel != 0) {
            if (colorTick % stepInterval == 0) {
                redLevel--;
            }
        } else if (redLevel == 0 && greenLevel == 6 && blueLevel != 6) {
            if (colorTick % stepInterval == 0) {
                blueLevel++;
            }
        }

        colorTick++;
        return color;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (null != MainActivity.musicService) {
            if (MainActivity.musicService.isPlaying()) {
                if (this.screenVisualizerFragment.viewIndex == 0) {
                    canvas.drawARGB(255, 0, 0, 0);
                    Object previousLevels = new int[50];
                    // Snapshot of the first 50 levels, so the shift below copies old values rather
                    // than ones it has just overwritten.
                    System.arraycopy(this.levelHistory, 0, previousLevels, 0, 50);
                    this.levelHistory[0] = this.screenVisualizerFragment.arrInt[0];
                    // Example: a history a, b, c with a new sample s becomes s, a, b, c; the old
                    // value in slot 49 is dropped.
                    System.arraycopy(previousLevels, 0, this.levelHistory, 1, 49);

                    for (this.barIndex = 0; this.barIndex < this.maxBars; ++this.barIndex) {
                        // A zero or -1 entry ends the frame at once, so lines stop at the first
                        // silent or unfilled slot, and an all-zero history leaves only the black
                        // background.
                        if (this.levelHistory[this.barIndex] != 0 && this.levelHistory[this.barIndex] != -1) {
                            float barOffset = (float) this.barIndex + this.offsetFactor;
                            // Integer division: on a canvas 1000 px tall, 1000 / 2 / 9 = 55, so
                            // bar 0 sits 0.5 * 55 = 27.5 px from the centre and bar 9 sits 9.5 *
                            // 55 = 522.5 px from it.
                            float distance = barOffset * (float) (canvas.getHeight() / 2 / (this.maxBars - 1));
                            int lineWidth = 15;
                            // The magnitude of a level sets the stroke: 50 or more gives 20 px, 25
                            // to 49 gives 10, 15 to 24 gives 3, 5 to 14 gives 2 and below 5 gives
                            // 1.
                            if (Math.abs(this.levelHistory[this.barIndex]) >= 50) {
                                lineWidth = 20;
                            } else if (Math.abs(this.levelHistory[this.barIndex]) < 50 && Math.abs(this.levelHistory[this.barIndex]) >= 35) {
                                lineWidth = 10;
                            } else if (Math.abs(this.levelHistory[this.barIndex]) < 35 && Math.abs(this.levelHistory[this.barIndex]) >= 25) {
                                lineWidth = 10;
                            } else if (Math.abs(this.levelHistory[this.barIndex]) < 25 && Math.abs(this.levelHistory[this.barIndex]) >= 15) {
                                lineWidth = 3;
                            } else if (Math.abs(this.levelHistory[this.barIndex]) < 15 && Math.abs(this.levelHistory[this.barIndex]) >= 5) {
                                lineWidth = 2;
                            } else if (Math.abs(this.levelHistory[this.barIndex]) >= 5) {
                                lineWidth = 2;
                            } else {
                                lineWidth = 1;
                            }

                            this.loopIndex = lineWidth;
                            // Each line pair advances the hue cycle once, so mode 0 takes up to
                            // ten color steps per frame.
                            this.paint.setColor(this.getV0NextColor());
                            this.paint.setStrokeWidth((float) this.loopIndex);

                            try {
                                // The offset of 120 maps levels -120 to 120 onto slots 0 to 240 of
                                // the 241-slot array; a level outside that range throws, and the
                                // exception is only printed.
                                this.colorBin = this.levelHistory[this.barIndex] + 120;
                                this.binCounts[this.colorBin]++;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Negative levels draw a horizontal pair mirrored above and below the
                            // centre; positive levels draw a vertical pair mirrored left and
                            // right.
                            if (this.levelHistory[this.barIndex] < 0) {
                                canvas.drawLine(0.0F, (float) ((int) ((float) (canvas.getHeight() / 2) + distance)), (float) canvas.getWidth(), (float) ((int) ((float) (canvas.getHeight() / 2) + distance)), this.paint);
                                canvas.drawLine(0.0F, (float) ((int) ((float) (canvas.getHeight() / 2) - distance)), (float) canvas.getWidth(), (float) ((int) ((float) (canvas.getHeight() / 2) - distance)), this.paint);
                            } else {
                                canvas.drawLine((float) ((int) ((float) (canvas.getWidth() / 2) + distance)), 0.0F, (float) ((int) ((float) (canvas.getWidth() / 2) + distance)), (float) canvas.getHeight(), this.paint);
                                canvas.drawLine((float) ((int) ((float) (canvas.getWidth() / 2) - distance)), 0.0F, (float) ((int) ((float) (canvas.getWidth() / 2) - distance)), (float) canvas.getHeight(), this.paint);
                            }
                        } else {
                            return;
                        }
                    }
                } else if (this.screenVisualizerFragment.viewIndex == 1) {

                    canvas.drawARGB(200, 0, 4, 20);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(10.0f);

                    int i = 0;
                    int[] levelBuffer = new int[50];

                    for (loopIndex = 0; loopIndex < 50; ++loopIndex) {
                        levelBuffer[loopIndex] = this.levelHistory[loopIndex];
                    }

                    levelHistory[0] = screenVisualizerFragment.arrInt[0];

                    // The same newest-first shift as in mode 0, done with explicit loops.
                    for (loopIndex = 1; loopIndex < 50; ++loopIndex) {
                        int[] levelHistoryCopy = this.levelHistory;
                        levelHistoryCopy[loopIndex] = levelBuffer[loopIndex - 1];
                    }

                    // A copy of the centres, so the shift below reads the previous frame's values.
                    int[][] tempPoints = new int[50][2];
                    for (i = 0; i < 50; ++i) {
                        tempPoints[i][0] = circlePoints[i][0];
                        tempPoints[i][1] = circlePoints[i][1];
                    }

                    // A new circle appears only when the level jumps clearly above the last two samples.
                    if (Math.abs(screenVisualizerFragment.arrInt[0]) > Math.abs(levelHistory[1]) + 20
                            && Math.abs(screenVisualizerFragment.arrInt[0]) > Math.abs(levelHistory[2]) + 20) {

                        // After the shift, levelHistory[1] and [2] hold the two previous samples.
                        // For example, with those at -10 and 15, a new sample of 40 qualifies
                        // because 40 > 30 and 40 > 35, and the circle gets a random centre
                        // anywhere on the canvas.
                        this.circlePoints[0][0] = (int) (Math.random() * (double) canvas.getWidth());
                        this.circlePoints[0][1] = (int) (Math.random() * (double) canvas.getHeight());
                    } else {
                        this.circlePoints[0][0] = -10000;
                        this.circlePoints[0][1] = -10000;
                    }

                    for (int i1 = 1; i1 < 50; ++i1) {
                        this.circlePoints[i1][0] = tempPoints[i1 - 1][0];
                        this.circlePoints[i1][1] = tempPoints[i1 - 1][1];
                    }

                    double pointRadius;
                    for (loopIndex = 0; loopIndex < 50; ++loopIndex) {
                        // The color advances for every slot, drawn or not, so mode 1 takes 50
                        // color steps per frame.
                        paint.setColor(getV0NextColor());

                        // The radius grows with the slot index: on a canvas 1000 px tall, each
                        // slot adds 500 / 50 = 10 px, so slot 1 is 10 px and slot 49 is 490 px.
                        // Slot 0 has radius 0 and is skipped, so a new circle first shows on the
                        // next frame and then grows each frame until it leaves slot 49.
                        pointRadius = (double) loopIndex * ((double) (canvas.getHeight() / 2) / 50.0D);
                        if (pointRadius < 0.01f) {
                            continue;
                        }

                        // (0,0) is skipped too, because every slot starts there before any frame
                        // has filled it.
                        if (this.circlePoints[loopIndex][0] != -10000
                                && this.circlePoints[loopIndex][1] != -10000
                                && (this.circlePoints[loopIndex][0] != 0
                                || this.circlePoints[loopIndex][1] != 0)) {
                            canvas.drawCircle((float) this.circlePoints[loopIndex][0], (float) this.circlePoints[loopIndex][1], (float) pointRadius, paint);
                        }
                    }

                    // Restores the fill style, so mode 2's rectangles are not drawn as outlines
                    // after a mode 1 frame.
                    paint.setStyle(Paint.Style.FILL);
                } else if (this.screenVisualizerFragment.viewIndex == 2) {
                    canvas.drawARGB(255, 0, 4, 20);
                    this.barIndex = 0;

                    // Every tenth sample from 0 to 510 gives 52 bars, so arrInt must hold at least
                    // 511 entries.
                    for (; this.barIndex < 512; this.barIndex += 10) {
                        paint.setColor(this.visualizerColor);
                        // Bars run from right to left. Sample i spans x from width - (i + 5) *
                        // width / 512 to width - i * width / 512, half of its ten-sample slot;
                        // with a width of 1024 and i = 10, that is 994 to 1004.
                        this.loopIndex = canvas.getWidth() - canvas.getWidth() * this.barIndex / 512;
                        // Each bar reaches the sample times 4 on both sides of the centre, so a
                        // sample of 25 gives a bar 200 px tall; the check below puts the edges in
                        // order for negative samples.
                        int lowerEdge = canvas.getHeight() / 2 + this.screenVisualizerFragment.arrInt[this.barIndex] * 4;
                        this.colorBin = canvas.getWidth() - (this.barIndex + 5) * canvas.getWidth() / 512;
                        int upperEdge = canvas.getHeight() / 2 - this.screenVisualizerFragment.arrInt[this.barIndex] * 4;
                        if (lowerEdge - upperEdge > 0) {
                            canvas.drawRect((float) this.colorBin, (float) upperEdge, (float) this.loopIndex, (float) lowerEdge, this.paint);
                        } else {
                            canvas.drawRect((float) this.colorBin, (float) lowerEdge, (float) this.loopIndex, (float) upperEdge, this.paint);
                        }
                    }
                } else if (this.screenVisualizerFragment.viewIndex == 3) {
                    InputStream inputStream;
                    try {
                        // The previous frame's bitmap is recycled before the next is decoded, so
                        // only one frame's pixels are held at a time.
                        if (null != this.bitmap) {
                            this.bitmap.recycle();
                            this.bitmap = null;
                        }

                        // The current frame is decoded on every draw, even when the index has not
                        // advanced.
                        inputStream = assetManager.open(this.anim3Folder + anim3Files[this.anim3Index]);
                        this.bitmap = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The null source and the full-view Rect stretch the frame to fill the view,
                    // whatever its aspect ratio.
                    canvas.drawBitmap(this.bitmap, null, new Rect(0, 0, this.getWidth(), this.getHeight()), null);
                    this.frameTime = System.currentTimeMillis();
                    // Advances at most one frame per 85 ms, about 12 frames per second, however
                    // often onDraw runs. lastFrameTime is shared with mode 4.
                    if (this.frameTime - lastFrameTime >= 85L) {
                        ++this.anim3Index;
                        lastFrameTime = this.frameTime;
                    }

                    // Wraps after the last file, so the animation loops.
                    if (anim3Index >= anim3Files.length) {
                        anim3Index = 0;
                    }

                } else if (this.screenVisualizerFragment.viewIndex == 4) {
                    try {
                        if (null != this.bitmap) {
                            this.bitmap.recycle();
                            this.bitmap = null;
                        }

                        // Mode 4 decodes through MyTypeface.decodeAsset instead of opening the
                        // stream here, and otherwise follows the same frame steps as mode 3.
                        this.bitmap = MyTypeface.decodeAsset(this.mainActivity, this.anim4Folder + anim4Files[this.anim4Index]);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    canvas.drawBitmap(this.bitmap, null, new Rect(0, 0, this.getWidth(), this.getHeight()), null);
                    this.frameTime = System.currentTimeMillis();
                    if (this.frameTime - this.lastFrameTime >= 85L) {
                        ++this.anim4Index;
                        this.lastFrameTime = this.frameTime;
                    }

                    if (this.anim4Index >= this.anim4Files.length) {
                        this.anim4Index = 0;
                    }
                } else {
                    canvas.drawARGB(255, 0, 0, 0);
                }
            } else {
                canvas.drawARGB(255, 0, 0, 0);
            }
        } else {
            canvas.drawARGB(255, 0, 0, 0);
        }

    }

    /**
     * Cycles colorIndex through 0 to 6 and selects one of seven fixed bar colors for mode 2. If
     * colorIndex is outside that range after the increment, the color is left unchanged.
     */
    public final void nextColor() {
        ++this.colorIndex;
        if (this.colorIndex > 6) {
            this.colorIndex = 0;
        }

        if (this.colorIndex == 0) {
            this.visualizerColor = Color.rgb(25, 229, 225);
        } else if (this.colorIndex == 1) {
            this.visualizerColor = Color.rgb(25, 229, 119);
        } else if (this.colorIndex == 2) {
            this.visualizerColor = Color.rgb(0, 130, 253);
        } else if (this.colorIndex == 3) {
            this.visualizerColor = Color.rgb(207, 218, 55);
        } else if (this.colorIndex == 4) {
            this.visualizerColor = Color.rgb(253, 0, 126);
        } else if (this.colorIndex == 5) {
            this.visualizerColor = Color.rgb(165, 116, 255);
        } else if (this.colorIndex == 6) {
            this.visualizerColor = Color.rgb(202, 10, 10);
        }

    }
}
