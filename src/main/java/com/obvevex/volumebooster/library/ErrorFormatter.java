package com.obvevex.volumebooster.library;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ErrorFormatter {

    /**
     * The throwable's stack trace with its causes, as printStackTrace writes it.
     */
    public static String format(Throwable e) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        printWriter.close();
        return writer.toString();
    }
}
