/*
 * Maps the three horizontal alignments to Android view constants: toGravity gives Gravity values
 * for layouts, and toTextAlignment gives View text-alignment values, with START as the fallback.
 */
package com.obvevex.volumebooster.library;

import android.view.Gravity;
import android.view.View;

public enum Alignment {
  START,
  CENTER,
  END;

  private static final boolean DEBUG = false;

  /**
   * Returns 3, 1 and 5, the android.view.Gravity LEFT, CENTER_HORIZONTAL and RIGHT values.
   */
  public final int toGravity() {
    switch(this) {
      case START:
        return Gravity.LEFT;
      case CENTER:
        return Gravity.CENTER_HORIZONTAL;
      case END:
        return Gravity.RIGHT;
      default:
        throw new IllegalStateException("Invalid gravity constant");
    }
  }

  /**
   * START falls to the default and returns 5.
   */
  public final int toTextAlignment() {
    // CENTER returns 4 and END returns 6, the View TEXT_ALIGNMENT_CENTER and
    // TEXT_ALIGNMENT_VIEW_END values.
    switch(this) {
      case CENTER:
        return View.TEXT_ALIGNMENT_CENTER;
      case END:
        return View.TEXT_ALIGNMENT_VIEW_END;
      default:
        return View.TEXT_ALIGNMENT_VIEW_START;
    }
  }
}
