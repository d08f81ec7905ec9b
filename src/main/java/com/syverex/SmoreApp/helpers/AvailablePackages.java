/*
 * Keeps a catalog of launchable installed apps keyed by package name and an ordered list of
 * favorites chosen by the user, and binds those favorites to the five lockscreen icon buttons.
 * retrieveListOfDevicePackages fills the catalog and sort builds a display order with favorites
 * first. The favorites are stored as a JSON array under "shortcuts" in SharedPreferences by
 * saveToSharedPreferences and read back by loadFromSharedPreferences. setupButton resolves an
 * app's label and icon on a worker thread, then posts to the main looper to set the icon, the
 * click launch and the long-press drag. The drag callback either removes or swaps a favorite,
 * saves the list and rebuilds every button.
 */
package com.syverex.SmoreApp.helpers;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.syverex.SmoreApp.MainActivity;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.views.DraggedImageView;
import com.syverex.SmoreApp.views.SlidingImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class AvailablePackages
{
    /**
     * Catalog keyed by package name, so adding the same package again replaces the earlier entry.
     */
    private HashMap<String, App> apps = new HashMap<>();
    /**
     * Favorites in user order; index i is shown on the button with id sIconIds[i], both in
     * setupButton/resetButtons and in drag hit testing.
     */
    private List<App> selected = new ArrayList<>();
    /**
     * Package names in display order, rebuilt by sort; getApp indexes into this list rather than
     * into the map.
     */
    private List<String> sorted = new ArrayList<>();
    /**
     * Ids of the five favorite buttons; an index here matches a position in the selected list.
     */
    private final static int[] sIconIds = {
            R.id.lockscreen_favorite_apps_1,
            R.id.lockscreen_favorite_apps_2,
            R.id.lockscreen_favorite_apps_3,
            R.id.lockscreen_favorite_apps_4,
            R.id.lockscreen_favorite_apps_5
    };


    /**
     * Holds a package name plus a label, ApplicationInfo and icon that init fills in lazily.
     */
    public static class App
    {
        String packageName;
        public String text;
        public ApplicationInfo info;
        public Drawable image;
        public App(String packageName)
        {
            this.packageName = packageName;
        }

        /**
         * Fills only missing fields, so repeated calls reuse the label and icon already found. The
         * placeholder package "?" is skipped entirely. A given info replaces the stored one;
         * otherwise it is looked up once, and if the package is not installed the method returns
         * with text and image still null.
         */
        public void init(@Nullable ApplicationInfo info)
        {
            PackageManager pm = Smore.getInstance().getPackageManager();
            if (packageName.equals("?"))
                return;

            if (info != null) this.info = info;
            else if (this.info == null)
                try { this.info = pm.getApplicationInfo(packageName, 0); }
                catch (PackageManager.NameNotFoundException e) { return; }

            if (text == null)
                text = pm.getApplicationLabel(this.info).toString();
            if (image == null)
            {
                try
                {
                    // A failed icon lookup leaves image null, which setupButton then puts on the
                    // button as it is.
                    image = pm.getApplicationIcon(this.info.packageName);
                }
                catch (PackageManager.NameNotFoundException e)
                {
                    image = null;
                }
            }
        }

        @Override
        public String toString()
        {
            return "App (" + packageName
                    + (text != null ? ", " + text : "")
                    + ")";
        }
    }

    /**
     * Valid only after sort has built the sorted list; position is a display position, not a map
     * key.
     */
    public synchronized App getApp(int position)
    {
        return apps.get(sorted.get(position));
    }

    public synchronized int getCount()
    {
        return apps.size();
    }

    public synchronized void addApp(App app)
    {
        apps.put(app.packageName, app);
    }

    private static final String TAG = "AvailablePackages";

    /**
     * When the catalog is already filled, it re-sorts and runs the callback at once on the calling
     * thread, returning false. Otherwise it scans on a new thread and returns true, and the
     * callback then runs on that worker thread, so callers must post any UI work themselves.
     */
    public boolean retrieveListOfDevicePackages(final Runnable onListLoaded)
    {
        if (!apps.isEmpty())
        {
            sort();
            if (onListLoaded != null) onListLoaded.run();
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                PackageManager pm = Smore.getInstance().getPackageManager();
                for (ApplicationInfo info : pm.getInstalledApplications(0))
                {
                    App app = new App(info.packageName);
                    Intent intent = pm.getLaunchIntentForPackage(info.packageName);
                    // Keeps only packages that have a launch intent whose activity is exported, so
                    // launching from the lockscreen can reach it.
                    if (intent != null && isIntentComponentExportable(pm, intent.getComponent()))
                    {
                        app.info = info;
                        addApp(app);
                    }
                }
                AvailablePackages.this.sort();
                if (onListLoaded != null) onListLoaded.run();
            }
        }).start();

        return true;
    }

    /**
     * Returns false when the activity cannot be found, which drops that package from the catalog.
     */
    private boolean isIntentComponentExportable(PackageManager pm, ComponentName component)
    {
        boolean result = false;
        try
        {
            result = pm.getActivityInfo(component, PackageManager.GET_META_DATA).exported;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Also prunes favorites that are no longer in the catalog. Example: selected [b, x], catalog
     * {a, b, c}: b goes to sorted, x is dropped as uninstalled, then a and c follow
     * alphabetically, giving [b, a, c].
     */
    private void sort()
    {
        sorted.clear();
        ArrayList<String> keys = new ArrayList<>(apps.keySet());
        ArrayList<App> toRemove = new ArrayList<>();
        for (App app : selected) {
            // remove returns true only when the package is in the catalog, and taking it out of
            // keys keeps a favorite from being listed a second time.
            if (keys.remove(app.packageName)) sorted.add(app.packageName);
            else {
                toRemove.add(app);
                DILog.d(TAG, "Uninstalled " + app.packageName);
            }
        }
        selected.removeAll(toRemove);
        Collections.sort(keys);
        sorted.addAll(keys);
    }

    /**
     * Compares package names rather than object identity, since favorites loaded from preferences
     * are separate App objects from the catalog entries.
     */
    public boolean isSelected(App app)
    {
        for (App iter : selected)
        {
            if (iter.packageName.equals(app.packageName))
                return true;
        }
        return false;
    }

    /**
     * Stores only package names, as [{"packageName": "..."}]; apply writes in the background
     * without blocking.
     */
    public void saveToSharedPreferences(SharedPreferences p)
    {
        SharedPreferences.Editor e = p.edit();
        JSONArray array = new JSONArray();
        for (App app : selected)
        {
            String pack = app.packageName;
            try
            {
                JSONObject object = new JSONObject();
                object.put("packageName", pack);
                array.put(object);
            }
            catch (JSONException exception)
            {
                exception.printStackTrace();
            }
        }
        e.putString("shortcuts", array.toString());
        e.apply();
        Log.d(TAG, "wrote: " + array.toString());
    }

    /**
     * Clears and rebuilds the favorites on a new thread, resolving each label and icon through
     * init. A malformed entry ends parsing there but keeps the entries read before it. A missing
     * key reads as "[]", giving no favorites. onDone runs on the worker thread.
     */
    public void loadFromSharedPreferences(final SharedPreferences p, final Runnable onDone)
    {
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                selected.clear();
                String read = p.getString("shortcuts", "[]");

                try
                {
                    JSONArray array = new JSONArray(read);
                    for (int i = 0; i < array.length(); ++i)
                    {
                        JSONObject object = array.getJSONObject(i);
                        String pack = object.getString("packageName");
                        App app = new App(pack);
                        app.init(null);
                        selected.add(app);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                Log.d(TAG, "read: " + read + " (length: " + selected.size() + ")");
                if (onDone != null) onDone.run();
            }
        }).start();
    }

    /**
     * Appends to the end, so the app takes the first empty button slot.
     */
    public void addSelected(App app)
    {
        FirebaseEvents.sendEventAppAdded(app.packageName);
        selected.add(app);
    }

    /**
     * Removes only the first match by package name; every later favorite moves down one button
     * slot.
     */
    public void unSelect(App app)
    {
        for (int i = 0; i < selected.size(); ++i)
        {
            App iter = getSelected(i);
            if (iter != null && iter.packageName.equals(app.packageName))
            {
                selected.remove(i);
                break;
            }
        }
    }

    @Nullable
    public App getSelected(int position)
    {
        // Positions past the end return null, which setupButton turns into an add button.
        return position >= selected.size() ? null : selected.get(position);
    }

    public int getSelectedCount()
    {
        return selected.size();
    }

    /**
     * Clamps position to the last index, then exchanges toSwap with the app at that position.
     * Example: three favorites [a, b, c], swap c to position 4: position becomes 2, c is found at
     * 2, so nothing moves. With no favorites, position becomes -1, the loop never runs and false
     * is returned.
     */
    public boolean swapSelection(App toSwap, int position)
    {
        if (position >= selected.size()) position = selected.size() - 1;
        for (int i = 0; i < selected.size(); ++i)
        {
            App iter = getSelected(i);
            if (iter != null && iter.packageName.equals(toSwap.packageName))
            {
                selected.set(i, getSelected(position));
                selected.set(position, toSwap);
                return true;
            }
        }
        return false;
    }

    /**
     * Turns an empty slot into an add button that opens the favorites link. The long-click
     * listener is cleared so an empty slot cannot be dragged.
     */
    private void resetButton(final View button)
    {
        if (button == null)
            return;

        ImageView view = (ImageView) button;
        view.setImageDrawable(AppCompatResources.getDrawable(Smore.getInstance(), R.drawable.ic_add_box_24dp));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Smore.getInstance().getString(R.string.data_scheme) + "://favorites"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Smore.getInstance().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Fall back to opening the favorites link explicitly in MainActivity
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Smore.getInstance().getString(R.string.data_scheme) + "://favorites"),
                                Smore.getInstance(), MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Smore.getInstance().startActivity(intent);
                    } catch (Exception ex) {
                        Timber.e(ex);
                    }
                }
                // After either launch attempt, the favorite-apps button is slid, found through the
                // button's root view.
                SlidingImageView fullsmore_favorite_apps = button.getRootView().findViewById(R.id.fso_favorite_apps_button);
                fullsmore_favorite_apps.slide(true);

            }
        });
        button.setOnLongClickListener(null);
    }

    /**
     * Lookups run on a worker thread, and all view changes are posted to the main looper.
     */
    public void setupButton(int position, final View button)
    {
        final App selected = getSelected(position);
        DILog.d(TAG,"shortcut " + position + ": " + selected);

        if (selected == null)
        {
            // Even the empty-slot path posts, so views are only touched on the main thread
            // whichever thread called setupButton.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run()
                {
                    resetButton(button);
                }
            });
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run()
            {
                // May hit PackageManager for label and icon, which is why it stays off the main
                // thread.
                selected.init(null);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run()
                    {
                        if (button == null)
                            return;
                        ((ImageView) button).setImageDrawable(selected.image);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v)
                            {
                                // The launch intent is fetched at click time, so an app
                                // uninstalled since setup just does nothing.
                                Intent launch = Smore.getInstance().getPackageManager().getLaunchIntentForPackage(selected.packageName);
                                if (launch != null)
                                {
                                    FirebaseEvents.sendEventAppLaunched(selected.packageName);
                                    Smore.getInstance().startActivityAndCloseLockscreen(launch);
                                }
                            }
                        });
                        button.setOnLongClickListener(new View.OnLongClickListener()
                        {
                            @Override
                            public boolean onLongClick(View v)
                            {
                                // A long press shows the remove target and hands the drop result
                                // to getDragCallback; the button must be a DraggedImageView.
                                DraggedImageView draggedView = (DraggedImageView) button;
                                View remove = button.getRootView().findViewById(R.id.lockscreen_apps_remove);
                                remove.setVisibility(View.VISIBLE);
                                draggedView.enableDragging(getDragCallback(button, selected));
                                return true;
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * Decides what a drop means: over the remove target it unselects, otherwise it swaps with the
     * first other icon whose box holds the drag center. Either change is saved and all buttons are
     * rebuilt.
     */
    final DraggedImageView.Callback getDragCallback(final View button, final App selected)
    {
        return new DraggedImageView.Callback()
        {
            @Override
            public void onDragged(View view)
            {
                View removeView = button.getRootView().findViewById(R.id.lockscreen_apps_remove);
                Rect remove = ViewHelpers.getViewRect(removeView);
                Rect drag = ViewHelpers.getViewRect(view);
                // The remove target is hidden on every drop, whichever branch follows.
                removeView.setVisibility(View.INVISIBLE);

                DILog.d(TAG, "drag: " + drag + " remove: " + remove);
                // Rect.intersect shrinks remove to the overlap, but remove is not used after this
                // test.
                if (remove.intersect(drag))
                {
                    unSelect(selected);
                    saveToSharedPreferences(Smore.getInstance().getSharedPreferencesSmore());
                    resetButtons(button);
                }
                else
                {
                    int centerX = drag.centerX();
                    int centerY = drag.centerY();
                    // A half-size of 10dp gives a 20dp square, so the drop must land near another
                    // icon's area, not merely clip its edge.
                    int centerOffset = (int) Units.dpToPx(10f);
                    Rect center = new Rect(
                            centerX-centerOffset,
                            centerY-centerOffset,
                            centerX+centerOffset,
                            centerY+centerOffset
                    );

                    for (int i = 0; i < sIconIds.length; ++i)
                    {
                        // Don't hittest against the item being dragged
                        if (view.getId() == sIconIds[i]) continue;
                        View overlap = button.getRootView().findViewById(sIconIds[i]);
                        Rect box = ViewHelpers.getViewRect(overlap);

                        DILog.d(TAG, "center: " + center + " box " + i + ": " + box);
                        if (box.intersect(center))
                        {
                            DILog.d(TAG, "overlaps " + i);
                            // A failed swap, such as one whose toSwap is no longer selected, lets
                            // the loop go on to test the next icon.
                            if (swapSelection(selected, i))
                            {
                                saveToSharedPreferences(Smore.getInstance().getSharedPreferencesSmore());
                                resetButtons(button);
                                DILog.d(TAG, "dragged to " + i);
                                break;
                            }
                        }
                    }
                }

            }
        };
    }

    /**
     * Rebuilds every slot from the selected list so the shifts after a remove or swap show up, and
     * empty slots become add buttons.
     */
    private void resetButtons(View button)
    {
        for (int i = 0; i < sIconIds.length; ++i)
        {
            View iterButton = button.getRootView().findViewById(sIconIds[i]);
            setupButton(i, iterButton);
        }
    }
}
