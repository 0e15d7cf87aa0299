/*
 * Starts the app over a media store holding two songs and checks the first screen it reaches: the
 * splash is hidden, the Boost tab is shown, the player service is bound, and the songs are sorted
 * by title. It then destroys the activity and checks that the service binding is released.
 */
package com.obvevex.volumebooster;

import android.view.View;
import android.widget.TextView;

import com.obvevex.volumebooster.model.SongsMusicStruct;
import com.obvevex.volumebooster.ui.screen.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends PhoneTestBase {
    @Test
    public void startsToTheMainScreenWithTheSongsOfTheMediaStore() throws Exception {
        // The songs are given out of title order, Beta before Alpha, so the list check below
        // proves sorting rather than insertion order.
        start("Beta", 40, "Alpha", 35);
        // Background work queued during start runs here, before the looper is advanced, so the
        // assertions see its results.
        background.runAll();
        idle(100);

        assertEquals(View.GONE, activity.findViewById(R.id.layoutSplash).getVisibility());
        assertEquals("Boost", ((TextView) activity.findViewById(R.id.tvTabName)).getText().toString());
        assertNotNull(MainActivity.musicService);
        List<String> titles = new ArrayList<>();
        for (SongsMusicStruct song : activity.songList) {
            titles.add(song.getNameSong());
        }
        assertEquals(List.of("Alpha", "Beta"), titles);

        // closing the screen lets go of the player service it bound
        controller.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }
}
