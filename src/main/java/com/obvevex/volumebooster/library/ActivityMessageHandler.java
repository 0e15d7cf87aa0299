/*
 * Routes messages by their what code to actions on the AppExitHelper it was built with, and drops
 * every message once that helper's activity is finishing. Codes 0, 3, 4 and any unlisted code do
 * nothing.
 */
package com.obvevex.volumebooster.library;

import android.os.Handler;
import android.os.Message;

public class ActivityMessageHandler extends Handler {

    final AppExitHelper appExitHelper;

    ActivityMessageHandler(AppExitHelper appExitHelper) {
        this.appExitHelper = appExitHelper;
    }

    @Override
    public final void handleMessage(Message message) {
        // Checked for each message, so messages still queued when the activity starts finishing
        // are ignored.
        if (!this.appExitHelper.mActivity.isFinishing()) {
            switch (message.what) {
                case 0:
                    return;
                case 1:
                    boolean enabled;
                    // arg1 is read as a flag: only 1 gives true, so 0, 2 or -1 all give false.
                    if (message.arg1 == 1) {
                        enabled = true;
                    } else {
                        enabled = false;
                    }

                    AppExitHelper.notifyExitChoice(this.appExitHelper, enabled);
                    return;
                case 2:
                    AppPromotionUtils.showMoreApp(this.appExitHelper.mActivity);
                    return;
                case 3:
                case 4:
                default:
                    return;
                case 5:
                    if (AppPromotionUtils.isAdConfigEnabled(this.appExitHelper.mActivity)) {
                        ;
                    }
                    break;
                case 6:
                    enabled = true;
                    if (message.arg1 != 1) {
                        enabled = false;
                    }

                    AppExitHelper.applyExitChoice(this.appExitHelper, enabled);
                    break;
                case 11:
                    AppExitHelper.resetState(this.appExitHelper);
                    break;
                case 12:
                    // Code 0 posted back to this handler does nothing when it arrives, since case
                    // 0 just returns.
                    this.sendEmptyMessage(0);
                    break;
                case 13:
                    this.sendEmptyMessage(0);
                    break;
                // The loader reaches the activity through this handler and does its network and
                // file work on its own thread.
                case 14:
                    (new Thread(new AdListLoader(this))).start();
            }

        }
    }
}
