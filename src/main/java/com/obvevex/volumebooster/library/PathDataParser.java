/*
 * Splits SVG-style path data into segments, each a command letter with its float parameters.
 * parsePathData finds each command letter with indexOfNextCommand, slices the text up to the next
 * one, and parseNumbers turns the rest of the slice into floats. deepCopy duplicates a segment
 * array down to its parameter arrays. PathSegment.arcToCurves enlarges arc radii that cannot span
 * the end points and then hands the arc to LibPath.
 */
package com.obvevex.volumebooster.library;

import android.graphics.Path;

import java.util.ArrayList;

public class PathDataParser
{
    /**
     * Zero-pads when newLength exceeds the source and truncates when shorter; a negative length
     * throws IllegalArgumentException.
     */
    static float[] copyOf(float[] original, int newLength) {
        if(newLength < 0) {
            throw new IllegalArgumentException();
        } else {
            float[] result = new float[newLength];
            System.arraycopy(original, 0, result, 0, Math.min(original.length, newLength));
            return result;
        }
    }

    /**
     * Trace "M1,2L3 4Z": the loop yields "M1,2" → M[1,2] and "L3 4" → L[3,4], then stops with
     * start at the Z. Because that trailing single letter never becomes a slice in the loop, the
     * check after it adds Z with no parameters. An empty string gives an empty array, a null one
     * gives null, and a slice that trims to nothing, such as leading spaces, is skipped. The first
     * slice always begins at index 0, so its first non-blank character is used as the command.
     */
    public static PathSegment[] parsePathData(String pathData) {

            if (pathData == null) {
                return null;
            }
            int start = 0;
            int end = 1;

            ArrayList<PathSegment> list = new ArrayList<PathSegment>();
            while (end < pathData.length()) {
                end = indexOfNextCommand(pathData, end);
                String s = pathData.substring(start, end).trim();
                if (s.length() > 0) {
                    float[] val = parseNumbers(s);
                    addSegment(list, s.charAt(0), val);
                }

                start = end;
                end++;
            }
            if ((end - start) == 1 && start < pathData.length()) {
                addSegment(list, pathData.charAt(start), new float[0]);
            }
            return (list.toArray(new PathSegment[list.size()]));

    }

    private static void addSegment(ArrayList<PathSegment> pathSegments, char cmd, float[] val) {
        pathSegments.add(new PathSegment(cmd, val));
    }

    static class ParseFlags {
        boolean closed;
        int index;
    }

    /**
     * Any ASCII letter except e and E counts as a command, since those two belong to exponents.
     * Returns s.length() when no command follows.
     */
    private static int indexOfNextCommand(String s, int start) {
        for (; start < s.length(); start++) {
            char c = s.charAt(start);
            // ((c-'A') * (c-'Z') <=0) -> 'A'<=c<='Z'
            // ((c-'a') * (c-'z') <=0) -> 'a'<=c<='z'
            if ((((c - 'A') * (c - 'Z') <= 0) //isUppercase(c)
                    || ((c - 'a') * (c - 'z') <= 0))//isLowercase(c)
                    && c != 'e' && c != 'E') {
                break;
            }
        }
        return start;
    }

    /**
     * Z and z take no numbers. Trace "L-1-2e-3,4": the minus signs not after an exponent get
     * spaces, giving "-1 -2e-3,4", which splits into -1, -0.002 and 4. A piece such as 0.5.5
     * reaches Float.parseFloat whole and throws NumberFormatException.
     */
    private static float[] parseNumbers(String cmd) {
        if (cmd.charAt(0) == 'z' || cmd.charAt(0) == 'Z') {
            return new float[0];
        }
        // A minus sign starts a new number unless it follows an exponent
        String numbers = cmd.substring(1).replaceAll("(?<![eE])-", " -").trim();
        if (numbers.length() == 0) {
            return new float[0];
        }
        String[] parts = numbers.split("[\\s,]+");
        float[] result = new float[parts.length];
        int count = 0;
        for (String part : parts) {
            if (part.length() > 0) {
                result[count++] = Float.parseFloat(part);
            }
        }
        // count falls short of parts.length only when the text starts with a comma, as ",1" splits
        // into "" and "1"; copyOf drops the unused tail.
        return copyOf(result, count);
    }

    /**
     * Each segment gets its own parameter array, so changing the copy leaves the source unchanged.
     */
    public static PathSegment[] deepCopy(PathSegment[] source) {
        if (source == null)
            return null;
        PathSegment[] copy = new PathSegment[source.length];
        for (int i = 0; i < source.length; i++) {
            copy[i] = new PathSegment(source[i]);
        }
        return copy;
    }
    public static class PathSegment {
        char command;
        /**
         * The constructor from a command keeps the caller's array as is; only the copy constructor
         * makes a new one.
         */
        float[] params;

        PathSegment(char cmd, float[] val) {
            command = cmd;
            params = val;
        }

        PathSegment(PathSegment source) {
            command = source.command;
            params = copyOf(source.params, source.params.length);
        }

        private static double scratch;
        /**
         * Rotates both end points by -theta into the ellipse's own axes and divides by the radii,
         * scales radii too small for the end points up, and adds the arc to p.
         */
        static void arcToCurves(Path p, float mcurrentx, float mcurrenty, float x1, float y1, float rx, float ry, float theta, boolean largeArc, boolean sweepArc) {
           while (true)
            {
                double thetaRadians = Math.toRadians(theta);
                double costh = Math.cos(thetaRadians);
                double sinth = Math.sin(thetaRadians);
                // Both end points in the unit-circle space of the ellipse
                double x0p = (mcurrentx * costh + mcurrenty * sinth) / rx;
                double y0p = (-mcurrentx * sinth + mcurrenty * costh) / ry;
                double x1p = (x1 * costh + y1 * sinth) / rx;
                double y1p = (-x1 * sinth + y1 * costh) / ry;
                double dx = x0p - x1p;
                double dy = y0p - y1p;
                double xm = (x0p + x1p) / 2.0;
                double ym = (y0p + y1p) / 2.0;
                double dsq = dx * dx + dy * dy;
                // Equal end points, or radii that reach across the chord, leave the loop: LibPath
                // draws the arc.
                if (dsq == 0.0 || 1.0 / dsq >= 0.25) {
                    LibPath.PathCommand.arcToPath(p, mcurrentx, mcurrenty, x1, y1, rx, ry, theta, largeArc, sweepArc);
                    return;
                }
                // Scales the radii so the chord becomes just under 2 and the next pass exits.
                // Example: rx = ry = 1 from (0,0) to (4,0): dsq = 16, adjust ≈ 2.00001, and the
                // next dsq ≈ 3.99996.
                float adjust = (float) (Math.sqrt(dsq) / 1.99999);
                rx *= adjust;
                ry *= adjust;
            }
        }
    }
}
