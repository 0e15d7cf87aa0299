/*
 * Lists apps from MoreAppModel entries, each with an icon, a name and a fixed description. Tapping
 * either a row or its button opens that entry's URL through an ACTION_VIEW intent. Binding reads
 * the entry at the bound position for the icon, the name and both click handlers. showLinkApp
 * builds the intent and, if no activity accepts it, retries once with a plain intent for the same
 * link.
 */
package com.obvevex.volumebooster.ui.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvevex.volumebooster.R;
import com.obvevex.volumebooster.model.MoreAppModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MoreAppAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<MoreAppModel> listMoreApp;

    public MoreAppAdapter(Context context, ArrayList<MoreAppModel> listFeatureApp) {
        this.mContext = context;
        this.listMoreApp = listFeatureApp;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemFromMore = LayoutInflater.from(mContext).inflate(R.layout.item_more_app, parent, false);
        return new MyHolder(itemFromMore);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        // Tints the rating icon with a color resource, the same for every row.
        myHolder.ivTotalRateMoreAdapter.setColorFilter(mContext.getResources().getColor(R.color.design_textinput_error_color_dark));
        // The icon loads asynchronously, and ic_512 is shown if the load fails.
        Glide.with(mContext)
                .load(listMoreApp.get(position).getIcon())
                .error(R.mipmap.ic_512)
                .into(myHolder.imgApp);
        myHolder.tvNameApp.setText(listMoreApp.get(position).getName());
        // The description text comes from one string resource, so every row shows the same text.
        myHolder.tvNameAccountApp.setText(mContext.getResources().getString(R.string.short_des));
        // The row and the button run the same action, each reading the entry at the captured
        // position when tapped.
        myHolder.lnItemMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLinkApp(listMoreApp.get(position).getURL());
            }
        });
        myHolder.btnTryNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLinkApp(listMoreApp.get(position).getURL());
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per entry, with no header or footer rows.
        return listMoreApp.size();
    }


    private class MyHolder extends RecyclerView.ViewHolder {
        private ImageView imgApp;
        private TextView tvNameApp;
        private TextView tvNameAccountApp;
        private LinearLayout lnItemMoreApp;
        private Button btnTryNow;
        private ImageView ivTotalRateMoreAdapter;

        MyHolder(View view) {
            super(view);
            imgApp = (ImageView) view.findViewById(R.id.iv_img_app);
            tvNameApp = (TextView) view.findViewById(R.id.tv_name_app);
            tvNameAccountApp = (TextView) view.findViewById(R.id.tv_account_app);
            lnItemMoreApp = (LinearLayout) view.findViewById(R.id.ln_item_more_app);
            btnTryNow = (Button) view.findViewById(R.id.btn_try_now_app);
            ivTotalRateMoreAdapter = (ImageView) view.findViewById(R.id.iv_total_rate_more_app);
        }
    }

    /**
     * showLinkApp startActivity link
     *
     * @param urlApp string link
     */
    private void showLinkApp(String urlApp) {
        // Uri.parse does not validate the string, so a malformed link only fails at startActivity.
        Uri uri = Uri.parse(urlApp);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        // NO_HISTORY keeps the opened screen off the back stack once it is left, and NEW_DOCUMENT
        // with MULTIPLE_TASK opens it in a new task on each tap.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            // Only ActivityNotFoundException is caught, so any other exception thrown by
            // startActivity reaches the click handler.
            mContext.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // Without the flags, but the same link: no app may handle it either.
            try {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(urlApp)));
            } catch (ActivityNotFoundException e1) {
                // If the plain intent finds no handler either, the tap ends with the error only
                // logged.
                e1.printStackTrace();
            }
        }
    }

}
