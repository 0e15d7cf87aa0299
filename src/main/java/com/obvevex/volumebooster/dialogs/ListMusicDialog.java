/*
 * Shows the device's music list in a full-width dialog over MainActivity. onCreate loads songs
 * through SongDBManager, fills a RecyclerView adapter, shows an empty-state label when there are
 * none, and scrolls to the position kept on the activity's application object. A SearchingView
 * passes typed text to the adapter's filter, and the search icon toggles with that view. Every way
 * out goes through dismiss, which also turns off the activity's darkened overlay.
 */
package com.obvevex.volumebooster.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvevex.volumebooster.R;
import com.obvevex.volumebooster.databases.SongDBManager;
import com.obvevex.volumebooster.library.MyTypeface;
import com.obvevex.volumebooster.model.SongsMusicStruct;
import com.obvevex.volumebooster.ui.adapters.ListSongAdapter;
import com.obvevex.volumebooster.ui.screen.MainActivity;
import com.obvevex.volumebooster.ui.views.SearchingView;

import java.util.ArrayList;

public class ListMusicDialog extends Dialog implements View.OnClickListener {
	private Context mContext;
	private MainActivity mMainActivity;
	private ListSongAdapter listViewAdapter;
	private RecyclerView recyclerView;
	private SearchingView searchView;
	private ImageView ivSearchMusic;

	public ListMusicDialog(Context context) {
		super(context, R.style.theme_dialog_music_list);
		mContext = context;
		// The context must be a MainActivity: any other Activity fails this cast, and a
		// non-Activity leaves mMainActivity null, which onCreate and dismiss then dereference.
		if (mContext instanceof Activity){
			mMainActivity = (MainActivity) mContext;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.anim_dialog);
		setContentView(R.layout.dialog_list_song);

		Display display = mMainActivity.getWindowManager().getDefaultDisplay();
		@SuppressWarnings("deprecation")
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		// Makes the dialog as wide as the default display.
		layoutParams.width = display.getWidth();
		getWindow().setAttributes(layoutParams);

		setCancelable(true);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.layoutDialogBg);
		RelativeLayout rlListMusic = (RelativeLayout) findViewById(R.id.ln_ad_container);
		this.recyclerView = (RecyclerView) findViewById(R.id.rvMusicList);
		TextView tvNoSong = (TextView) findViewById(R.id.tv_no_song_listmusic_dialog);
		ImageView ivBack = (ImageView) findViewById(R.id.iv_back_dialog_list_music);
		ivSearchMusic = (ImageView) findViewById(R.id.iv_search_dialog_list_music);
		ImageView ivDismissDialog = (ImageView) findViewById(R.id.iv_dismiss_dialog_music);
		TextView tvListMusic = (TextView) findViewById(R.id.tv_list_music_dialog);
		tvListMusic.setTypeface(MyTypeface.getTypefaceBold(mContext));
		linearLayout.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		ivSearchMusic.setOnClickListener(this);
		ivDismissDialog.setOnClickListener(this);

		searchView = SearchingView.fromXML(mContext, rlListMusic);
		searchView.setOnTextChangeListener(new SearchingView.OnTextChangeListener() {
			@Override
			public void textChangeInSearchView(CharSequence cs) {
				// Typing runs the adapter's filter; listViewAdapter is only assigned further down
				// in onCreate, so this relies on text changes arriving after onCreate finishes.
				listViewAdapter.getFilter().filter(cs);
			}
		});
		searchView.setOnClickCancelInViewSearch(new SearchingView.OnClickCancelInViewSearch() {
			@Override
			public void onClickCancel() {
				// Cancelling the search shows the icon again that the search click hid.
				ivSearchMusic.setVisibility(View.VISIBLE);
			}
		});

		searchView.setOpenCloseSearchView(new SearchingView.OpenCloseSearchView() {
			@Override
			public void openCloseViewSearch(boolean isOpen) {
			}
		});

		// The media query runs on the calling thread each time the dialog is created.
		ArrayList<SongsMusicStruct> arrListSong = SongDBManager.getAllListSong(getContext());
		if (arrListSong.size() == 0) {
			tvNoSong.setVisibility(View.VISIBLE);
		} else {
			tvNoSong.setVisibility(View.GONE);
		}
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
		linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
		listViewAdapter = new ListSongAdapter(arrListSong, mContext);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setAdapter(listViewAdapter);
		listViewAdapter.notifyDataSetChanged();
		// Posted so the scroll runs after the RecyclerView has laid out its items.
		recyclerView.post(new Runnable() {
			@Override
			public void run() {
				recyclerView.scrollToPosition(mMainActivity.myApplication.mPosition);

			}
		});

	}


	@Override
	public void dismiss() {
		super.dismiss();
		// Runs after super.dismiss, so the overlay is cleared for every close path, including the
		// three dismiss clicks below.
		mMainActivity.showViewDarkColor(false);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layoutDialogBg:
			dismiss();
			break;
		case R.id.iv_back_dialog_list_music:
			dismiss();
			break;
		case R.id.iv_dismiss_dialog_music:
			dismiss();
			break;
		case R.id.iv_search_dialog_list_music:
			// Opens the search field and hides the icon until onClickCancel restores it.
			searchView.animationTranslateXVisiableStart();
			ivSearchMusic.setVisibility(View.GONE);
			break;
		default:
            break;
        }

    }
}
