/*
 * Drives the song list dialog's search bar and the equalizer page's mode drop-down through clicks
 * on the running app, using the base class's start, idle and titles helpers. The search test
 * checks that titles are filtered without regard to case, and that cancelling brings every row
 * back and removes the bar after its animation. The spinner test reads the mode names straight
 * from the adapter of the popup's list.
 */
package com.obvevex.volumebooster;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The song list's search and the equalizer's drop-down of modes. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest extends PhoneTestBase {

    @Test
    public void searchBarFiltersTheSongsByTitleAndCancelBringsThemAllBack() throws Exception {
        // The songs are given out of title order; the first assertion expects the list sorted by
        // title.
        start("Beta", 30, "Alphabet", 30, "Alpha", 30);
        activity.findViewById(R.id.btnList).performClick();
        idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.rvMusicList);
        View searchIcon = dialog.findViewById(R.id.iv_search_dialog_list_music);
        assertEquals(List.of("Alpha", "Alphabet", "Beta"), titles(rows));

        searchIcon.performClick();
        // 400 ms lets the bar's slide-in finish, so its translationX has reached 0.
        idle(400);
        EditText field = dialog.findViewById(R.id.edtSearching);
        View bar = (View) field.getParent();
        assertTrue(field.isShown());
        assertEquals(0f, bar.getTranslationX(), 0f);
        assertEquals(View.GONE, searchIcon.getVisibility());

        // Upper-case "ALPH" keeps "Alpha" and "Alphabet" but not "Beta", so matching ignores case;
        // the count form of titles waits for the filter thread.
        field.setText("ALPH");
        assertEquals(List.of("Alpha", "Alphabet"), titles(rows, 2));

        dialog.findViewById(R.id.ivCancelSearching).performClick();
        // The rows come back before the closing animation; the bar is detached only after the idle
        // that follows.
        assertEquals(List.of("Alpha", "Alphabet", "Beta"), titles(rows, 3));
        idle(400);
        assertNull(bar.getParent());
        assertEquals("", field.getText().toString());
        assertEquals(View.VISIBLE, searchIcon.getVisibility());
    }

    @Test
    public void equalizerSpinnerDropsDownTheModeNames() throws Exception {
        start("Alpha", 30);
        activity.findViewById(R.id.btnRight).performClick();
        // 500 ms lets the page move to the equalizer before the spinner is tapped.
        idle(500);
        activity.findViewById(R.id.ivSpinner).performClick();
        idle(100);

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListAdapter modes = ((ListView) popup.getContentView().findViewById(R.id.lvSpinner)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < modes.getCount(); i++) {
            // Each row is built with no recycled view and no parent, just to read its text.
            names.add(((TextView) modes.getView(i, null, null)).getText().toString());
        }
        assertEquals(List.of("Normal", "Hip Hop", "Rock", "Dance", "Pop", "Latin", "Metal",
                "Classical", "Flat", "Custom"), names);
    }
}
