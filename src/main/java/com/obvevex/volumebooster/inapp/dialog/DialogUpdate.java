package com.obvevex.volumebooster.inapp.dialog;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.obvevex.volumebooster.R;
import com.obvevex.volumebooster.dialogs.UpdateVersionDialog;
import com.obvevex.volumebooster.inapp.remote.InAppServer;
import com.obvevex.volumebooster.ui.screen.MainActivity;

/**
 * Offers the update that the update service knows, when it is newer than this app.
 */
public class DialogUpdate {

    /**
     * Asks the update service for the newest version. If it is above this app's versionCode, the
     * update dialog opens on MainActivity (the dialog needs it) with the store link; a forced
     * update keeps Cancel from closing it.
     */
    public static void showDialogUpdate(final Activity activity) {
        InAppServer.getUpdate(activity, updateObject -> {
            if (updateObject == null || !(activity instanceof MainActivity) || activity.isFinishing()) {
                return;
            }
            int versionCode;
            try {
                versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                return;
            }
            if (updateObject.getVersion_new() > versionCode) {
                UpdateVersionDialog updateVersionDialog = new UpdateVersionDialog(activity,
                        activity.getString(R.string.update_version_content), updateObject.getLink_action(),
                        (MainActivity) activity);
                updateVersionDialog.setCheckForceDismiss(!updateObject.isForce());
                updateVersionDialog.show();
            }
        });
    }
}
