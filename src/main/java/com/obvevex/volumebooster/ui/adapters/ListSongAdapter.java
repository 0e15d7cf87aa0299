/*
 * Shows songs in a RecyclerView, highlights the row whose full-list index is saved under POSITION,
 * and starts playback through MainActivity when a row is tapped. Two lists are kept: itemSongs is
 * what is drawn and listFilter is the full list. The filter swaps itemSongs for a name-matched
 * subset or back to the full list, while every saved index counts in the full list. The adapter
 * registers itself with MusicObserver on construction, and its updateData callbacks save the
 * reported index and redraw, so rows and preference follow track changes made elsewhere.
 */
package com.obvevex.volumebooster.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvevex.volumebooster.R;
import com.obvevex.volumebooster.controls.PreferentUtil;
import com.obvevex.volumebooster.controls.Utils;
import com.obvevex.volumebooster.library.MyTypeface;
import com.obvevex.volumebooster.model.SongsMusicStruct;
import com.obvevex.volumebooster.observer.MusicObserver;
import com.obvevex.volumebooster.observer.MusicObserverInterface;
import com.obvevex.volumebooster.ui.screen.MainActivity;
import com.obvevex.volumebooster.ui.views.AVLoadingIndicatorView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ListSongAdapter extends RecyclerView.Adapter<ListSongAdapter.MyHolder> implements MusicObserverInterface, Filterable {

    /**
     * Full-list index last set by a tap or an observer callback.
     */
    private int mPosition = 0;
    /**
     * Rows drawn and counted; it starts as the same list object as listFilter and is replaced by
     * publishResults.
     */
    private ArrayList<SongsMusicStruct> itemSongs;
    private Context mContext;
    private MainActivity mMainActivity;
    /**
     * Full list that the filter searches and that saved indexes refer to; it is not reassigned
     * after construction.
     */
    private ArrayList<SongsMusicStruct> listFilter;

    public ListSongAdapter(ArrayList<SongsMusicStruct> itemSongs, Context context) {
        this.itemSongs = itemSongs;
        this.mContext = context;
        this.listFilter = itemSongs;
        // mMainActivity stays null when the context is not an Activity, and the row tap reaches
        // MainActivity through it.
        if (mContext instanceof Activity) {
            mMainActivity = (MainActivity) context;
        }
        // Registration is what lets the updateData callbacks reach this adapter.
        MusicObserver.add(this);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemViewSong = LayoutInflater.from(mContext).inflate(R.layout.item_song, parent, false);
        return new MyHolder(itemViewSong);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // Any failure while binding is logged, leaving the row only partly bound.
        try {
            holder.txvTitle.setText(itemSongs.get(position).getNameSong());
            holder.txvArtist.setText(itemSongs.get(position).getNameArtist());
            holder.txvTitle.setTypeface(MyTypeface.getOSNormal(mContext));
            holder.txvArtist.setTypeface(MyTypeface.getOSNormal(mContext));
            holder.tvTimeMusic.setTypeface(MyTypeface.getOSNormal(mContext));
            // Kept final so the click handler can show the same duration in MainActivity.
            final long totalTimeMusic = itemSongs.get(position).getDurationSong();
            holder.tvTimeMusic.setText(MyTypeface.formatTime(totalTimeMusic));
            // The image load has its own try so a failure there is logged without skipping the
            // click listener and highlight below.
            try {
                Glide.with(mContext)
                        .load(Utils.getImageSong(itemSongs.get(position).getIdAlbum()))
                        .placeholder(R.drawable.main_default_cover)
                        .thumbnail(0.3f)
                        .error(R.drawable.main_default_cover)
                        .into(holder.imgItemSongAvatar);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The shown row (itemSongs may be the filtered list) maps to its index in the full
            // list, the index MainActivity and the service play by.
            final int fullIndex = listFilter.indexOf(itemSongs.get(position));
            holder.rlItemSong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   try {
                       // The index is stored in three places before play is called: this adapter,
                       // the POSITION preference the highlight reads, and myApplication.mPosition.
                       mPosition = fullIndex;
                       PreferentUtil.save("POSITION", fullIndex,mContext);
                       // Only when isCheckRunThread is false are keepPolling set and startPoller
                       // called.
                       if (mMainActivity.isCheckRunThread == false){
                           mMainActivity.keepPolling = true;
                           mMainActivity.startPoller();
                       }
                       mMainActivity.myApplication.mPosition = fullIndex;
                       MainActivity.musicService.play();
                       // Marks playback as on and sets the play button icon to match.
                       mMainActivity.isCheckPlayPause = true;
                       mMainActivity.imgPlay.setImageResource(R.drawable.ic_play_new);
                       mMainActivity.tvNameSong.setText(itemSongs.get(position).getNameSong());
                       mMainActivity.tvTotalTimeSong.setText(MyTypeface.formatTime(totalTimeMusic));
                       // Redraws every row so the old highlight clears and the tapped row, now
                       // matching POSITION, lights up.
                       notifyDataSetChanged();
                   }catch (Exception e){
                       e.printStackTrace();
                   }
                }
            });
            // The row is highlighted when the saved index equals this row's index in the full
            // list.
            if (PreferentUtil.getIntFromPreference("POSITION",mContext) ==fullIndex){
                holder.avlItemSongSongNow.setVisibility(View.VISIBLE);
                holder.txvTitle.setTextColor(Color.parseColor("#02c2f9"));
                holder.txvArtist.setTextColor(Color.parseColor("#02c2f9"));
                holder.tvTimeMusic.setTextColor(Color.parseColor("#02c2f9"));
            }else {
                holder.avlItemSongSongNow.setVisibility(View.GONE);
                holder.txvTitle.setTextColor(Color.parseColor("#ffffff"));
                holder.txvArtist.setTextColor(Color.parseColor("#ffffff"));
                holder.tvTimeMusic.setTextColor(Color.parseColor("#ffffff"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // Counts the shown list, so an active filter shrinks the row count.
        return itemSongs.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private TextView txvTitle;
        private ImageView imgItemSongAvatar;
        private TextView txvArtist;
        private AVLoadingIndicatorView avlItemSongSongNow;
        private TextView tvTimeMusic;
        private LinearLayout rlItemSong;

        MyHolder(View itemView) {
            super(itemView);
            txvTitle = (TextView) itemView.findViewById(R.id.txv_item_song__name);
            imgItemSongAvatar = (ImageView) itemView.findViewById(R.id.img_item_song__avatar);
            txvArtist = (TextView) itemView.findViewById(R.id.txv_item_song__artist);
            avlItemSongSongNow = (AVLoadingIndicatorView) itemView.findViewById(R.id.avl_item_song_now_song);
            tvTimeMusic = (TextView) itemView.findViewById(R.id.txv_time_music);
            rlItemSong = (LinearLayout) itemView.findViewById(R.id.rl_item_song);
        }
    }


    @Override
    public void updateData(int mPoss) {
        // Saves the reported index as POSITION and redraws, so the highlight moves to the song now
        // playing.
        mPosition = mPoss;
        PreferentUtil.save("POSITION",mPoss,mContext);
        notifyDataSetChanged();
    }

    @Override
    public void updateData(int mPoss, String action) {
        // Only Prev_Song saves anything; any other action just redraws against the stored
        // POSITION. For example, with 20 songs, Prev_Song with 0 saves 19 and Prev_Song with 5
        // saves 5.
        if (action.equals("Prev_Song")){
            if (mPoss == 0){
                // wraps to the last song of the full list, the list the saved index counts in
                mPosition = listFilter.size() - 1;
            }else {
                mPosition = mPoss;
            }
            PreferentUtil.save("POSITION",mPosition,mContext);
        }
        notifyDataSetChanged();
    }


    @Override
    public void removeAds() {

    }


    private ValueFilter valueFilter;

    @Override
    public Filter getFilter() {
        // Created once on first request and reused for every later filter call.
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    private class ValueFilter extends Filter {

        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList<SongsMusicStruct> filterList=new ArrayList<>();
            // A null or empty constraint returns the full list object itself, not a copy, so
            // itemSongs and listFilter become the same list again.
            if (constraint!=null&&constraint.length()>0){
                for (int i = 0; i < listFilter.size(); i++) {
                    // Case-insensitive substring match on the song name only; for example "LOVE"
                    // matches "Lovely Day".
                    if ((listFilter.get(i).getNameSong().toLowerCase()).contains(constraint.toString().toLowerCase())){
                        filterList.add(listFilter.get(i));
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            }else {
                results.count = listFilter.size();
                results.values = listFilter;
            }
            return results;
        }


        //Invoked in the UI thread to publish the filtering results in the user interface.
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only the drawn list is swapped; listFilter is untouched, so each new filter searches
            // the full list.
            itemSongs = (ArrayList<SongsMusicStruct>) results.values;
            notifyDataSetChanged();
        }

    }
}
