package com.obvevex.volumebooster.library;

import android.graphics.Path;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The arc commands of the two path parsers, which no screen draws yet. */
@RunWith(RobolectricTestRunner.class)
public class PathArcTest {

    @Test
    public void arcsEndAndAddTheirHalfEllipse() throws InterruptedException {
        // "M0,0 A5,5 0 0 1 10,0": clockwise over the top
        assertBounds(new RectF(0, -5, 10, 0), path -> LibPath.PathCommand.arcToPath(path, 0, 0, 10, 0, 5, 5, 0, false, true));
        // "M0,0 A2.5,1 90 0 1 0,10": radii too small, scaled up to 5 and 2, turned upright
        assertBounds(new RectF(0, 0, 2, 10), path -> PathDataParser.PathSegment.arcToCurves(path, 0, 0, 0, 10, 2.5f, 1, 90, false, true));
    }

    /** Draws the arc from (0,0) on a thread of its own, which has to end within 5 seconds. */
    private static void assertBounds(RectF expected, Consumer<Path> arc) throws InterruptedException {
        Path path = new Path();
        path.moveTo(0, 0);
        Thread drawing = new Thread(() -> arc.accept(path));
        drawing.setDaemon(true);
        drawing.start();
        drawing.join(5000);
        assertFalse("the arc never ends", drawing.isAlive());
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        assertEquals(expected.left, bounds.left, 0.01);
        assertEquals(expected.top, bounds.top, 0.01);
        assertEquals(expected.right, bounds.right, 0.01);
        assertEquals(expected.bottom, bounds.bottom, 0.01);
    }
}
