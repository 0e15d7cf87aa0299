/*
 * Runs on a thread started by ActivityMessageHandler and rebuilds the shared list of ad entries
 * from a JSON config string. For each listed package that is not installed, it looks for an icon
 * in up to three places in turn: a drawable bundled with the app, the BitmapCache file, then a
 * download through UrlDownloader. Entries are gathered in a separate list and added to the shared
 * list only at the end, after which adListLoaded is set.
 */
package com.obvevex.volumebooster.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the ad config, sets the AdConfigLoader flags, and appends AdItems with icons to
 * AdConfigLoader.adListItems.
 */
public class AdListLoader implements Runnable {

    final ActivityMessageHandler handler;

    AdListLoader(ActivityMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        String config = "bbq";

        if (!config.equals("")) {
            AdConfigLoader.getInstance();
            Context context = this.handler.appExitHelper.mActivity;
            // Without a network nothing changes, and adListLoaded stays as it was.
            if (AppPromotionUtils.checkNetwork(context)) {

                // Cleared before parsing, so a failed parse leaves only the items gathered before
                // the failure.
                AdConfigLoader.adListItems.clear();

                // A config made only of a semicolon, ASCII or full-width, counts as empty: the
                // list stays cleared and adListLoaded is still set.
                if (!config.equals("") && !config.equals(";") && !config.equals("\uff1b")) {
                    ArrayList arrayList = AdConfigLoader.adListItems;
                    Collection loadedItems = new ArrayList<>();
                    // Icons are kept on disk by package name through BitmapCache, so a later run
                    // can skip the download.
                    BitmapCache bitmapCache = BitmapCache.getInstance(context);

                    try {
                        // Any JSONException from here on, such as a missing a2 or img key or a
                        // flag that is not a number, ends the loop; items gathered so far are
                        // still appended below.
                        JSONObject jsonObject = new JSONObject(config);
                        // eddad and edawd are true only when present and equal to 1, while bexit
                        // is true unless present with another value. For example {"bexit":0} makes
                        // bThree false, and {} leaves bThree true and bOne and bTwo false.
                        if (jsonObject.has("eddad") && jsonObject.getInt("eddad") == 1) {
                            AdConfigLoader.bOne = true;
                        } else {
                            AdConfigLoader.bOne = false;
                        }

                        if (jsonObject.has("edawd") && jsonObject.getInt("edawd") == 1) {
                            AdConfigLoader.bTwo = true;
                        } else {
                            AdConfigLoader.bTwo = false;
                        }

                        if (jsonObject.has("bexit") && jsonObject.getInt("bexit") != 1) {
                            AdConfigLoader.bThree = false;
                        } else {
                            AdConfigLoader.bThree = true;
                        }

                        // Only the keys ad0 to ad9 are read, so at most ten entries; a missing key
                        // such as ad3 is skipped.
                        for (int i = 0; i < 10; i++) {
                            if (jsonObject.has("ad" + i)) {
                                JSONObject adObject = (JSONObject) jsonObject.get("ad" + i);
                                String packageName = (String) adObject.get("a2");
                                // config now holds this entry's image URL; the JSON has already
                                // been parsed, so the original string is no longer needed.
                                config = (String) adObject.get("img");
                                // Entries for which isInstalled(context, packageName) is true are
                                // skipped.
                                if (!AppPromotionUtils.isInstalled(context, packageName)) {
                                    Bitmap bitmap = null;
                                    // Prefer an icon bundled as a drawable resource.
                                    for (String appPackage : AppPackageLists.APP_PACKAGES) {
                                        if (appPackage.equals(packageName)) {
                                            // Resource names cannot hold dots, so com.example.app
                                            // is looked up as the drawable com_example_app; an
                                            // identifier of 0 means no such resource.
                                            int identifier = context.getResources()
                                                    .getIdentifier(appPackage.replace(".", "_"), "drawable",
                                                    context.getPackageName());
                                            if (identifier != 0) {
                                                bitmap = BitmapFactory.decodeResource(context.getResources(),
                                                        identifier);
                                            }
                                        }
                                    }
                                    // No bundled icon: use the disk cache if it holds this
                                    // package, otherwise download it.
                                    if (bitmap == null) {
                                        if (bitmapCache.contains(packageName)) {
                                            // A cached icon is added here directly; bitmap stays
                                            // null, so the add below does not repeat it. If the
                                            // cached file cannot be decoded, the entry is dropped
                                            // and no download is tried.
                                            Bitmap cachedBitmap = bitmapCache.get(packageName);
                                            if (cachedBitmap != null) {
                                                for (int i2 = 0; arrayList != null && i2 < arrayList.size(); i2++) {
                                                    if (arrayList.get(i2) != null
                                                            || ((AdItem) arrayList.get(i2)).packageName == null
                                                            || ((AdItem) arrayList.get(i2)).packageName.equals("")
                                                            || ((AdItem) arrayList.get(i2)).packageName.equals(packageName)) {
                                                        Integer.valueOf(1);
                                                        break;
                                                    }
                                                }
                                                if (0 == 0) {
                                                    loadedItems.add(new AdItem("", "", packageName, cachedBitmap, "", ""));
                                                }
                                            }
                                        } else {
                                            // The downloaded bytes are stored under the package
                                            // name, so the next run takes the cached branch.
                                            byte[] imageBytes = UrlDownloader.download(config);
                                            if (imageBytes != null && imageBytes.length != 0) {
                                                bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                                                bitmapCache.put(packageName, imageBytes);
                                            }
                                        }
                                    }
                                    // Non-null only for a bundled or downloaded icon; a failed or
                                    // empty download leaves it null and the entry is dropped.
                                    Bitmap adBitmap = bitmap;
                                    if (adBitmap != null) {
                                        int index = 0;
                                        if (arrayList != null && index < arrayList.size()) {
                                            arrayList.get(index);
                                            Integer.valueOf(1);
                                        }
                                        if (0 == 0) {
                                            loadedItems.add(new AdItem("", "", packageName, adBitmap, "", ""));
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                    }

                    // New items reach the shared list in one step, after every entry has been
                    // processed.
                    arrayList.addAll(loadedItems);
                }
                // Set even when parsing failed or no items were added.
                AdConfigLoader.adListLoaded = true;
            }
        }
    }
}
