/*
 * Makes sure the app holds READ_EXTERNAL_STORAGE and RECORD_AUDIO before it is used. On API below
 * 23, or when both are already granted, onCreate finishes at once with RESULT_OK; otherwise it
 * shows the request layout, where OK asks for both and Cancel finishes with RESULT_CANCELED.
 * onRequestPermissionsResult saves 1111 under "ENABLE_PERMISSION" when all are granted and 1234
 * otherwise, or opens the app's system settings page when a permission is denied with no
 * rationale. Coming back from settings with request code 11111 saves 1111 when both are now held,
 * or asks again.
 */
package com.obvevex.volumebooster.ui.screen;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.obvevex.volumebooster.R;
import com.obvevex.volumebooster.controls.PreferentUtil;

public class PermissionActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = PermissionActivity.class.getName();
    private static final int CONSTANTS_REQUEST_PERMISSION_READ = 12345;
    /**
     * Must equal the literal 11111 passed to startActivityForResult in openSettingsPermission, or
     * the return from settings falls to the default case.
     */
    private static final int REQUEST_APP_SETTINGS = 11111;

    /**
     * Lists the same two permissions that requestPermissionReadStorage asks for; hasPermissions
     * checks this array before opening settings and after coming back from it.
     */
    private static final String[] requiredPermissionsCamera = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final boolean comAndroidO = Build.VERSION.SDK_INT == 26;
        // On API 26, report target SDK 26 while super.onCreate runs, then restore it
        if (comAndroidO) {
            ApplicationInfo ai = getApplicationInfo();
            int originalApi = ai.targetSdkVersion;
            ai.targetSdkVersion = 26;
            super.onCreate(savedInstanceState);
            ai.targetSdkVersion = originalApi;
        } else {
            super.onCreate(savedInstanceState);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_request_permissions);

        // Before API 23 permissions are granted at install, so there is nothing to ask.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager
                    .PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.RECORD_AUDIO) ==
                    PackageManager.PERMISSION_GRANTED) {
                setResult(Activity.RESULT_OK, getIntent());
                finish();

            } else {
                // Buttons are wired only on this path; the other paths finish before the layout is
                // used.
                initViews();
            }
        } else {
            setResult(Activity.RESULT_OK, getIntent());
            finish();
        }
    }

    private void initViews() {
        Button btnOke = (Button)findViewById(R.id.btn_oke_activity_permission);
        Button btnCancel = (Button) findViewById(R.id.btn_cancel_activity_permission);
        btnOke.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    private void requestPermissionReadStorage() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission
                .READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, CONSTANTS_REQUEST_PERMISSION_READ);
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(-1, -1);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[]
            grantResults) {
        // A permission whose rationale flag is false is either granted or denied with the dialog
        // no longer shown; one whose flag is true was denied but may be asked again, and it counts
        // in neither tally.
        int curentResultsSuccess = 0;
        int curentResultsNeverAskAgain = 0;

        for (int i = 0; i < permissions.length; i++) {

            boolean rationale_camera = ActivityCompat.shouldShowRequestPermissionRationale(this,
                    permissions[i]);

            if (!rationale_camera) {
                if (ActivityCompat.checkSelfPermission(this, permissions[i]) == PackageManager
                        .PERMISSION_GRANTED) {
                    curentResultsSuccess++;
                } else {
                    curentResultsNeverAskAgain++;
                }
            }
        }
        // Example with both permissions: one granted and one denied with rationale gives success 1
        // and never-ask 0, so 1 != 2 saves 1234 and finishes with no result set; one denied
        // without rationale gives never-ask 1 and goes to settings.
        if (curentResultsNeverAskAgain == 0) {
            // An interrupted request answers with empty arrays, which grants nothing.
            if (permissions.length != 0 && curentResultsSuccess == permissions.length) {
                PreferentUtil.save("ENABLE_PERMISSION", 1111, this);
                setResult(Activity.RESULT_OK, getIntent());
                finish();
            } else {
                PreferentUtil.save("ENABLE_PERMISSION", 1234, this);
                finish();
            }
        } else {
            Log.e(TAG, "Never_again: " + curentResultsNeverAskAgain);
            Toast.makeText(this, "curentResultsNeverAskAgain: " +
                    curentResultsNeverAskAgain, Toast.LENGTH_SHORT).show();
            // The system dialog no longer shows for such a permission, so only the settings page
            // can grant it.
            openSettingsPermission();
            finish();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        switch (requestCode) {
            case REQUEST_APP_SETTINGS:
                // Either both are granted now, or the dialog is shown again and its answer comes
                // back through onRequestPermissionsResult.
                if (hasPermissions(requiredPermissionsCamera)) {
                    PreferentUtil.save("ENABLE_PERMISSION", 1111, this);
                    setResult(Activity.RESULT_OK, getIntent());
                } else {
                    requestPermissionReadStorage();
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void openSettingsPermission() {
        // Does nothing before API 23 or when both permissions are already held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermissions
                (requiredPermissionsCamera)) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse
                    ("package:" + getPackageName()));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(intent, 11111);
        }
    }

    /**
     * Returns false at the first permission not granted; before API 23 no check runs, and an empty
     * list also gives true.
     */
    public boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_oke_activity_permission:
                // The result is returned here only below API 23; on 23 and up the answer arrives
                // in onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissionReadStorage();

                } else {
                    setResult(Activity.RESULT_OK, getIntent());
                    finish();
                }

                break;

            case R.id.btn_cancel_activity_permission:
                setResult(Activity.RESULT_CANCELED, getIntent());
                finish();
                break;
        }
    }
}
