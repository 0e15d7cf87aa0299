/*
 * Thank-you screen that slides its top, middle and bottom panels up from below the screen one
 * after another. It also shows MainActivity's list of other apps unless the list is empty or one
 * of them is already installed. It offers rate controls that open the app's market page, falling
 * back to a web page. onCreate fills the view fields in initViews before the list and animation
 * setup use them. UsageSession is told of pause and resume. onFinishActivitySearch shows a
 * back-ads layout and closes the screen on the interval's second tick.
 */
package com.obvevex.volumebooster.ui.screen;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvevex.volumebooster.R;
import com.obvevex.volumebooster.inapp.control.AdsControl;
import com.obvevex.volumebooster.library.MyTypeface;
import com.obvevex.volumebooster.library.UsageSession;
import com.obvevex.volumebooster.model.MoreAppModel;
import com.obvevex.volumebooster.ui.adapters.MoreAppAdapter;
import com.obvevex.volumebooster.ui.views.BackAdsView;
import com.obvevex.volumebooster.ui.views.EqualizerVerticalBar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BoosterActivity extends Activity implements View.OnClickListener {
	
	private ImageView ivBack, ivRate, ivBgBoostActivity;
	private RelativeLayout rlTop, rlDown;
	private LinearLayout lnMid;
	/**
	 * Stays -1 until a click sets it: 1 from the rate text and 0 from the background image.
	 */
	private int mPosition = -1;
	private RecyclerView rvMoreAppBoostActivity;
	private MoreAppAdapter moreAppAdapterBoostActivity;
	private ArrayList<MoreAppModel> mListMoreAppBoostActivity;
	private LinearLayout lnMoreAppBoostActivity, lnAdsView, lnNativeAdView,
			lnRateApp;
	private BackAdsView backAdsView;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
        setContentView(R.layout.activity_booster);
		AdsControl.showBannerWithID(this, "lnl_banner_ads");
        // Must run first because funcViews dereferences the panels and buttons it assigns; a null
        // view there would throw, since funcViews catches nothing.
        initViews();
        funMoreAppBoostActivity();
        funcViews();

    }

	private void funcViews() {
		// Each panel animates translationY from the screen height down to 0, so it starts one
		// screen height below its place; on a 1920 px screen that is 1920 to 0.
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		float[] f = { screenHeight, 0 };
		final ObjectAnimator animTop = ObjectAnimator.ofFloat(rlTop,
				"translationY", f);
		final ObjectAnimator animMid = ObjectAnimator.ofFloat(lnMid,
				"translationY", f);
		final ObjectAnimator animDown = ObjectAnimator.ofFloat(rlDown,
				"translationY", f);

		animTop.setDuration(EqualizerVerticalBar.BarConstants.panelSlideDuration);
		animTop.setInterpolator(new AccelerateDecelerateInterpolator());
		animMid.setDuration(EqualizerVerticalBar.BarConstants.panelSlideDuration);
		animMid.setInterpolator(new AccelerateDecelerateInterpolator());
		animDown.setDuration(EqualizerVerticalBar.BarConstants.panelSlideDuration);
		animDown.setInterpolator(new AccelerateDecelerateInterpolator());

		// Chains the stages: the end of the top animation starts the middle one, and the middle
		// one's end starts the bottom one. Each start makes its panel VISIBLE, since initViews hid
		// all three.
		animTop.addListener(new Animator.AnimatorListener() {

			@Override
			public final void onAnimationCancel(Animator arg0) {
			}

			@Override
			public final void onAnimationEnd(Animator arg0) {
				animMid.start();
			}

			@Override
			public final void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public final void onAnimationStart(Animator arg0) {
				rlTop.setVisibility(View.VISIBLE);
			}
		});

		animMid.addListener(new Animator.AnimatorListener() {

			@Override
			public final void onAnimationCancel(Animator arg0) {
			}

			@Override
			public final void onAnimationEnd(Animator arg0) {
				animDown.start();
			}

			@Override
			public final void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public final void onAnimationStart(Animator arg0) {
				lnMid.setVisibility(View.VISIBLE);
			}
		});

		animDown.addListener(new Animator.AnimatorListener() {

			@Override
			public final void onAnimationCancel(Animator arg0) {
			}

			@Override
			public final void onAnimationEnd(Animator arg0) {
				ivRate.setEnabled(true);
			}

			@Override
			public final void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public final void onAnimationStart(Animator arg0) {
				rlDown.setVisibility(View.VISIBLE);
			}
		});

		// The first panel starts after a delay of BarConstants.panelDelay milliseconds, not
		// immediately.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				animTop.start();
			}
		};
		handler.sendEmptyMessageDelayed(0, EqualizerVerticalBar.BarConstants.panelDelay);
		lnRateApp.setOnClickListener(this);
		ivRate.setOnClickListener(this);
		ivBack.setOnClickListener(this);
	}
	
	private void funMoreAppBoostActivity() {
		try {
			// Any exception in this method, such as a null instance or list, is printed and
			// swallowed, leaving the section in whatever visibility it had.
			mListMoreAppBoostActivity = MainActivity.getInstance()
					.getListMoreApp();
			moreAppAdapterBoostActivity = new MoreAppAdapter(this,
					mListMoreAppBoostActivity);
			rvMoreAppBoostActivity.setLayoutManager(new LinearLayoutManager(
					this));
			rvMoreAppBoostActivity.setItemAnimator(new DefaultItemAnimator());
			rvMoreAppBoostActivity.setAdapter(moreAppAdapterBoostActivity);
			if (mListMoreAppBoostActivity.size() != 0) {
				lnMoreAppBoostActivity.setVisibility(View.VISIBLE);
			} else {
				lnMoreAppBoostActivity.setVisibility(View.GONE);
			}

			// Hide the list when one of the listed apps is already installed
			List<ApplicationInfo> packages = getPackageManager()
					.getInstalledApplications(PackageManager.GET_META_DATA);
			// Matching uses contains, not equals, so an installed "a.b.c.pro" hides the section
			// for a listed "a.b.c". The break only leaves the inner loop, but once hidden the
			// section is never made visible again.
			for (ApplicationInfo packageInfo : packages) {
				for (int i = 0; i < mListMoreAppBoostActivity.size(); i++) {
					if (packageInfo.packageName
							.contains(mListMoreAppBoostActivity.get(i)
									.getPackageName())) {
						lnMoreAppBoostActivity.setVisibility(View.GONE);
						break;
					}
				}
			}
		} catch (Exception pE) {
			pE.printStackTrace();
		}
	}

	private void initViews() {
		lnMoreAppBoostActivity = (LinearLayout) findViewById(R.id.rl_more_app_boost_activity);
		rvMoreAppBoostActivity = (RecyclerView) findViewById(R.id.rv_more_app_boost_activity);
		ivBgBoostActivity = (ImageView) findViewById(R.id.iv_bg_boost_activity);
		lnAdsView = (LinearLayout) findViewById(R.id.ln_back_ads);
		ivBack = (ImageView) findViewById(R.id.ivBack);

		TextView tvThanks = (TextView) findViewById(R.id.tvTitle);
		tvThanks.setTypeface(MyTypeface.getTypefaceBold(this));
		TextView tvStr = (TextView) findViewById(R.id.tvStr);
		tvStr.setTypeface(MyTypeface.getOSNormal(this));
		TextView tvTks = (TextView) findViewById(R.id.tvTks);
		tvTks.setTypeface(MyTypeface.getOSNormal(this));
		TextView tvPlease = (TextView) findViewById(R.id.tvPlease);
		tvPlease.setTypeface(MyTypeface.getOSNormal(this));

		ivRate = (ImageView) findViewById(R.id.ivRate);
		TextView rate = (TextView) findViewById(R.id.tv_rate_boost_activity);
		rate.setTypeface(MyTypeface.getTypefaceBold(this));

		rlTop = (RelativeLayout) findViewById(R.id.layoutTop);
		lnMid = (LinearLayout) findViewById(R.id.layoutMid);
		lnRateApp = (LinearLayout) findViewById(R.id.ln_rate_app_boost_activity);
		rlDown = (RelativeLayout) findViewById(R.id.layoutDown);
		lnNativeAdView = (LinearLayout) findViewById(R.id.ln_native_banner_boot_activity);

		// The panels stay GONE until their animations start, which keeps them unseen during the
		// initial delay.
		ivRate.setEnabled(true);
		rlTop.setVisibility(View.GONE);
		lnMid.setVisibility(View.GONE);
		rlDown.setVisibility(View.GONE);
		rate.setOnClickListener(this);
		ivBgBoostActivity.setOnClickListener(this);
	}

	@Override
    protected void onStart() {
        super.onStart();
    }

	@Override
	protected void onPause() {
		Log.d("tessstttt", "onPause Bosster");

		super.onPause();
		try {
			// Any Throwable from session tracking is printed and ignored so the pause completes.
			UsageSession.onPause(this);
		} catch (Throwable pE) {
			pE.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		Log.d("tessstttt", "onResume Bosster");

		super.onResume();
		try {
			// Failures are swallowed here as well, so a tracking error never stops the resume.
			UsageSession.onResume(BoosterActivity.this);
		} catch (Throwable pE) {
			pE.printStackTrace();

		}
	}

	@Override
	public void onBackPressed() {
		finish();

	}

	public void onFinishActivitySearch() {
		lnAdsView.setVisibility(View.VISIBLE);
		backAdsView = BackAdsView.fromXmlLayoutHome(this, lnAdsView, this);
		backAdsView.openLayoutHome();

		// Closes the ad layout and the screen on the second tick
		rx.Observable.interval(1, TimeUnit.SECONDS)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Long>() {

					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable pE) {
						// An error performs the same teardown as the second tick, so the screen
						// still closes.
						pE.getMessage();
						lnAdsView.setVisibility(View.GONE);
						backAdsView.closeLayoutHome();
						unsubscribe();
						finish();
					}

					@Override
					public void onNext(Long pTimeDelay) {
						// The Long is unboxed and compared with 1; tick 0 passes without action.
						if (pTimeDelay == 1) {
							lnAdsView.setVisibility(View.GONE);
							backAdsView.closeLayoutHome();
							unsubscribe();
							finish();
						}
					}
				});
	}
	
	public int getPosition() {
		return mPosition;
	}

	public void setPosition(int mPosition) {
		this.mPosition = mPosition;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.ivRate:
			rateApp();
			break;
		case R.id.tv_rate_boost_activity:
			// Only the rate text and the background image change the position; ivRate and the rate
			// row call rateApp without touching it.
			setPosition(1);
			rateApp();
			break;
		case R.id.iv_bg_boost_activity:
			setPosition(0);
			break;
		case R.id.ln_rate_app_boost_activity:
			rateApp();
			break;
		default:
			break;
		}
		
	}
	
	public void rateApp() {
		// The market scheme is tried first. ActivityNotFoundException means no app handles it, and
		// then the web page is tried; if that fails too, a toast is shown.
		Uri uri = Uri.parse("market://details?id=com.obvevex.volumeboosterpro.volumeup");
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			try {
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=com.obvevex.volumeboosterpro.volumeup")));
			} catch (Exception e1) {
				Toast.makeText(
						this,
						"Unable to find market app",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
