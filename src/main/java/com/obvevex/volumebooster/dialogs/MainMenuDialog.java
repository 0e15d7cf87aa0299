/*
 * Shows a full-width menu dialog that lets the user jump between the five pages of MainActivity's
 * customViewPager. It highlights the page index passed at construction, maps each row to a fixed
 * page (0 visualizer, 1 mode, 2 boost, 3 equalizer, 4 effect), switches the pager on click and
 * then closes. Closing always clears the activity's darkened overlay.
 */
package com.obvevex.volumebooster.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvevex.volumebooster.R;
import com.obvevex.volumebooster.library.MyTypeface;
import com.obvevex.volumebooster.ui.screen.MainActivity;

public class MainMenuDialog extends Dialog {
	private int mCurrentItemViewpager;
	private TextView tvMenu;
	private TextView tvEqualizer;
	private TextView tvEffect;
	private TextView tvMode;
	private TextView tvVisualizer;
	private TextView tvBoost;
	private LinearLayout lnEqualizer;
	private LinearLayout lnEffect;
	private LinearLayout lnMode;
	private LinearLayout lnVisualizer;
	private LinearLayout lnBoot;

	private MainActivity mainActivity;

	private ImageView ivClose;

	public MainMenuDialog(MainActivity mainApp, int item) {
		super(mainApp, R.style.theme_dialog_menu);
		mainActivity = mainApp;
		// Read only once, in onCreate, to pick which row gets the chosen background.
		mCurrentItemViewpager = item;

	}

	@Override
	public void dismiss() {
		// The overlay is cleared before super.dismiss here, the reverse of ListMusicDialog, and
		// the back key still reaches this method because Dialog.cancel calls dismiss.
		mainActivity.showViewDarkColor(false);
		super.dismiss();
	}

	// The close button's way out, online or not.
	public void dismissDialogMenuMain() {
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.anim_dialog);
		setContentView(R.layout.dialog_main_menu);

		Display display = mainActivity.getWindowManager().getDefaultDisplay();
		@SuppressWarnings("deprecation")
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.width = display.getWidth();
		getWindow().setAttributes(layoutParams);
		// Taps outside the dialog do not close it; only a row, the close icon or the back key do.
		setCanceledOnTouchOutside(false);

		tvMenu = (TextView) findViewById(R.id.tvMenu);
		lnEqualizer = (LinearLayout) findViewById(R.id.layoutEqualizer);
		lnEffect = (LinearLayout) findViewById(R.id.layoutEffect);
		lnMode = (LinearLayout) findViewById(R.id.layoutMode);
		lnVisualizer = (LinearLayout) findViewById(R.id.layoutVisualizer);
		lnBoot = (LinearLayout) findViewById(R.id.layoutBoost);
		tvEqualizer = (TextView) findViewById(R.id.tvEqualizer);
		tvEffect = (TextView) findViewById(R.id.tvEffect);
		tvMode = (TextView) findViewById(R.id.tvMode);
		tvVisualizer = (TextView) findViewById(R.id.tvVisualizer);
		tvBoost = (TextView) findViewById(R.id.tvBoost);

		// For example, item 2 highlights the boost row; any value outside 0 to 4 highlights
		// equalizer, matching the click default of page 3.
		switch (mCurrentItemViewpager) {
		case 0:
			lnVisualizer.setBackgroundResource(R.drawable.menu_chosen_bg);
			break;
		case 1:
			lnMode.setBackgroundResource(R.drawable.menu_chosen_bg);
			break;
		case 2:
			lnBoot.setBackgroundResource(R.drawable.menu_chosen_bg);
			break;
		case 3:
			lnEqualizer.setBackgroundResource(R.drawable.menu_chosen_bg);
			break;
		case 4:
			lnEffect.setBackgroundResource(R.drawable.menu_chosen_bg);
			break;
		default:
			lnEqualizer.setBackgroundResource(R.drawable.menu_chosen_bg);
			break;
		}

		ivClose = (ImageView) findViewById(R.id.ivClose);
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissDialogMenuMain();
			}
		});

		// init typeface

		tvMenu.setTypeface(MyTypeface.getTypefaceBold(mainActivity));
		tvEqualizer.setTypeface(MyTypeface.getOSNormal(mainActivity));
		tvEffect.setTypeface(MyTypeface.getOSNormal(mainActivity));
		tvMode.setTypeface(MyTypeface.getOSNormal(mainActivity));
		tvVisualizer.setTypeface(MyTypeface.getOSNormal(mainActivity));
		tvBoost.setTypeface(MyTypeface.getOSNormal(mainActivity));
		lnEqualizer.setOnClickListener(onClickListener);
		lnEffect.setOnClickListener(onClickListener);
		lnMode.setOnClickListener(onClickListener);
		lnVisualizer.setOnClickListener(onClickListener);
		lnBoot.setOnClickListener(onClickListener);

	}

	/**
	 * Assigned by a field initializer during construction, so it is already set when onCreate
	 * attaches it to the five rows.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layoutEqualizer:
				mainActivity.customViewPager.setCurrentItem(3);
				break;
			case R.id.layoutEffect:
				mainActivity.customViewPager.setCurrentItem(4);
				break;
			case R.id.layoutMode:
				mainActivity.customViewPager.setCurrentItem(1);
				break;
			case R.id.layoutVisualizer:
				mainActivity.customViewPager.setCurrentItem(0);
				break;
			case R.id.layoutBoost:
				mainActivity.customViewPager.setCurrentItem(2);
				break;
			default:
				mainActivity.customViewPager.setCurrentItem(3);
                break;
            }
			// Dismissed after the page change, so every row click both switches the page and
			// clears the overlay.
			dismiss();
        }
	};


}
