/*
 * Reads a float, int or color from a TypedArray only when the XML parser shows the attribute under
 * the Android namespace. Otherwise it returns the caller's default, or -1 for ints, without
 * touching the TypedArray.
 */
package com.obvevex.volumebooster.library;

import android.content.res.TypedArray;

import org.xmlpull.v1.XmlPullParser;

public class MyTypedArray {
    public MyTypedArray() {
    }

    public static float getFloatAttribute(TypedArray a, XmlPullParser parser, String name, int index, float defValue) {
        return !hasAttribute(parser, name) ? defValue : a.getFloat(index, defValue);
    }

    public static int getIntAttribute(TypedArray a, XmlPullParser parser, String name, int index) {
        return hasAttribute(parser, name) ? a.getInt(index, -1) : -1;
    }

    public static int getColorAttribute(TypedArray a, XmlPullParser parser, String name, int index, int defValue) {
        return !hasAttribute(parser, name) ? defValue : a.getColor(index, defValue);
    }

    /**
     * The same attribute name under any other namespace counts as absent.
     */
    public static boolean hasAttribute(XmlPullParser parser, String name) {
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null;
    }
}
