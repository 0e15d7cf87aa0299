/*
 * Shows a full-width dialog with a given text and two buttons. The OK button opens the given link
 * with an ACTION_VIEW intent and closes the dialog. The cancel button closes it only after
 * setCheckForceDismiss(true), so by default that button does nothing, and touches outside don't
 * cancel it. A Toast reports when no activity can open the link.
 */
package com.obvevex.volumebooster.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obvevex.volumebooster.R;
import com.obvevex.volumebooster.ui.screen.MainActivity;

public class UpdateVersionDialog extends Dialog implements
        android.view.View.OnClickListener {

    private TextView tvContentVersion;
    private Button btnCancelUpdateVersion;
    private Button btnOkeUpdateVersion;
    private String mUrlAppUpdate;
    private String mContent;
    private Context mContext;
    private MainActivity mainActivity;

    /**
     * Defaults to false, which makes the cancel button do nothing until a caller sets it.
     */
    private boolean isCheckForceDismiss = false;

    /**
     * context launches the link and shows the Toast; mainActivity is used only to read the display
     * width.
     */
    public UpdateVersionDialog(Context context, String content, String urlAppUpdate, MainActivity mainActivity) {
        super(context);
        mContext = context;
        mContent = content;
        mUrlAppUpdate = urlAppUpdate;
        this.mainActivity = mainActivity;
    }

    public boolean isCheckForceDismiss() {
        return isCheckForceDismiss;
    }

    public void setCheckForceDismiss(boolean checkForceDismiss) {
        isCheckForceDismiss = checkForceDismiss;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.anim_dialog);
        setContentView(R.layout.dialog_update_version);
        // The width is set to the full display width, e.g. 1080 px on a 1080 px wide display.
        Display display = mainActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = (int) (display.getWidth() * 1);
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(false);

        tvContentVersion = (TextView) findViewById(R.id.tv_content_update_version_dialog);
        btnCancelUpdateVersion = (Button) findViewById(R.id.btn_cancel_update_version_dialog);
        btnOkeUpdateVersion = (Button) findViewById(R.id.btn_oke_update_version_dialog);

        // The content text is shown as given; initEvent must run after the buttons are found,
        // since it sets their listeners.
        tvContentVersion.setText(mContent);
        initEvent();
    }

    private void initEvent() {
        btnOkeUpdateVersion.setOnClickListener(this);
        btnCancelUpdateVersion.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener and are told apart by view id.
        switch (v.getId()) {
            case R.id.btn_oke_update_version_dialog:

                rateApp(mContext, mUrlAppUpdate);
                dismiss();
                break;
            case R.id.btn_cancel_update_version_dialog:
                if (isCheckForceDismiss()) {
                    dismiss();
                }
                break;
        }

    }

    /**
     * A failure to start the activity is caught in two stages, ending in the Toast; whether the
     * launch works or not, onClick dismisses the dialog after this returns.
     */
    private void rateApp(Context context, String link) {
        Uri uri = Uri.parse(link);
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);

        try {
            context.startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(link)));
            } catch (Exception e1) {
                Toast toast = Toast.makeText(context, "Unable to find market app", Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }
}
