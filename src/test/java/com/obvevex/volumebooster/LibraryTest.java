/*
 * Exercises the library classes directly under Robolectric: the ad config loader, the image cache,
 * the store search, the URL downloader and crash reporting. The loader posts message codes to a
 * main-looper handler, which records them in order so a test can compare the whole sequence. Image
 * downloads go to one of two places: a port that refuses connections, or a local HttpServer
 * started by serve, whose request counter lets a test count the fetches. The before hook resets
 * the image cache's singleton and installs PKG, so every test starts with that package present.
 * The after hook stops any server and clears the session manager's static context, so no state
 * carries into the next test.
 */
package com.obvevex.volumebooster;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obvevex.volumebooster.library.AdConfigLoader;
import com.obvevex.volumebooster.library.AdItem;
import com.obvevex.volumebooster.library.AnalyticsCore;
import com.obvevex.volumebooster.library.AppPromotionUtils;
import com.obvevex.volumebooster.library.BitmapCache;
import com.obvevex.volumebooster.library.DefaultExceptionHandler;
import com.obvevex.volumebooster.library.PageTracker;
import com.obvevex.volumebooster.library.SessionManager;
import com.obvevex.volumebooster.library.UrlDownloader;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The library's promotion, download, analytics and storage classes, which no screen of the app reaches. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /** A promoted app that is installed, and one of the library's own packages. */
    private static final String PKG = "com.voulume.boostmusic.equalizer";
    /** Refuses connections at once, so each download from it fails. */
    private static final String NO_SERVER = "http://127.0.0.1:1/icon.png";

    /**
     * Holds the what code of every message the handler receives, in arrival order, including
     * repeats, because tests compare the full list.
     */
    private final List<Integer> messages = new ArrayList<>();
    /**
     * Bound to the main looper, so codes reach messages only when a test idles that looper's
     * shadow.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            messages.add(message.what);
        }
    };
    /**
     * An AtomicInteger because the server's exchange handler increments it on the server's own
     * thread, while the test thread reads it.
     */
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * Stays null unless serve ran, which is why the after hook checks it before stopping.
     */
    private HttpServer server;
    private Activity activity;

    @Before
    public void installThePromotedApp() throws Exception {
        // the image cache keeps the files of the first app that asks for it: this test's app
        Field cache = BitmapCache.class.getDeclaredField("sInstance");
        // The field is private and static; nulling it makes the next getInstance build a fresh
        // cache for this test's activity.
        cache.setAccessible(true);
        cache.set(null, null);
        // Built after the reset, so the first getInstance call in each test comes from this
        // activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        install(PKG);
    }

    /**
     * Only the package name is set; the shadow package manager then reports the package as
     * installed to the code under test.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @After
    public void stopTheServerAndForgetTheContext() {
        // The crash test sets this static context; clearing it keeps later tests from seeing a
        // destroyed activity's context.
        SessionManager.mContext = null;
        if (server != null) {
            // A delay of 0 stops the server at once, without waiting for open exchanges.
            server.stop(0);
        }
    }

    @Test
    public void theInstalledAppsOfTheConfigAreListedOnceAndTheLoaderReports() {
        // A second installed package, so both config entries pass the installed check.
        install("com.example.tuner");
        // The loader's static flag is set true before loading; the expected items and messages
        // below hold for that starting state.
        AdConfigLoader.loaded = true;
        // Both entries point at NO_SERVER, so every image fetch fails and the icons can stay null.
        AdConfigLoader.load(activity, "{\"b\": 1, \"a\": 1, \"ad0\": " + entry(PKG, NO_SERVER)
                + ", \"ad1\": " + entry("com.example.tuner", NO_SERVER) + "}", handler);
        // Delivers everything posted to the main looper, including the handler's messages.
        shadowOf(getMainLooper()).idle();
        // Two items in config order: ad0 (PKG), then ad1 (the tuner).
        assertEquals(2, AdConfigLoader.adItems.size());
        AdItem item = (AdItem) AdConfigLoader.adItems.get(0);
        assertEquals(PKG, item.packageName);
        // The title comes from the a1 field that entry writes.
        assertEquals("Equalizer", item.title);
        assertNull(item.icon);
        assertEquals("com.example.tuner", ((AdItem) AdConfigLoader.adItems.get(1)).packageName);
        // The exact order matters: two 13s, then 12, then 14.
        assertEquals(List.of(13, 13, 12, 14), messages);
    }

    @Test
    public void aDownloadedImageBecomesTheIconOfItsEntry() throws Exception {
        // The cached image is 3 pixels wide and the served one is 5 wide, so a width of 5 proves
        // the download replaced the cached image.
        BitmapCache.getInstance(activity).put(PKG, png(3));
        String url = serve(200, png(5));
        // The looper is not idled, so the assertions expect load to have filled adItems before it
        // returns.
        AdConfigLoader.load(activity, config(url), handler);
        assertEquals(1, AdConfigLoader.adItems.size());
        assertEquals(5, ((AdItem) AdConfigLoader.adItems.get(0)).icon.getWidth());
    }

    @Test
    public void aFailedImageDownloadEndsNoPass() throws Exception {
        BitmapCache.getInstance(activity).put(PKG, png(3));
        // An empty body makes serve send length -1, so the 404 comes back with no body.
        String url = serve(404, new byte[0]);
        AdConfigLoader.load(activity, config(url), handler);
        // the final pass, which runs for any config, asks for the cached entry's image again
        requests.set(0);
        // This config has no b or a keys, only ad0; a single request shows the image is asked for
        // again despite the earlier failure.
        AdConfigLoader.load(activity, "{\"ad0\": " + entry(PKG, url) + "}", handler);
        assertEquals(1, requests.get());
        shadowOf(getMainLooper()).idle();
        // Each load posts 12 then 14, so the failed download stops neither load from finishing.
        assertEquals(List.of(12, 14, 12, 14), messages);
    }

    @Test
    public void aBundledDrawableOfThePackageIsItsIcon() {
        // NO_SERVER makes the download fail, so a non-null icon can only come from the drawable
        // this activity's resources map to PKG.
        Activity bundled = Robolectric.buildActivity(BundledIconActivity.class).setup().get();
        AdConfigLoader.load(bundled, config(NO_SERVER), handler);
        assertEquals(1, AdConfigLoader.adItems.size());
        assertNotNull(((AdItem) AdConfigLoader.adItems.get(0)).icon);
    }

    @Test
    public void anImageIsCachedUnderAKeyWhoseCodedNameHasASlash() {
        BitmapCache cache = BitmapCache.getInstance(activity);
        // The key has a non-ASCII character; the width of 4 lets get confirm that the same image
        // came back.
        cache.put("Noël", png(4));
        assertTrue(cache.contains("Noël"));
        assertEquals(4, cache.get("Noël").getWidth());
    }

    @Test
    public void moreAppsSearchesTheStoreForThePublisher() {
        AppPromotionUtils.showMoreApp(activity);
        // Compares the full data string of the intent that showMoreApp started.
        assertEquals("market://search?q=pub:Example+Studio", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aDownloadOfUnknownLengthClosesItsConnection() throws Exception {
        // Port 0 lets the system pick a free port. A raw socket lets the response leave out any
        // length header.
        try (ServerSocket listener = new ServerSocket(0)) {
            // The download runs on its own thread because it blocks until the test thread answers.
            Thread download = new Thread(() -> UrlDownloader.download("http://127.0.0.1:" + listener.getLocalPort() + "/icon.png"));
            download.start();
            try (Socket socket = listener.accept()) {
                // With a 5-second read timeout, a downloader that never closes makes the read
                // throw instead of hanging the test.
                socket.setSoTimeout(5000);
                BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                // Reads the request's header lines up to the blank line that ends them.
                while (!request.readLine().isEmpty()) {
                }
                // no length: the body would run until the connection closes
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\nimage".getBytes());
                // -1 means the client closed its side after reading; if the connection stayed
                // open, the read would time out and throw.
                assertEquals(-1, request.read());
            }
            // Waits for the download thread to end before the listener is closed.
            download.join();
        }
    }

    @Test
    public void aCrashStoresTheErrorAndTheLastPage() throws Throwable {
        // Saved because constructing the core replaces the process-wide default handler.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Constructor<AnalyticsCore> constructor = AnalyticsCore.class.getDeclaredConstructor();
        // The constructor is not public, so reflection builds a fresh instance for this test.
        constructor.setAccessible(true);
        AnalyticsCore core = constructor.newInstance();
        // the core installs its crash handler for the whole process
        Thread.setDefaultUncaughtExceptionHandler(before);
        // Set before init; the after hook clears it again.
        SessionManager.mContext = activity.getApplicationContext();
        core.init(activity.getApplication());
        // Cleared before a tracker for this activity is attached; the last assertion compares
        // against whatever that tracker leaves in currentPage.
        PageTracker.currentPage = null;
        core.pageTracker = new PageTracker(activity);
        // The crash hook is called directly rather than by throwing, so no thread dies.
        core.onCrash(new IllegalStateException("boom"));
        // The events are stored as a JSON array string in these shared preferences; "[]" is used
        // if the key is absent.
        JSONArray events = new JSONArray(activity.getSharedPreferences("umeng_general_config", 0).getString("events", "[]"));
        // Two events are expected: the error first (error_source 1, message in context), then a
        // page event.
        assertEquals(2, events.length());
        assertEquals(1, events.getJSONObject(0).getInt("error_source"));
        assertTrue(events.getJSONObject(0).getString("context").contains("boom"));
        assertEquals(PageTracker.currentPage, events.getJSONObject(1).getString("page_name"));
    }

    @Test
    public void anUncaughtExceptionStillReachesTheHandlerInstalledBefore() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> reported = new ArrayList<>();
        // Installed before DefaultExceptionHandler is built, so that handler finds the recorder as
        // the one that was there before it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> reported.add(e));
        try {
            // The object is not kept; the test relies on its constructor installing itself as the
            // default handler.
            new DefaultExceptionHandler();
            RuntimeException crash = new RuntimeException("crash");
            // An exception that escapes a new thread goes to the default handler; join waits until
            // that handling is over.
            Thread thread = new Thread(() -> {
                throw crash;
            });
            thread.start();
            thread.join();
            // The very same exception object reached the recorder, exactly once.
            assertEquals(List.of(crash), reported);
        } finally {
            // Restores the earlier handler even if an assertion failed.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /** Has a drawable named after PKG, as the library's own packages may bundle one. */
    public static class BundledIconActivity extends Activity {
        @Override
        public Resources getResources() {
            Resources base = super.getResources();
            // Wraps the real resources so that only getIdentifier changes; every other lookup goes
            // to the base.
            return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public int getIdentifier(String name, String type, String packageName) {
                    // The drawable name is PKG with dots replaced by underscores, as in a.b.c
                    // becoming a_b_c; only that name maps to btn_close.
                    return name.equals(PKG.replace(".", "_")) ? R.drawable.btn_close : super.getIdentifier(name, type, packageName);
                }
            };
        }
    }

    /** Both sections on, and the entry ad0 for PKG. */
    private static String config(String image) {
        // Sets both the b and a keys to 1 and holds one entry, ad0, for PKG.
        return "{\"b\": 1, \"a\": 1, \"ad0\": " + entry(PKG, image) + "}";
    }

    private static String entry(String packageName, String image) {
        // The JSON is built by string concatenation, so the package name and image must not
        // contain quotes or backslashes.
        return "{\"a1\": \"Equalizer\", \"a2\": \"" + packageName + "\", \"a3\": \"Music\", \"a4\": \"market://details?id="
                + packageName + "\", \"a5\": \"equalizer\", \"img\": \"" + image + "\"}";
    }

    private static byte[] png(int width) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Tests tell images apart by width alone; the height is always 2.
        Bitmap.createBitmap(width, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A local server that answers every request with this status and body; returns an image URL on it. */
    private String serve(int status, byte[] body) throws IOException {
        // Port 0 picks a free port, and a backlog of 0 lets the system choose.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // For HttpServer, a length of -1 means no body and 0 would mean chunked, so empty
            // bodies map to -1.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The "/" context handles every path, so the path in the returned URL only shapes the URL.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png";
    }
}
