/*
 * Lists the app's settings in a vertical RecyclerView. Each time the view is created, a new inner
 * Adapter reads the SettingItem list from SettingsUtil using the hosting main activity. Each row
 * takes its title, subtitle, icon drawable and click listener from the item at its position, so
 * what a row does is decided by the SettingItem and not here. newInstance builds the presenter
 * from the current app user and this fragment.
 */
package com.syverex.SmoreApp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnevio.util.SettingItem;
import com.valnevio.util.SettingsUtil;
import com.eltedex.flowstack.State;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.presenter.SettingsPresenter;

import java.util.List;

public class SettingsFragment extends SmoreFragment {

    @State
    SettingsPresenter mPresenter;

    /**
     * It is an inner class because it calls the fragment's getMainActivity and getContext, so it
     * must be created while the fragment is attached.
     */
    public class Adapter extends RecyclerView.Adapter<ViewHolder> {

        final List<SettingItem> settings;

        public Adapter() {
            super();
            // The list is read once here, and getItemCount and every bind use this same list for
            // the adapter's lifetime.
            settings = SettingsUtil.Companion.getSettingItems(getMainActivity());
        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.item_settings, parent, false);
            final ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // Views are found by id on every bind, because the ViewHolder stores no references.
            TextView title = holder.itemView.findViewById(R.id.item_settings_title);
            TextView subtitle = holder.itemView.findViewById(R.id.item_settings_subtitle);
            ImageView image = holder.itemView.findViewById(R.id.item_settings_icon);

            title.setText(settings.get(position).getTitle());
            subtitle.setText(position < settings.size() ? settings.get(position).getSubtitle() : "");
            // getImageId is a drawable resource id resolved against the fragment's context.
            image.setImageDrawable(ContextCompat.getDrawable(getContext(), settings.get(position).getImageId()));
            // Replacing the listener on each bind keeps a recycled row from keeping the previous
            // item's action.
            holder.itemView.setOnClickListener(settings.get(position).getClick());
        }

        @Override
        public int getItemCount() {
            return settings.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static SettingsFragment newInstance() {
        SettingsFragment frag = new SettingsFragment();
        frag.mPresenter = new SettingsPresenter(Smore.getInstance().getAppUser(), frag);
        return frag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The toolbar title is reset every time the view is rebuilt.
        setTitle(getString(R.string.settings_title));

        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        RecyclerView recycler = view.findViewById(R.id.fragment_settings_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());

        recycler.setLayoutManager(mLayoutManager);
        // A fresh adapter per view creation means the settings list is fetched again whenever the
        // view is recreated.
        recycler.setAdapter(new Adapter());

        return view;
    }
}
