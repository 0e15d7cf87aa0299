package com.obvevex.volumebooster.myEnum;

public enum Enumm {
    START , CENTER , END;

    private static final boolean booleanCheck = false;


    /**
     * Fixed mapping: START 3, CENTER 1, END 5.
     */
    public final int EnumMethod1(){
        switch (this) {
            case START: {
                return 3;
            }
            case CENTER: {
                return 1;
            }
            case END: {
                return 5;
            }
            // Not reachable with the three declared constants.
            default:
                throw new IllegalStateException("Invalid gravity constant");
        }
    }

    public final int EnumMethod2(){
        // CENTER 4, END 6, anything else (START) 5.
        return this == Enumm.CENTER  ? 4 : (this == Enumm.END ? 6 : 5);
    }
}
