/*
 * Shows a single promo image sized from the screen and opens a target link when the image is
 * tapped. The constructor only stores the image URL, target URL and cancelable flag. onCreate
 * builds the ImageView, starts an asynchronous download whose result DialogImageCallback sets on
 * the view, and attaches DialogClickListener. show displays the dialog only when both URLs are
 * non-empty, logging an event first. Static accessors let the two helper classes reach the
 * context, the image view and the link action.
 */
package com.alvelio.master.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvelio.master.util.BitmapDownloader;
import com.alvelio.master.util.DebugLog;
import com.alvelio.master.util.DeviceUtils;
import com.alvelio.master.util.EventLogger;

public class PromoDialog extends Dialog {

	/**
	 * Static flag shared by all instances; the constructor flips it when DebugLog.sequence is
	 * non-zero, and onCreate increments that counter when the flag is set.
	 */
	public static boolean inited;
	private Context context;
	private String imageUrl;
	private ImageView imageView;
	private String targetUrl;
	/**
	 * Passed to setCancelable in onCreate, deciding whether the user can cancel the dialog.
	 */
	private boolean dismissable;
	/**
	 * Four entries: index 3 is the Intent action in openLink, and the other three are show's event
	 * arguments.
	 */
	private static final String[] strings;

	// Decodes the obfuscated string table
	static {
		// Segments come from a first source, then from a second one whose first length is 11,
		// filling the four slots in order.
		String[] decoded = new String[4];
		int length = "".length();
		char separator = 6;
		int count = 0;
		String original = "";
		int offset = -1;
		outer:
		while (true) {
			int start = offset + 1;
			String part = original.substring(start, start + separator);
			boolean first = true;
			while (true) {
				char[] separated = part.toCharArray();
				int counter = separated.length;
				for (int i = 0; counter > i; i++) {
					char symbol = separated[i];
					switch (i % 7) {
						case 0:
							symbol = (char) (symbol ^ 126);
							break;
						case 1:
							symbol = (char) (symbol ^ 33);
							break;
						case 2:
							symbol = (char) (symbol ^ 104);
							break;
						case 3:
							symbol = (char) (symbol ^ 79);
							break;
						case 4:
							symbol = (char) (symbol ^ 110);
							break;
						case 5:
							symbol = (char) (symbol ^ 19);
							break;
						case 6:
							symbol = (char) (symbol ^ 37);
							break;
					}
					separated[i] = symbol;
				}
				String str = new String(separated);
				str = str.intern();
				int next;
				if (first) {
					decoded[count++] = str;
					offset = start + separator;
					if (offset < length) {
						separator = original.charAt(offset);
						continue outer;
					}
					// continue with the second encoded block
					original = "";
					length = "".length();
					next = -1;
					separator = 11;
				} else {
					decoded[count++] = str;
					next = start + separator;
					if (next >= length) {
						break outer;
					}
					separator = original.charAt(next);
				}
				start = next + 1;
				part = original.substring(start, start + separator);
				first = false;
			}
		}
		strings = decoded;
	}

	public PromoDialog(Context context, String url, String targetUrl,
			boolean dismissable) {
		super(context);
		boolean backup = inited;
		this.context = context;
		this.imageUrl = url;
		this.targetUrl = targetUrl;
		this.dismissable = dismissable;
		// With sequence at zero the flag keeps its value; otherwise each construction toggles it,
		// e.g. false becomes true.
		if (DebugLog.sequence == 0)
			return;
		inited = !backup;
	}

	static ImageView getImageView(PromoDialog dialog) {
		return dialog.imageView;
	}

	private void openLink() {
		// A null or empty target starts no intent, so a tap then only sends the click event.
		if (targetUrl != null && !targetUrl.equals("")) {
			Intent intent = new Intent(strings[3]);
			// The target URL becomes the intent's data, and the intent is started from the stored
			// context.
			intent.setData(Uri.parse(targetUrl));
			context.startActivity(intent);
		}
	}

	static Context getDialogContext(PromoDialog dialog) {
		return dialog.context;
	}

	static void openLink(PromoDialog dialog) {
		dialog.openLink();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The flag is read before super.onCreate, so the increment at the end depends on its value
		// when creation starts.
		boolean restored = inited;
		super.onCreate(savedInstanceState);

		// The no-title feature must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(dismissable);
		imageView = new ImageView(context);

		// The image area is two thirds of the screen width and half its height, e.g. 1080x1920
		// gives 720x960; multiplying before dividing keeps 2*1080/3 at exactly 720.
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
				2 * DeviceUtils.getScreenWidth() /3, DeviceUtils.getScreenHeight() / 2);

		PromoDialog.this.setContentView(imageView, layout);
		// The download runs on the shared thread pool, so onCreate returns without waiting, and
		// the bitmap appears later through DialogImageCallback.
		new BitmapDownloader(context, imageUrl, new DialogImageCallback(this))
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		// FIT_XY stretches the bitmap to fill the view without keeping its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setOnClickListener(new DialogClickListener(this));

		if (restored) {
			DebugLog.sequence ++;
		}
	}

	@Override
	public void show() {
		// Both URLs must be non-null and non-empty; otherwise show returns without logging or
		// displaying anything.
		if (targetUrl!=null && imageUrl!=null && (!targetUrl.equals("")) && (!imageUrl.equals(""))) {
			EventLogger.logEvent(context, strings[1],
					strings[0], strings[2]);
			super.show();
		}
	}
}
