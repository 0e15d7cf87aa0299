/*
 * Click handler for the promo dialog's image. It records an analytics event from its own string
 * table, then asks the dialog to open its target link, reaching both through the dialog's static
 * accessors.
 */
package com.alvelio.master.dialog;

import android.content.Context;
import android.view.View;

import com.alvelio.master.util.EventLogger;

class DialogClickListener implements View.OnClickListener {
    final PromoDialog dialog;
    /**
     * Three entries; onClick passes indexes 2, 0 and 1 as the event's arguments.
     */
    private static final String[] strings;

    // Decodes the obfuscated string table
    static {
        // Segments lie back to back: each starts just after the char holding its length, and the
        // first length is fixed at 6.
        String[] decoded = new String[3];
        int length = "".length();
        char separator = 6;
        int offset = -1;
        int count = 0;
        while (true) {
            int start = offset + 1;
            offset = separator + start;
            char[] separated = "".substring(start, offset).toCharArray();
            int counter = separated.length;
            for (int i = 0; counter > i; i++) {
                char symbol = separated[i];
                // Chars are XORed with a seven-key cycle indexed by position within the segment.
                switch (i % 7) {
                    case 0:
                        symbol = (char) (symbol ^ 122);
                        break;
                    case 1:
                        symbol = (char) (symbol ^ 25);
                        break;
                    case 2:
                        symbol = (char) (symbol ^ 69);
                        break;
                    case 3:
                        symbol = (char) (symbol ^ 116);
                        break;
                    case 4:
                        symbol = (char) (symbol ^ 111);
                        break;
                    case 5:
                        symbol = (char) (symbol ^ 26);
                        break;
                    case 6:
                        symbol = (char) (symbol ^ 65);
                        break;
                }
                separated[i] = symbol;
            }
            String str = new String(separated);
            str = str.intern();
            decoded[count++] = str;
            // The loop ends once a segment reaches the end of the source, leaving the table in
            // source order.
            if (offset >= length)
                break;
            separator = "".charAt(offset);
        }
        strings = decoded;
    }

    DialogClickListener(PromoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The context comes through a static accessor because the field is private to PromoDialog.
        Context context = PromoDialog.getDialogContext(dialog);
        EventLogger.logEvent(context, strings[2],
                strings[0], strings[1]);

        // Logging comes first, so the click event is sent even when the dialog has no target link
        // and openLink does nothing.
        PromoDialog.openLink(dialog);

    }

}
