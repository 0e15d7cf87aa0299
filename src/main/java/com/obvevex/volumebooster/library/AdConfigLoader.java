/*
 * Builds the shared adItems list of AdItem entries from a promotion config JSON string and tells a
 * Handler when it is done. load clears the list, parses the text, then walks the ad0 to ad9
 * objects in up to four passes: one needing both "b" and "a" set to 1, one needing "b", one
 * needing "a", and one that always runs. Each pass looks only at ads whose package
 * AppPromotionUtils.isInstalled accepts, and tries a bundled drawable, BitmapCache and
 * UrlDownloader for an image. Entries are added only in the first pass; the other passes leave
 * downloaded bytes in BitmapCache. The loaded flag, set at the end, changes how the first pass
 * treats later calls.
 */
package com.obvevex.volumebooster.library;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the promotion config JSON:
{
b : 1/0
a : 1/0
ad0 .. ad9 {
    a1: title
    a2: package name
    a3: category
    a4: click url
    a5: icon name
    img: image url
}
}
 */
public class AdConfigLoader {
    /**
     * Shared state read elsewhere in the app. bFour and bFive are true only while the "b" and "a"
     * sections are being read, and loaded becomes true at the end of every call that gets through
     * parsing.
     */
    public static boolean bOne = false;
    public static boolean bTwo = false;
    public static boolean bThree = true;
    public static boolean bFour = false;
    public static boolean bFive = false;
    public static boolean loaded = false;
    public static ArrayList adListItems = new ArrayList();
    /**
     * A raw list, so readers must cast each element to AdItem, as the duplicate check in load
     * does.
     */
    public static ArrayList adItems = new ArrayList();// loaded AdItem entries
    public static boolean adListLoaded = false;
    private static final String TAG = AdConfigLoader.class.getName();
    private static AdConfigLoader instance;

    /**
     * Creates the one instance lazily on the first call and returns that same object afterwards;
     * load is static and works without it.
     */
    public static AdConfigLoader getInstance() {
        if(instance == null) {
            instance = new AdConfigLoader();
        }
        return instance;
    }

