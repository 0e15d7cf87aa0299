/*
 * Exercises the equalizer, bass, stereo and visualizer controls by clicking and touching views in
 * MainActivity. Each result is read back from the default SharedPreferences and from the
 * AudioEffect objects held by MusicService, which are reached by reflection through the activity's
 * static binder. The click, touch and picking helpers each advance the looper 100 ms after acting,
 * so posted work and popups settle before the assertions. restart destroys the activity and starts
 * a fresh one over the same Music folder, so the persistence checks see only what was saved to
 * preferences.
 */
package com.obvevex.volumebooster;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.obvevex.volumebooster.device.Phone;
import com.obvevex.volumebooster.effectCircle.CircleBarIn;
import com.obvevex.volumebooster.library.AnimVisualizer;
import com.obvevex.volumebooster.library.VisualizerLibView;
import com.obvevex.volumebooster.service.MusicService;
import com.obvevex.volumebooster.sharef.MySharePrefer;
import com.obvevex.volumebooster.ui.fragments.ScreenEffectFragment;
import com.obvevex.volumebooster.ui.screen.FullScreenVisualizerActivity;
import com.obvevex.volumebooster.ui.screen.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The equalizer (page 3), bass and stereo (page 4) and the visualizer (page 0 and full screen). */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest extends PhoneTestBase {

    @Test
    public void equalizerPowerAndPresetsReachTheServiceInBandOrder() throws Exception {
        start("Alpha", 40);
        page(3);
        Equalizer equalizer = (Equalizer) effect("equalizer");
        // Power is on at start, so preset levels reach the effect straight away.
        assertTrue(equalizer.getEnabled());

        // Row 3 of the drop-down is Dance; its five band levels, in millibels, are read back in
        // band order.
        pick(3);
        assertEquals("Dance", text(R.id.tvSpinner));
        short[] dance = {1358, 0, 454, 912, 223};
        assertArrayEquals(dance, levels(equalizer));

        // Power off disables the effect, stores false under KEY_EQ_ON_OFF and flattens all five
        // bands to 0; power on must restore the Dance levels rather than leave them flat.
        click(R.id.cbPower);
        assertFalse(equalizer.getEnabled());
        assertFalse(prefs().getBoolean("KEY_EQ_ON_OFF", true));
        assertArrayEquals(new short[5], levels(equalizer));
        click(R.id.cbPower);
        assertTrue(equalizer.getEnabled());
        assertTrue(prefs().getBoolean("KEY_EQ_ON_OFF", false));
        assertArrayEquals(dance, levels(equalizer));

        // Saving is refused while a built-in preset such as Dance is shown; only the toast text is
        // checked.
        click(R.id.btnSave);
        assertEquals(activity.getString(R.string.equalizer_save_disable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customLevelsAreSavedInBandOrderAndComeBackWithCustomAndAfterARestart() throws Exception {
        start("Alpha", 40);
        page(3);
        // the 910 Hz bar to the top, the 3 kHz bar a quarter up
        drag(R.id.vbEq2, 0);
        drag(R.id.vbEq3, 0.75f);
        // Any drag switches the label to Custom.
        assertEquals("Custom", text(R.id.tvSpinner));
        short[] custom = new short[5];
        for (int band = 0; band < 5; band++) {
            // Custom levels are kept in five int keys, one per band index; -1 is returned only if
            // a key is missing.
            custom[band] = (short) prefs().getInt("KEY_EQ_MODE_CUSTOM_" + band, -1);
        }
        // A touch at the top of a bar gives 1500. Releasing at 0.75 of the height from the top
        // lands below the middle of the bar, so band 3 becomes negative.
        assertEquals(1500, custom[2]);
        assertTrue(custom[3] < 0);
        assertArrayEquals(custom, levels((Equalizer) effect("equalizer")));

        // Row 0 is a preset with its own levels; row 9 is Custom, and picking it must reapply the
        // stored custom levels rather than lose them.
        pick(0);
        assertArrayEquals(new short[]{689, 223, 0, 223, 689}, levels((Equalizer) effect("equalizer")));
        pick(9);
        assertArrayEquals(custom, levels((Equalizer) effect("equalizer")));

        // After the restart, the label, the signed band texts and the effect are all rebuilt from
        // preferences, so the fresh equalizer has to be set to the custom levels again.
        restart();
        page(3);
        assertEquals("Custom", text(R.id.tvSpinner));
        // Positive levels are shown with a leading plus; a negative level keeps the minus that
        // String.valueOf gives it.
        assertEquals("+1500", text(R.id.tvEq2));
        assertEquals(String.valueOf(custom[3]), text(R.id.tvEq3));
        assertArrayEquals(custom, levels((Equalizer) effect("equalizer")));
    }

    @Test
    public void savedPresetsAreListedAndPickedBackAndAUsedNameIsRefused() throws Exception {
        start("Alpha", 40);
        page(3);
        Equalizer equalizer = (Equalizer) effect("equalizer");
        drag(R.id.vbEq2, 0);
        // The levels are read from the effect, not from preferences, so they can be compared after
        // the saved rows are picked later.
        short[] loud = levels(equalizer);
        // Saving under a name labels the current levels with that name.
        name(R.id.btnSave, "Loud", R.id.tvEqOk);
        assertEquals("Loud", text(R.id.tvSpinner));
        assertEquals(activity.getString(R.string.equalizer_save_done), ShadowToast.getTextOfLatestToast());
        drag(R.id.vbEq3, 0.75f);
        short[] soft = levels(equalizer);
        name(R.id.btnSave, "Soft", R.id.tvEqOk);

        // An already saved name, a built-in preset name and an empty name are each refused: the
        // dialog stays open and the fail toast is shown.
        for (String used : new String[]{"Loud", "Rock", ""}) {
            Dialog dialog = name(R.id.btnSave, used, R.id.tvEqOk);
            assertTrue(dialog.isShowing());
            assertEquals(activity.getString(R.string.equalizer_name_fail), ShadowToast.getTextOfLatestToast());
            // Each dialog is dismissed by hand, so the next round finds its own dialog as the
            // latest.
            dialog.dismiss();
        }
        // None of the refused names reached the preference that getEQMode2 reads.
        assertEquals("", MySharePrefer.getEQMode2());

        // Picking Dance first makes the later picks real changes; the saved presets follow the
        // built-in rows and Custom, at rows 10 and 11, in the order they were saved.
        pick(3);
        assertEquals("Loud", pick(10));
        assertEquals("Loud", text(R.id.tvSpinner));
        assertArrayEquals(loud, levels(equalizer));
        assertEquals("Soft", pick(11));
        assertArrayEquals(soft, levels(equalizer));
    }

    @Test
    public void aSavedPresetIsRenamedAndDeletedAndThePageOpensAfterARestart() throws Exception {
        start("Alpha", 40);
        page(3);
        // With nothing saved, Edit only shows the disabled toast.
        click(R.id.btnEdit);
        assertEquals(activity.getString(R.string.equalizer_edit_disable), ShadowToast.getTextOfLatestToast());
        drag(R.id.vbEq2, 0);
        name(R.id.btnSave, "A", R.id.tvEqOk);
        drag(R.id.vbEq3, 0.75f);
        // B's levels include both drags; they are compared again after the restart below.
        short[] b = levels((Equalizer) effect("equalizer"));
        name(R.id.btnSave, "B", R.id.tvEqOk);

        // Row 10 is A, the first saved preset.
        pick(10);
        // Renaming A to B, a name already used, is refused and leaves the dialog open.
        assertTrue(name(R.id.btnEdit, "B", R.id.tvEqOk).isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // Renaming A to C rewrites the first saved slot, whose stored string begins with the name
        // followed by a comma.
        name(R.id.btnEdit, "C", R.id.tvEqOk);
        assertEquals("C", text(R.id.tvSpinner));
        assertTrue(MySharePrefer.getEQMode().startsWith("C,"));
        // Delete in the same dialog empties that slot and falls back to Custom.
        name(R.id.btnEdit, "C", R.id.tvEqDelete);
        assertEquals("Custom", text(R.id.tvSpinner));
        assertEquals("", MySharePrefer.getEQMode());

        // D takes the free first slot and is listed before B, as at the next start
        name(R.id.btnSave, "D", R.id.tvEqOk);
        // pick returns the name on the row, so with D in the first slot, row 11 must be B.
        assertEquals("B", pick(11));
        pick(10);
        // D is deleted again, emptying the first slot.
        name(R.id.btnEdit, "D", R.id.tvEqDelete);

        // B is now the first saved mode in the list, and comes back at the next start
        assertEquals("B", pick(10));
        // The saved mode on show, B, is what the next start restores, levels included.
        restart();
        page(3);
        assertEquals("B", text(R.id.tvSpinner));
        assertArrayEquals(b, levels((Equalizer) effect("equalizer")));

        // deleting the shown mode leaves Custom for the next start
        name(R.id.btnEdit, "B", R.id.tvEqDelete);
        restart();
        page(3);
        assertEquals("Custom", text(R.id.tvSpinner));
    }

    @Test
    public void bassAndStereoSwitchesAndDialsSetTheEffects() throws Exception {
        start("Alpha", 40);
        page(4);
        // Bass and stereo go through the same checks; only the view ids, the service field names
        // and the preference keys differ.
        checkEffect(R.id.ivBassOnOff, R.id.circleBarInBass, "bassBoost", "KEY_BASS_ON_OFF", "KEY_BASS_VALUE");
        checkEffect(R.id.ivStereoOnOff, R.id.circleBarInStereo, "virtualizer",
                "KEY_STEREO_ON_OFF", "KEY_STEREO_VALUE");

        // stereo off and bass on at the next start: the page shows both dials as saved
        click(R.id.ivStereoOnOff);
        // The saved degrees are read before the restart so they can be compared with the rebuilt
        // dials.
        float bass = prefs().getFloat("KEY_BASS_VALUE", 0);
        float stereo = prefs().getFloat("KEY_STEREO_VALUE", 0);
        restart();
        page(4);
        CircleBarIn bassDial = activity.findViewById(R.id.circleBarInBass);
        CircleBarIn stereoDial = activity.findViewById(R.id.circleBarInStereo);
        assertEquals(bass, bassDial.getDegree(), 0);
        assertEquals(stereo, stereoDial.getDegree(), 0);
        // Turning the stereo dial while stereo is off must leave its degree unchanged.
        turn(stereoDial);
        assertEquals(stereo, stereoDial.getDegree(), 0);
        assertTrue(((AudioEffect) effect("bassBoost")).getEnabled());
        // The restored bass strength follows the saved degrees, as degrees / 360 * 1000 cast to
        // short: for example, 140 degrees gives 388.
        assertEquals((short) (bass / 360 * 1000), strength((AudioEffect) effect("bassBoost")));
        assertFalse(((AudioEffect) effect("virtualizer")).getEnabled());
    }

    @Test
    public void theEffectPagesPulseLoopsEndWithItsViewAndStartWithTheNext() throws Exception {
        start("Alpha", 40);
        page(4);
        Fragment effects = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ScreenEffectFragment).findFirst().get();
        // The page's two pulse handlers are read from private fields; both have message 0 queued
        // while the view exists.
        Handler bass = (Handler) field(effects, "handler");
        Handler stereo = (Handler) field(effects, "handler1");
        assertTrue(bass.hasMessages(0) && stereo.hasMessages(0));
        // two pages away the pager destroys the page's view
        page(2);
        assertNull(effects.getView());
        // Once the view is gone, neither handler may still hold message 0.
        assertFalse(bass.hasMessages(0) || stereo.hasMessages(0));
        page(4);
        // The field is read again instead of reusing the old reference, so the check holds whether
        // the page keeps its handler or replaces it.
        assertTrue(((Handler) field(effects, "handler")).hasMessages(0));
    }

    /** A dial's turn saves its degrees and sets strength degrees/360*1000; off gives 0. */
    private void checkEffect(int onOff, int dialId, String name, String onKey, String valueKey)
            throws Exception {
        AudioEffect effect = (AudioEffect) effect(name);
        CircleBarIn dial = activity.findViewById(dialId);
        // Both effects start enabled.
        assertTrue(effect.getEnabled());
        turn(dial);
        float degrees = prefs().getFloat(valueKey, 0);
        assertEquals(dial.getDegree(), degrees, 0);
        // The quarter turn made by turn() is stored as about 140 degrees, checked within 2.
        assertEquals(140, degrees, 2);
        assertEquals((short) (degrees / 360 * 1000), strength(effect));

        click(onOff);
        assertFalse(effect.getEnabled());
        assertFalse(prefs().getBoolean(onKey, true));
        assertEquals(0, strength(effect));
        // A turn while the effect is off leaves the saved degrees unchanged.
        turn(dial);
        assertEquals(degrees, prefs().getFloat(valueKey, 0), 0);

        // Switching back on restores the strength from the saved degrees instead of 0.
        click(onOff);
        assertTrue(effect.getEnabled());
        assertTrue(prefs().getBoolean(onKey, false));
        assertEquals((short) (degrees / 360 * 1000), strength(effect));
    }

    @Test
    public void visualizerStylesWrapAndAreSavedAndTheColourButtonShowsInStyleTwo() throws Exception {
        start("Alpha", 40);
        page(0);
        // The first style hides the colour button.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ivChangeColor).getVisibility());
        // Left from style 0 wraps to style 2, the last, which is the only style that shows the
        // colour button.
        click(R.id.ivLeft);
        assertEquals(2, prefs().getInt("KEY_VISUALIZER_VIEW_IND", -1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivChangeColor).getVisibility());
        int colour = visualizerView().colorIndex;
        click(R.id.ivChangeColor);
        // The colour index steps through seven values, wrapping from 6 back to 0.
        assertEquals((colour + 1) % 7, visualizerView().colorIndex);
        click(R.id.ivRight);
        // Right from style 2 wraps to 0, and a further right gives 1; the button is hidden in
        // both.
        assertEquals(0, prefs().getInt("KEY_VISUALIZER_VIEW_IND", -1));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ivChangeColor).getVisibility());
        click(R.id.ivRight);
        assertEquals(1, prefs().getInt("KEY_VISUALIZER_VIEW_IND", -1));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ivChangeColor).getVisibility());

        // the page built again in style 2 shows the colour button
        click(R.id.ivRight);
        // Moving two pages away and back makes the pager rebuild page 0, so the button's
        // visibility must come from the saved style rather than from the click.
        page(2);
        idle(1000);
        page(0);
        idle(1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivChangeColor).getVisibility());
    }

    @Test
    public void fullScreenOpensWhilePlayingWithTheStyleAndColourAndItsArrowsWrap() throws Exception {
        start("Alpha", 40);
        page(0);
        // Style 2 and a changed colour make the intent extras differ from their defaults.
        click(R.id.ivLeft);
        click(R.id.ivChangeColor);
        View fullScreen = activity.findViewById(R.id.ivFullScreen);
        // Full screen stays disabled until playback starts; idling 500 ms lets playback begin.
        assertFalse(fullScreen.isEnabled());
        click(R.id.btnPlayPause);
        idle(500);
        assertTrue(fullScreen.isEnabled());

        fullScreen.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenVisualizerActivity.class.getName(), intent.getComponent().getClassName());
        // FULL_IND carries the style and ANIM2_COLOR_IND the colour index to the full-screen
        // activity.
        assertEquals(2, intent.getIntExtra("FULL_IND", -1));
        assertEquals(visualizerView().colorIndex, intent.getIntExtra("ANIM2_COLOR_IND", -1));

        FullScreenVisualizerActivity full =
                Robolectric.buildActivity(FullScreenVisualizerActivity.class, intent).setup().get();
        // The animation view is found by type among the layout's direct children.
        AnimVisualizer anim = child(full.findViewById(R.id.layoutFullScreen), AnimVisualizer.class);
        assertEquals(2, anim.mode);
        // The arrows wrap here too: right from 2 gives 0, and left from 0 gives 2.
        full.findViewById(R.id.ivRight).performClick();
        assertEquals(0, anim.mode);
        full.findViewById(R.id.ivLeft).performClick();
        assertEquals(2, anim.mode);
        full.findViewById(R.id.ivClose).performClick();
        assertTrue(full.isFinishing());
    }

    /** Closes the app and starts it again with a new service, whose equalizer starts flat. */
    private void restart() {
        // The old activity is destroyed first, releasing its service binding, before the app
        // starts again over the same Music folder, so the same songs are found.
        controller.pause().stop().destroy();
        controller = Phone.start(new File(folder.getRoot(), "Music"));
        activity = controller.get();
        // Idling lets the new start finish before any page is opened.
        idle(100);
    }

    private void page(int page) {
        // Steps one page at a time with the arrow buttons until the pager shows the wanted page;
        // the loop only ends if the arrows can reach that page.
        while (activity.customViewPager.getCurrentItem() != page) {
            click(activity.customViewPager.getCurrentItem() < page ? R.id.btnRight : R.id.btnLeft);
        }
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling 100 ms lets work posted by the click run before the caller checks anything.
        idle(100);
    }

    private SharedPreferences prefs() {
        // These are the same default preferences the app writes, as the keys read in the tests
        // show.
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /** Chooses a row of the equalizer's drop-down and gives back the name that the row lists. */
    private String pick(int position) {
        // The drop-down opens as a popup window, and its list is taken from the latest popup the
        // application shadow recorded.
        click(R.id.ivSpinner);
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lvSpinner);
        // performItemClick runs the list's item listener for the row without a row view; the
        // returned name comes from the adapter, not from the screen.
        list.performItemClick(null, position, position);
        idle(100);
        return (String) list.getAdapter().getItem(position);
    }

    /** Opens the name dialog with Save or Edit, types a name and presses one of its buttons. */
    private Dialog name(int opener, String name, int button) {
        click(opener);
        // The latest dialog is the one the opener just showed, provided it opened one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etEqName)).setText(name);
        // The dialog is returned so callers can see whether it stayed open after a refused name.
        dialog.findViewById(button).performClick();
        idle(100);
        return dialog;
    }

    /** Puts a finger on a band bar, a part of its height from the top, and lifts it there. */
    private void drag(int id, float part) {
        View bar = activity.findViewById(id);
        // A part of 0 touches the top of the bar; 0.75 touches a quarter of its height above the
        // bottom.
        float y = bar.getHeight() * part;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // DOWN, MOVE and UP all happen at the same point, in the horizontal middle of the bar,
            // with event times of 0.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.getWidth() / 2f, y, 0));
        }
        idle(100);
    }

    /** Turns a dial a quarter clockwise, from below its centre to its left. */
    private void turn(View dial) {
        long now = SystemClock.uptimeMillis();
        // The very large coordinates put the finger far below the dial, then far to its left,
        // whatever the dial's size.
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 100000, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, -100000, 0, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, -100000, 0, 0));
        idle(100);
    }

    private VisualizerLibView visualizerView() {
        return child(activity.findViewById(R.id.layoutVisualizer), VisualizerLibView.class);
    }

    /**
     * Only direct children are searched; when none matches, the AssertionError fails the test and
     * names the type.
     */
    private static <T> T child(ViewGroup layout, Class<T> type) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (type.isInstance(layout.getChildAt(i))) {
                return type.cast(layout.getChildAt(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static short[] levels(Equalizer equalizer) {
        short[] levels = new short[5];
        // Reads bands 0 to 4, matching the five levels in each preset array used above.
        for (short band = 0; band < 5; band++) {
            levels[band] = equalizer.getBandLevel(band);
        }
        return levels;
    }

    private static short strength(AudioEffect effect) {
        // Only BassBoost and Virtualizer are handled; any other effect would fail the cast to
        // Virtualizer.
        return effect instanceof BassBoost ? ((BassBoost) effect).getRoundedStrength()
                : ((Virtualizer) effect).getRoundedStrength();
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField finds only fields declared on the owner's own class, not inherited
        // ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** An effect that the service owns, read through the binder that the app holds. */
    private static Object effect(String name) throws Exception {
        // The binder's this$0 field holds the MusicService it belongs to; the named effect field
        // is then read from that service.
        Field service = MainActivity.musicService.getClass().getDeclaredField("this$0");
        service.setAccessible(true);
        Field field = MusicService.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(service.get(MainActivity.musicService));
    }
}
