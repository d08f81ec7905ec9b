// Stand-in for Flipboard's IntentPickerSheetView (com.flipboard:bottomsheet-commons 1.5.x), which no registry here
// serves. A titled list of the activities that take the intent (those the filter lets through), then the mixins;
// a tap on a row hands its ActivityInfo to the listener.
package com.flipboard.bottomsheet.commons;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds its rows each time it is attached: the title stays as the first child, the other
 * children are removed, then it lists the activities that resolve the intent and pass the filter,
 * followed by the mixins. This stub shows each choice only as a text label and never draws its
 * icon, where the library lays choices out in a grid with icons.
 */
public class IntentPickerSheetView extends LinearLayout {

    public interface OnIntentPickedListener {
        void onIntentPicked(ActivityInfo activityInfo);
    }

    public interface Filter {
        boolean include(ActivityInfo info);
    }

    public static class ActivityInfo {
        public Drawable icon;
        public final String label;
        public final ComponentName componentName;
        public final ResolveInfo resolveInfo;

        ActivityInfo(ResolveInfo resolveInfo, CharSequence label, ComponentName componentName) {
            this.resolveInfo = resolveInfo;
            this.label = label.toString();
            this.componentName = componentName;
        }

        public ActivityInfo(Drawable icon, String label, Context context, Class<?> clazz) {
            this.icon = icon;
            this.label = label;
            this.resolveInfo = null;
            this.componentName = new ComponentName(context, clazz.getName());
        }

        public Intent getConcreteIntent(Intent intent) {
            Intent concreteIntent = new Intent(intent);
            concreteIntent.setComponent(componentName);
            return concreteIntent;
        }
    }

    private final Intent intent;
    private final OnIntentPickedListener listener;
    private Filter filter;
    private List<ActivityInfo> mixins = new ArrayList<>();

    public IntentPickerSheetView(Context context, Intent intent, String title, OnIntentPickedListener listener) {
        super(context);
        this.intent = intent;
        this.listener = listener;
        setOrientation(VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        addView(titleView);
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public void setMixins(List<ActivityInfo> mixins) {
        this.mixins = new ArrayList<>(mixins);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeViews(1, getChildCount() - 1);
        PackageManager packageManager = getContext().getPackageManager();
        List<ActivityInfo> infos = new ArrayList<>();
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
            ComponentName name = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
            ActivityInfo info = new ActivityInfo(resolveInfo, resolveInfo.loadLabel(packageManager), name);
            if (filter == null || filter.include(info)) {
                infos.add(info);
            }
        }
        infos.addAll(mixins);
        for (ActivityInfo info : infos) {
            TextView row = new TextView(getContext());
            row.setText(info.label);
            row.setOnClickListener(v -> listener.onIntentPicked(info));
            addView(row);
        }
    }
}
