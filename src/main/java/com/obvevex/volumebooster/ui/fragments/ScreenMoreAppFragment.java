/*
 * Shows the promotion list that MainActivity supplies, in a RecyclerView, together with a cover
 * image. It then hides that panel and shows the text view instead if any installed application's
 * package name contains a listed package name. A null list leaves the inflated layout as it is,
 * and any exception during setup hides the panel.
 */
package com.obvevex.volumebooster.ui.fragments;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvevex.volumebooster.R;
import com.obvevex.volumebooster.model.MoreAppModel;
import com.obvevex.volumebooster.ui.adapters.MoreAppAdapter;
import com.obvevex.volumebooster.ui.screen.MainActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ScreenMoreAppFragment extends Fragment {

    private static final String TAG = ScreenMoreAppFragment.class.getName();
    private RecyclerView rvMoreApp;
    private ImageView ivCoverMoreAppFragment;
    private ArrayList<MoreAppModel> mListMoreApp;
    private MoreAppAdapter moreAppAdapter;
    private LinearLayout lnMoreAppFragment;
    private TextView tvTitleMoreApp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_app, container, false);
        initViews(view);
        // The list comes from the running MainActivity; when it is null, setup is skipped.
        this.mListMoreApp = MainActivity.getInstance().getListMoreApp();
        if (mListMoreApp != null){
            remoteConfigSetup(mListMoreApp);
        }
        return view;
    }

    private void initViews(View view) {
        tvTitleMoreApp = (TextView) view.findViewById(R.id.tv_no_app);
        rvMoreApp = (RecyclerView) view.findViewById(R.id.rv_more_app_fragment);
        ivCoverMoreAppFragment = (ImageView) view.findViewById(R.id.iv_cover_more_app_fragment);
        lnMoreAppFragment = (LinearLayout) view.findViewById(R.id.ln_more_app_fragment);
    }

    /**
     * Runs one pass per list item. Each pass sets a fresh adapter over the whole list and requests
     * that item's cover into the same ImageView. With three items, the adapter is set three times
     * and the last cover request is for item 2. An empty list skips the loop.
     */
    public void remoteConfigSetup(ArrayList<MoreAppModel> listMoreApp){
        int index = 0;
        try {
            while (index < listMoreApp.size()) {
                if (listMoreApp.size() > 0){
                    moreAppAdapter = new MoreAppAdapter(getActivity(), listMoreApp);
                    rvMoreApp.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rvMoreApp.setItemAnimator(new DefaultItemAnimator());
                    rvMoreApp.setAdapter(moreAppAdapter);
                    moreAppAdapter.notifyDataSetChanged();
                    lnMoreAppFragment.setBackgroundResource(R.drawable.bg_conner);
                    lnMoreAppFragment.setVisibility(View.VISIBLE);
                    tvTitleMoreApp.setVisibility(View.GONE);
                    // On a load error, Glide shows the transparent colour instead of a cover.
                    Glide.with(getActivity()).load(listMoreApp.get(index).getCover())
                            .error(R.color.transparent)
                            .into(ivCoverMoreAppFragment);
                } else {
                    lnMoreAppFragment.setBackgroundResource(R.drawable.bg_tranparent);
                    lnMoreAppFragment.setVisibility(View.GONE);
                    tvTitleMoreApp.setVisibility(View.VISIBLE);
                }
                index++;
            }
            // Matching uses contains, so a listed name "a.b" also matches an installed "a.b.pro".
            // A single match is enough to hide the panel.
            for (ApplicationInfo packageInfo :getActivity().getPackageManager().getInstalledApplications(
                    PackageManager.GET_META_DATA)){
                for (int i = 0; i < listMoreApp.size(); i++){
                    if (packageInfo.packageName.contains(listMoreApp.get(i).getPackageName())){
                        tvTitleMoreApp.setVisibility(View.VISIBLE);
                        lnMoreAppFragment.setBackgroundResource(R.drawable.bg_tranparent);
                        lnMoreAppFragment.setVisibility(View.GONE);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while building the list or querying installed applications hides the
            // panel and logs the stack trace. Unlike the installed-app case, the text view's
            // visibility is not changed here.
            lnMoreAppFragment.setBackgroundResource(R.drawable.bg_tranparent);
            lnMoreAppFragment.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }
}
