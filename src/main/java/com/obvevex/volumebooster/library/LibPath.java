/*
 * Splits path strings made of command letters followed by numbers into PathCommand records. It
 * also deep-copies those commands and adds elliptical arcs to an Android Path. parsePath walks the
 * string with findCommandEnd, cutting a chunk from each command letter up to the next and passing
 * it to addCommand. copyCommands and the PathCommand copy constructor rely on copyFloats, so
 * copies never share parameter arrays. arcToPath works in the ellipse's own rotated, unit-scaled
 * frame and maps the result back with Matrix rotations.
 */
package com.obvevex.volumebooster.library;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;

public class LibPath {
  // Returns the index of the next letter other than 'e'/'E' (exponent), starting at index.
  private static int findCommandEnd(String str, int index) {
    while(true) {
      if (index >= str.length()) {
        return index;
      }

      char c = str.charAt(index);
      // The product of a value's distances to both ends of a range is zero or less only inside
      // that range, so each half tests one letter case, ends included.
      if (((c - 65) * (c - 90) <= 0 || (c - 97) * (c - 122) <= 0) && c != 101 && c != 69) {
        return index;
      }

      ++index;
    }
  }

  private static void addCommand(ArrayList<PathCommand> commands, char type, float[] params) {
    PathCommand command = new PathCommand(type, params);
    commands.add(command);
  }

  /**
   * Works like Arrays.copyOf: it copies the first newLength values, pads with zeros when the new
   * array is longer, and rejects a negative length.
   */
  static float[] copyFloats(float[] source, int newLength) {
    if (newLength < 0) {
      throw new IllegalArgumentException();
    } else {
      int length = source.length;
      if (length < 0) {
        throw new ArrayIndexOutOfBoundsException();
      } else {
        length = Math.min(newLength + 0, length + 0);
        float[] result = new float[newLength + 0];
        System.arraycopy(source, 0, result, 0, length);
        return result;
      }
    }
  }

  /**
   * A null string gives null.
   */
  public static PathCommand[] parsePath(String path) {
    if (path == null) {
      return null;
    } else {
      ArrayList<PathCommand> commands = new ArrayList<>();
      // index starts at 1 so the letter at position 0 is not found as its own end. Each pass cuts
      // start..end, and the next search begins one past the letter it found. For "M1 2Z" the first
      // cut is "M1 2"; the loop then stops with start 4 and index 5.
      int index = 1;
      int start = 0;

      while (index < path.length()) {
        int end = findCommandEnd(path, index);
        String part = path.substring(start, end).trim();
        if (part.length() > 0) {
          addCommand(commands, part.charAt(0), parseParams(part));
        }

        index = end + 1;
        start = end;
      }

      // Catches a command letter in the last position, which the loop never cuts. In the "M1 2Z"
      // example it adds Z with no parameters.
      if (index - start == 1 && start < path.length()) {
        addCommand(commands, path.charAt(start), new float[0]);
      }

      PathCommand[] result = new PathCommand[commands.size()];
      return commands.toArray(result);
    }
  }

  /**
   * Null gives null. Each element is rebuilt through the copy constructor, so the result shares no
   * parameter arrays with the input.
   */
  public static PathCommand[] copyCommands(PathCommand[] commands) {
    if (commands == null) {
      return null;
    } else {
      PathCommand[] copies = new PathCommand[commands.length];
      for(int i = 0; i < commands.length; ++i) {
        copies[i] = new PathCommand(commands[i]);
      }

      return copies;
    }
  }

  private static float[] parseParams(String part) {
    throw new UnsupportedOperationException("Method not decompiled: com.voulume.boostmusic.longDuration.arrEQ1(java.lang.String):float[]");
  }

  static class PathSegment {
    int count;
    boolean flag;
  }

  public static class PathCommand {
    private static double scratch;
    char type;
    float[] params;

    PathCommand(char type, float[] params) {
      this.type = type;
      this.params = params;
    }

    /**
     * Copies params into a new array of the same length, so changing one command's values does not
     * touch the other's.
     */
    PathCommand(PathCommand other) {
      this.type = other.type;
      float[] otherParams = other.params;
      this.params = LibPath.copyFloats(otherParams, otherParams.length);
    }

    /**
     * Endpoints are rotated by -rotation and divided by the radii, which turns the ellipse into a
     * unit circle. The loop repeats only after the radii have been enlarged.
     */
    static void arcToPath(Path path, float x0, float y0, float x1, float y1, float radiusX, float radiusY, float rotation, boolean largeArcFlag, boolean sweepFlag) {
      while (true) {
        double radians = Math.toRadians(rotation);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        double x0Rotated = (x0 * cos + y0 * sin) / radiusX;
        double y0Rotated = (-x0 * sin + y0 * cos) / radiusY;
        double x1Rotated = (x1 * cos + y1 * sin) / radiusX;
        double y1Rotated = (-x1 * sin + y1 * cos) / radiusY;
        double dx = x0Rotated - x1Rotated;
        double dy = y0Rotated - y1Rotated;
        double midX = (x0Rotated + x1Rotated) / 2.0;
        double midY = (y0Rotated + y1Rotated) / 2.0;
        double distanceSquared = dx * dx + dy * dy;
        // Equal end points draw nothing. Radii that reach across the chord give the centre, and the
        // arc is drawn in the ellipse's own axes; smaller radii are scaled up below and tried again.
        if (distanceSquared == 0.0) {
          return;
        }
        // For a chord of length d on a unit circle, the centre lies sqrt(1 - d²/4) from the
        // midpoint. Dividing by d gives s, the multiple of the perpendicular (-dy, dx) to step
        // along. The two flags choose which side of the chord the centre falls on.
        double disc = 1.0 / distanceSquared - 0.25;
        if (disc >= 0.0) {
          double s = Math.sqrt(disc);
          double centerX = largeArcFlag == sweepFlag ? midX - s * dy : midX + s * dy;
          double centerY = largeArcFlag == sweepFlag ? midY + s * dx : midY - s * dx;
          double start = Math.atan2(y0Rotated - centerY, x0Rotated - centerX);
          double sweep = Math.atan2(y1Rotated - centerY, x1Rotated - centerX) - start;
          // If the sweep's sign disagrees with sweepFlag, a full turn is added or removed so the
          // arc runs the requested way. For example, -90° with sweepFlag true becomes 270°.
          if (sweepFlag != (sweep >= 0)) {
            sweep += sweep > 0 ? -2 * Math.PI : 2 * Math.PI;
          }
          // The whole path is rotated into the ellipse frame, and the arc is added with its box
          // scaled back by the radii. The path is then rotated back, so earlier segments return to
          // where they were.
          Matrix matrix = new Matrix();
          matrix.setRotate(-rotation);
          path.transform(matrix);
          path.arcTo(new RectF((float) ((centerX - 1) * radiusX), (float) ((centerY - 1) * radiusY), (float) ((centerX + 1) * radiusX), (float) ((centerY + 1) * radiusY)), (float) Math.toDegrees(start), (float) Math.toDegrees(sweep));
          matrix.setRotate(rotation);
          path.transform(matrix);
          return;
        }
        // Scaling by d/1.99999 brings the chord just under the diameter. For example, d = 4
        // roughly doubles both radii, and the next pass finds a centre very near the midpoint.
        float scale = (float) (Math.sqrt(distanceSquared) / 1.99999);
        radiusX *= scale;
        radiusY *= scale;
      }
    }
  }
}
