package com.obvevex.volumebooster.library;

public enum Alignment {
  START,
  CENTER,
  END;

  private static final boolean DEBUG = false;

  /**
   * Returns 3, 1 and 5, the android.view.Gravity LEFT, CENTER_HORIZONTAL and RIGHT values.
   */
  public final int getGravity() {
    switch(this) {
      case START:
        return 3;
      case CENTER:
        return 1;
      case END:
        return 5;
      default:
        throw new IllegalStateException("Invalid gravity constant");
    }
  }

  /**
   * START falls to the default and returns 5.
   */
  public final int getAltGravity() {
    switch(this) {
      case CENTER:
        return 4;
      case END:
        return 6;
      default:
        return 5;
    }
  }
}
