package com.obvevex.volumebooster;

import android.view.View;
import android.widget.TextView;

import com.obvevex.volumebooster.model.SongsMusicStruct;
import com.obvevex.volumebooster.ui.screen.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends PhoneTestBase {
    @Test
    public void startsToTheMainScreenWithTheSongsOfTheMediaStore() throws Exception {
        start("Beta", 40, "Alpha", 35);
        background.runAll();
        idle(100);

        assertEquals(View.GONE, activity.findViewById(R.id.layoutSplash).getVisibility());
        assertEquals("Boost", ((TextView) activity.findViewById(R.id.tvTabName)).getText().toString());
        assertNotNull(MainActivity.fInterfff);
        List<String> titles = new ArrayList<>();
        for (SongsMusicStruct song : activity.zwArrayList) {
            titles.add(song.getNameSong());
        }
        assertEquals(List.of("Alpha", "Beta"), titles);
    }
}
