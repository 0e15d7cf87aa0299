/*
 * Maps START, CENTER and END to Android horizontal Gravity values and to View text-alignment
 * values. Both methods are final and read no state, so each constant always maps the same way.
 */
package com.obvevex.volumebooster.myEnum;

import android.view.Gravity;
import android.view.View;

public enum Alignment {
    START , CENTER , END;

    private static final boolean booleanCheck = false;


    /**
     * Fixed mapping: START 3, CENTER 1, END 5.
     */
    public final int toGravity(){
        // Each case block returns, so no case falls through into the next.
        switch (this) {
            case START: {
                return Gravity.LEFT;
            }
            case CENTER: {
                return Gravity.CENTER_HORIZONTAL;
            }
            case END: {
                return Gravity.RIGHT;
            }
            // Not reachable with the three declared constants.
            default:
                throw new IllegalStateException("Invalid gravity constant");
        }
    }

    public final int toTextAlignment(){
        // CENTER 4, END 6, anything else (START) 5.
        return this == Alignment.CENTER  ? View.TEXT_ALIGNMENT_CENTER : (this == Alignment.END ? View.TEXT_ALIGNMENT_VIEW_END : View.TEXT_ALIGNMENT_VIEW_START);
    }
}