    /**
     * Rebuilds adItems from the config text and then reports to the handler. With no network it
     * returns at once, leaving adItems, loaded and the handler untouched. Image downloads run
     * synchronously on the calling thread, so the call blocks while they run.
     */
    public static void load(Activity mainActivity, String configJson, Handler handler) {
        if (!AppPromotionUtils.checkNetwork(mainActivity)) {
            return;
        }
        // Clearing first means entries from an earlier call never survive. adArrayList is the same
        // list object, so every add lands in adItems.
        adItems.clear();
        ArrayList adArrayList = adItems;
        // Null, empty, ";" or the full-width "；" skips parsing entirely; the call still ends by
        // setting loaded and sending 12 and 14, with adItems left empty.
        if (configJson != null && !configJson.equals("") && !configJson.equals(";") && !configJson.equals("；")) {
            // One cache object serves all four passes, so bytes stored by one pass can change the
            // branch a later pass takes for the same package.
            BitmapCache bitmapCache = BitmapCache.getInstance(mainActivity);
            try {
                // Text that is not a JSON object throws JSONException here and goes straight to
                // the catch, so no pass runs, but loaded, 12 and 14 still follow.
                JSONObject config = new JSONObject(configJson);
                // A missing "b" or any number other than 1 skips the first two passes; a value
                // that is not a number makes getInt throw JSONException, which ends parsing.
                if (config.has("b") && config.getInt("b") == 1) {
                    bFour = true;
                    if (config.has("a") && config.getInt("a") == 1) {
                        bFive = true;
                        // Keys ad0 to ad9 are tested one by one, so gaps are allowed and keys such
                        // as ad10 are never read.
                        for (int i = 0; i < 10; i++) {
                            if (config.has("ad" + i)) {
                                // A value that is not a JSON object throws ClassCastException,
                                // which the JSONException catch does not take; load then exits
                                // without setting loaded or sending 12 and 14.
                                JSONObject adObject = (JSONObject) config.get("ad" + i);
                                // get throws JSONException when any of the six fields is missing,
                                // which ends parsing with the entries added so far kept; a field
                                // that is not a string throws ClassCastException instead.
                                String title = (String) adObject.get("a1");
                                String category = (String) adObject.get("a3");
                                String adPackageName = (String) adObject.get("a2");
                                String adImageUrl = (String) adObject.get("img");
                                String adClickUrl = (String) adObject.get("a4");
                                String iconLocalName = (String) adObject.get("a5");
                                if (AppPromotionUtils.isInstalled(mainActivity, adPackageName)) {
                                    Bitmap iconBitmap = null;
                                    // A bundled icon applies only when a2 is one of
                                    // AppPackageLists.APP_PACKAGES; the drawable name is that
                                    // package with dots as underscores, so com.example.app looks
                                    // up com_example_app, and getIdentifier returning 0 means no
                                    // such drawable, leaving iconBitmap null.
                                    for (String packageName : AppPackageLists.APP_PACKAGES) {
                                        if (packageName.equals(adPackageName)) {
                                            int iconSourceId = mainActivity.getResources().getIdentifier(packageName.replace(".", "_"), "drawable", mainActivity.getPackageName());
                                            if (iconSourceId != 0) {
                                                iconBitmap = BitmapFactory.decodeResource(mainActivity.getResources(), iconSourceId);
                                            }
                                        }
                                    }
                                    if (iconBitmap == null) {
                                        // When contains is true, the img URL is downloaded and the
                                        // bytes both become the icon and are put into the cache; a
                                        // null or empty download leaves iconBitmap null, so this
                                        // ad gets no entry in this pass.
                                        if (bitmapCache.contains(adPackageName)) {
                                            byte[] adImageBytes = UrlDownloader.download(adImageUrl);
                                            if (adImageBytes != null && adImageBytes.length != 0) {
                                                iconBitmap = BitmapFactory.decodeByteArray(adImageBytes, 0, adImageBytes.length);
                                                bitmapCache.put(adPackageName, adImageBytes);
                                            }
                                        } else {
                                            // When contains is false, get is still tried; a
                                            // non-null bitmap from it or from hero_default means
                                            // this ad gets no entry, since only a null tempBitmap
                                            // leads to an add below and iconBitmap stays null.
                                            Bitmap tempBitmap = bitmapCache.get(adPackageName);
                                            // The bundled "hero_default" drawable is tried only
                                            // while loaded is false, that is, before any call has
                                            // reached the end of this method.
                                            if (tempBitmap == null && loaded == false) {
                                                tempBitmap = BitmapFactory.decodeResource(mainActivity.getResources(), AppPromotionUtils.getDrawableId(mainActivity, "hero_default"));
                                            }
                                            // Entries added in this block therefore hold a null
                                            // icon.
                                            if (tempBitmap == null) {
                                                // Not listed when the list already holds this
                                                // package, or a null or nameless entry.
                                                boolean showDefaultIcon = true;
                                                for (int k = 0; adArrayList != null && k < adArrayList.size(); k++) {
                                                    if (adArrayList.get(k) == null || (((AdItem) adArrayList.get(k)).packageName == null || ((AdItem) adArrayList.get(k)).packageName.equals("") || ((AdItem) adArrayList.get(k)).packageName.equals(adPackageName))) {
                                                        showDefaultIcon = false;
                                                        break;
                                                    }
                                                }
                                                if(showDefaultIcon) {
                                                    // Both branches add the same entry and differ only
                                                    // in message 13, which the handler receives before
                                                    // this call's 12 and 14.
                                                    if (loaded == false || AppExitHelper.shownApps.containsKey(adPackageName)) {
                                                        adArrayList.add(new AdItem(category, title, adPackageName, tempBitmap, adClickUrl, iconLocalName));
                                                    } else {
                                                        adArrayList.add(new AdItem(category, title, adPackageName, tempBitmap, adClickUrl, iconLocalName));
                                                        // Reached only while loaded is already true, so 13 is
                                                        // sent for each listed package that shownApps lacks.
                                                        loaded = true;
                                                        handler.sendEmptyMessage(13);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // A bundled or downloaded icon lists the entry with that icon.
                                    if (iconBitmap != null) {
                                        // Unlike the null-icon path, this add does not scan the
                                        // list, so two ad keys naming the same package give two
                                        // entries.
                                        adArrayList.add(new AdItem(category, title, adPackageName, iconBitmap, adClickUrl, iconLocalName));
                                    }
                                    Bitmap defaultIconBitmap = BitmapFactory.decodeResource(mainActivity.getResources(), AppPromotionUtils.getDrawableId(mainActivity, "hero_default"));
                                    if (defaultIconBitmap == null) {
                                        boolean showDefaultIcon = false;
                                        if (adArrayList != null && !adArrayList.isEmpty()) {
                                            adArrayList.get(0);
                                        }
                                        if (showDefaultIcon) {
                                            adArrayList.add(new AdItem(category, title, adPackageName, defaultIconBitmap, adClickUrl, iconLocalName));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    bFive = false;
                    // Runs whenever "b" is 1, whether "a" is 1 or not; it adds no entry, and what
                    // lasts from it is bytes written to bitmapCache.
                    for (int i = 0; i < 10; i++) {
                        if (config.has("ad" + i)) {
                            JSONObject adObject = (JSONObject) config.get("ad" + i);
                            String title = (String) adObject.get("a1");
                            String category = (String) adObject.get("a3");
                            String adPackageName = (String) adObject.get("a2");
                            String adImageUrl = (String) adObject.get("img");
                            String adClickUrl = (String) adObject.get("a4");
                            String iconLocalName = (String) adObject.get("a5");
                            if (AppPromotionUtils.isInstalled(mainActivity, adPackageName)) {
                                Bitmap iconBitmap = null;
                                for (int j = 0; j < 10; j++) {
                                    // Here the drawable name comes from the ad's a5 value with
                                    // dots turned to underscores, and the lookup is skipped when
                                    // a5 equals a2; a 0 id leaves iconBitmap null.
                                    if (!iconLocalName.equals(adPackageName)) {
                                        int iconSourceId = mainActivity.getResources().getIdentifier(iconLocalName.replace(".", "_"), "drawable", mainActivity.getPackageName());
                                        if (iconSourceId != 0) {
                                            iconBitmap = BitmapFactory.decodeResource(mainActivity.getResources(), iconSourceId);
                                        }
                                    }
                                }
                                if (iconBitmap == null) {
                                    // In this pass a download happens only when contains is true
                                    // for the package; a null or empty result puts nothing into
                                    // the cache.
                                    if (bitmapCache.contains(adPackageName)) {
                                        byte[] adImageBytes = UrlDownloader.download(adImageUrl);
                                        if (adImageBytes != null && adImageBytes.length != 0) {
                                            BitmapFactory.decodeByteArray(adImageBytes, 0, adImageBytes.length);
                                            bitmapCache.put(adPackageName, adImageBytes);
                                        }
                                    } else {
                                        bitmapCache.get(adPackageName);
                                        Bitmap tempBitmap = BitmapFactory.decodeResource(mainActivity.getResources(), AppPromotionUtils.getDrawableId(mainActivity, "hero_default"));
                                        if (tempBitmap == null) {
                                            boolean showDefaultIcon = false;
                                            if (adArrayList != null && !adArrayList.isEmpty()) {
                                                adArrayList.get(0);
                                            }
                                            if (showDefaultIcon) {
                                                adArrayList.add(new AdItem(category, title, adPackageName, tempBitmap, adClickUrl, iconLocalName));
                                            }
                                        }
                                    }
                                }
                                Bitmap defaultIconBitmap = BitmapFactory.decodeResource(mainActivity.getResources(), AppPromotionUtils.getDrawableId(mainActivity, "hero_default"));
                                if (defaultIconBitmap == null) {
                                    boolean showDefaultIcon = false;
                                    if (adArrayList != null && !adArrayList.isEmpty()) {
                                        adArrayList.get(0);
                                    }
                                    if (showDefaultIcon) {
                                        adArrayList.add(new AdItem(category, title, adPackageName, defaultIconBitmap, adClickUrl, iconLocalName));
                                    }
                                }
                            }
                        }
                    }
                }
                bFour = false;
                // The "a" section is tested independently of "b", so a config with only "a": 1
                // reaches this third pass and the fourth but never the first.
                if (config.has("a") && config.getInt("a") == 1) {
                    bFive = true;
                    for (int i = 0; i < 10; i++) {
                        if (config.has("ad" + i)) {
                            JSONObject adObject = (JSONObject) config.get("ad" + i);
                            String title = (String) adObject.get("a1");
                            String category = (String) adObject.get("a3");
                            String adPackageName = (String) adObject.get("a2");
                            String adImageUrl = (String) adObject.get("img");
                            String adClickUrl = (String) adObject.get("a4");
                            String iconLocalName = (String) adObject.get("a5");
                            if (AppPromotionUtils.isInstalled(mainActivity, adPackageName)) {
                                Bitmap iconBitmap = null;
                                for (int j = 0; j < 10; j++) {
                                    if (!iconLocalName.equals(adPackageName)) {
                                        int iconSourceId = mainActivity.getResources().getIdentifier(iconLocalName.replace(".", "_"), "drawable", mainActivity.getPackageName());
                                        if (iconSourceId != 0) {
                                            iconBitmap = BitmapFactory.decodeResource(mainActivity.getResources(), iconSourceId);
                                        }
                                    }
                                }
                                if (iconBitmap == null) {
                                    // This pass reverses the cache test of the others: a package
                                    // for which contains is true is not fetched, and bytes are
                                    // downloaded only when contains is false.
                                    if (bitmapCache.contains(adPackageName)) {
                                        bitmapCache.get(adPackageName);
                                        Bitmap tempBitmap = BitmapFactory.decodeResource(mainActivity.getResources(), AppPromotionUtils.getDrawableId(mainActivity, "hero_default"));
                                        if (tempBitmap == null) {
                                            boolean showDefaultIcon = false;
                                            if (adArrayList != null && !adArrayList.isEmpty()) {
                                                adArrayList.get(0);
                                            }
                                            if (showDefaultIcon) {
                                                adArrayList.add(new AdItem(category, title, adPackageName, tempBitmap, adClickUrl, iconLocalName));
                                            }
                                        }
                                    } else {
                                        // A null or empty download puts nothing for the package,
                                        // so the next load call takes this branch again.
                                        byte[] adImageBytes = UrlDownloader.download(adImageUrl);
                                        if (adImageBytes != null && adImageBytes.length != 0) {
                                            BitmapFactory.decodeByteArray(adImageBytes, 0, adImageBytes.length);
                                            bitmapCache.put(adPackageName, adImageBytes);
                                        }
                                    }
                                }
                                Bitmap defaultIconBitmap = BitmapFactory.decodeResource(mainActivity.getResources(), AppPromotionUtils.getDrawableId(mainActivity, "hero_default"));
                                if (defaultIconBitmap == null) {
                                    boolean showDefaultIcon = false;
                                    if (adArrayList != null && !adArrayList.isEmpty()) {
                                        adArrayList.get(0);
                                    }
                                    if (showDefaultIcon) {
                                        adArrayList.add(new AdItem(category, title, adPackageName, defaultIconBitmap, adClickUrl, iconLocalName));
                                    }
                                }
                            }
                        }
                    }
                }
                bFive = false;
                // Runs for every config that parses, even with neither "a" nor "b" set to 1; like
                // the second pass it adds no entry and downloads only when contains is true.
                for (int i = 0; i < 10; i++) {
                    if (config.has("ad" + i)) {
                        JSONObject adObject = (JSONObject) config.get("ad" + i);
                        String title = (String) adObject.get("a1");
                        String category = (String) adObject.get("a3");
                        String adPackageName = (String) adObject.get("a2");
                        String adImageUrl = (String) adObject.get("img");
                        String adClickUrl = (String) adObject.get("a4");
                        String iconLocalName = (String) adObject.get("a5");
                        if (AppPromotionUtils.isInstalled(mainActivity, adPackageName)) {
                            Bitmap iconBitmap = null;
                            for (int j = 0; j < 10; j++) {
                                if (!iconLocalName.equals(adPackageName)) {
                                    int iconSourceId = mainActivity.getResources().getIdentifier(iconLocalName.replace(".", "_"), "drawable", mainActivity.getPackageName());
                                    if (iconSourceId != 0) {
                                        iconBitmap = BitmapFactory.decodeResource(mainActivity.getResources(), iconSourceId);
                                    }
                                }
                            }
                            if (iconBitmap == null) {
                                if (bitmapCache.contains(adPackageName)) {
                                    byte[] adImageBytes = UrlDownloader.download(adImageUrl);
                                    if (adImageBytes != null && adImageBytes.length != 0) {
                                        BitmapFactory.decodeByteArray(adImageBytes, 0, adImageBytes.length);
                                        bitmapCache.put(adPackageName, adImageBytes);
                                    }
                                } else {
                                    bitmapCache.get(adPackageName);
                                    Bitmap tempBitmap = BitmapFactory.decodeResource(mainActivity.getResources(), AppPromotionUtils.getDrawableId(mainActivity, "hero_default"));
                                    if (tempBitmap == null) {
                                        boolean showDefaultIcon = false;
                                        if (adArrayList != null && !adArrayList.isEmpty()) {
                                            adArrayList.get(0);
                                        }
                                        if (showDefaultIcon) {
                                            adArrayList.add(new AdItem(category, title, adPackageName, tempBitmap, adClickUrl, iconLocalName));
                                        }
                                    }
                                }
                            }
                            Bitmap defaultIconBitmap = BitmapFactory.decodeResource(mainActivity.getResources(), AppPromotionUtils.getDrawableId(mainActivity, "hero_default"));
                            if (defaultIconBitmap == null) {
                                boolean showDefaultIcon = false;
                                if (adArrayList != null && !adArrayList.isEmpty()) {
                                    adArrayList.get(0);
                                }
                                if(showDefaultIcon) {
                                    adArrayList.add(new AdItem(category, title, adPackageName, defaultIconBitmap, adClickUrl, iconLocalName));
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // parsing stops at the first JSON error
            }
        }
        // Reached after any JSON error as well as on success, so the handler gets 12 then 14 even
        // when adItems is empty or only partly filled; a runtime exception inside the try skips
        // these lines.
        loaded = true;
        handler.sendEmptyMessage(12);
        handler.sendEmptyMessage(14);
    }
}
