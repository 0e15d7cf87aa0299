/*
 * Shows a full-width dropdown list of equalizer choices over a transparent background. A click
 * closes the popup and sends the row index to the fragment's connectionService, which the creator
 * must assign before any row is clicked. getArrList swaps the adapter's list of labels.
 */
package com.obvevex.volumebooster.library;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obvevex.volumebooster.R;
import com.obvevex.volumebooster.ui.adapters.PopupWindowAdapter;
import com.obvevex.volumebooster.ui.fragments.ScreenEqualizerFragment;

import java.util.List;

public class PopupToWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    /**
     * Public and never set here, so a row click before assignment throws NullPointerException.
     */
    public ScreenEqualizerFragment.ConnectionService connectionService;
    private Context mContext;

    private ScreenEqualizerFragment screenEqualizerFragment;
    private PopupWindowAdapter popupWindowAdapter;
    private ListView listView;

    public PopupToWindow(Context context, ScreenEqualizerFragment screenEqualizerFragment) {
        super(context);
        this.mContext = context;
        this.screenEqualizerFragment = screenEqualizerFragment;

        View view1 = LayoutInflater.from(mContext).inflate(R.layout.view_equalizer_spinner, null);
        setContentView(view1);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A fully transparent color, so only the inflated layout shows.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        listView = view1.findViewById(R.id.lvSpinner);
        popupWindowAdapter = new PopupWindowAdapter(mContext);
        listView.setSelector(R.drawable.equalizer_spinner_selector);
        listView.setAdapter(popupWindowAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Closes first, then hands the clicked row index to the fragment as the new setting:
        // a preset, Custom (its stored levels) or a saved mode.
        this.dismiss();
        connectionService.setProgress(position);
    }

    /**
     * The list is replaced only when it is non-null and currentItem is not -1; currentItem is
     * otherwise unused.
     */
    public final void getArrList(List<String> arrayList, int currentItem) {
        if (arrayList != null && currentItem != -1) {
            popupWindowAdapter.arrayList = arrayList;
        }
    }
}
