/*
 * Dialog for picking up to five installed apps from the shared AvailablePackages that Smore holds.
 * The grid's column count comes from the screen width. The package list loads through
 * retrieveListOfDevicePackages; while it is not ready a loading view is shown, until the callback
 * posts setupList to the main thread. Each tile toggles its app's selection, updating its check
 * mark and the selected count in the title. Save asks Smore to persist the selection, and Cancel
 * asks Smore to reload the available packages before dismissing.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.helpers.AvailablePackages;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.helpers.HtmlHelper;
import com.syverex.SmoreApp.helpers.Units;

public class AppsDialogFragment extends SmoreDialogFragment {
    /**
     * The shared Smore instance: taps here change its selection directly, before Save or Cancel is
     * pressed.
     */
    private AvailablePackages mInfo;
    private View mView;

    public static AppsDialogFragment newInstance(String whoOpenedMe) {
        // The analytics event, tagged with the caller, is sent when the fragment is created,
        // before it is shown.
        FirebaseEvents.sendEventSelectorLaunched(whoOpenedMe);
        return new AppsDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle b) {
        mView = inflater.inflate(R.layout.dialog_apps, container, false);
        // Order matters: showApps assigns mInfo, and setTitle reads mInfo, so setTitle must run
        // after showApps.
        setupSize();
        showApps();
        setTitle();

        mView.findViewById(R.id.dialog_apps_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Smore.getInstance().loadAvailablePackages();
                dismiss();
            }
        });

        mView.findViewById(R.id.dialog_apps_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Smore.getInstance().saveAvailablePackages();
                AppsDialogFragment.this.dismiss();
            }
        });

        return mView;
    }

    public void showApps()
    {
        mInfo = Smore.getInstance().getAvailablePackages();
        if(mInfo.retrieveListOfDevicePackages(new Runnable() {
            @Override
            public void run() {
                // Got the information available in a separate thread, now we set up the list on the ui thread
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        setupList();
                    }
                });
            }
        })){
            // Not ready yet, we will need to wait and display a loading icon instead
            setLoadingAdapter();
        }
    }

    /**
     * Binds one App to a grid tile and keeps a reference to it for the tile's click listener.
     */
    private class ShortcutViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;
        private final ImageView imageView;
        private final View checkMark;
        private AvailablePackages.App mApp;

        private ShortcutViewHolder(View v) {
            super(v);
            textView = v.findViewById(R.id.dialog_apps_card_text);
            imageView = v.findViewById(R.id.dialog_apps_card_image);
            checkMark = v.findViewById(R.id.dialog_apps_card_check);
        }

        private void setInfo(final AvailablePackages.App app) {
            mApp=app;
            // init is called before the app's text and image are read.
            app.init(null);
            this.textView.setText(app.text);
            this.imageView.setImageDrawable(app.image);
            // The check mark is reset first because a recycled holder may still show the previous
            // app's state.
            this.checkMark.setVisibility(View.INVISIBLE);
            if(mInfo.isSelected(mApp)){
                this.checkMark.setVisibility(View.VISIBLE);
            }
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A selected app is unselected; an unselected one is added only while fewer
                    // than five are selected. With five already chosen, tapping an unchecked app
                    // changes nothing, and it stays unchecked.
                    if(mInfo.isSelected(mApp))
                    {
                        mInfo.unSelect(mApp);
                    }
                    else if(mInfo.getSelectedCount()<5)
                    {
                        mInfo.addSelected(mApp);
                    }
                    // Visibility is recomputed from mInfo after the change, not toggled, so it
                    // matches the real selection.
                    checkMark.setVisibility(mInfo.isSelected(mApp)?View.VISIBLE:View.INVISIBLE);
                    setTitle();
                }
            });
        }
    }

    private void setupSize() {
        RecyclerView listView = mView.findViewById(R.id.dialog_apps_recycler);
        int itemWidthDp = 80;
        int horizontalPadding = 10;
        // Columns equal the screen width minus 40dp of padding, divided by the 80dp item width.
        // For example, at 2 pixels per dp on a 1080px screen: (1080 − 80) / 160 = 6.25, so 6
        // columns.
        float countF=(int)(Smore.getInstance().getApplicationContext().getResources().getDisplayMetrics().widthPixels-Units.dpToPx(4*horizontalPadding))/(float)Units.dpToPx(itemWidthDp);
        // Never fewer than one column, even when the width is below one item.
        int count=Math.max(1,(int)Math.floor(countF));
        listView.setLayoutManager(new GridLayoutManager(Smore.getInstance(), count));
    }

    private void setLoadingAdapter() {
        mView.findViewById(R.id.dialog_apps_recycler).setVisibility(View.GONE);
        mView.findViewById(R.id.dialog_apps_loading).setVisibility(View.VISIBLE);
    }

    public void setupList() {
        mView.findViewById(R.id.dialog_apps_loading).setVisibility(View.GONE);
        RecyclerView listView = mView.findViewById(R.id.dialog_apps_recycler);
        listView.removeAllViews();
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(new RecyclerView.Adapter<ShortcutViewHolder>() {
            // Create new views (invoked by the layout manager)
            @NonNull
            @Override
            public ShortcutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // create a new view
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_apps_card, parent, false);

                return new ShortcutViewHolder(view);
            }

            // Replace the contents of a view (invoked by the layout manager)
            @Override
            public void onBindViewHolder(ShortcutViewHolder holder, int position) {
                // A null app leaves the holder showing whatever it was last bound to.
                AvailablePackages.App app = mInfo.getApp(position);
                if (app != null) {
                    holder.setInfo(app);
                }
            }

            @Override
            public int getItemCount() {
                return mInfo.getCount();
            }
        });
    }

    private void setTitle() {
        TextView title = mView.findViewById(R.id.dialog_apps_title);
        // Writes the current selected count into the title's format string.
        HtmlHelper.format(title,R.string.dialog_apps_title,mInfo.getSelectedCount());
    }
}
