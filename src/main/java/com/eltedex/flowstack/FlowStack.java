package com.eltedex.flowstack;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Navigation between the screens of the current FlowActivity: push (goTo), pop (goBack), open and
 * leave a sub-flow (goDown, goUp), replace the top or the whole history (replaceCurrent, setRoot,
 * goToAndResetRoot). Dialogs are shown over the current screen and dismissed when left.
 * Every fragment instance is known by its uid (findFragment), so presenters can keep only the uid.
 */
public class FlowStack {
    public enum Direction {
        FORWARD,
        BACK,
        DOWN,
        UP,
        REPLACE,
        RESET
    }

    public static final FlowStack instance = new FlowStack();

    private final Map<String, WeakReference<IFlowFragment>> mFragments = new HashMap<>();
    private WeakReference<FlowActivity> mActivity = new WeakReference<>(null);

    private FlowStack() {
    }

    // Fragments by uid
    //----------------------------------------------------------

    /** Remembers the fragment under its uid; fragments are held weakly. */
    public synchronized void cache(IFlowFragment f) {
        if (f == null || f.getFlowUid() == null) {
            return;
        }
        Iterator<Map.Entry<String, WeakReference<IFlowFragment>>> it = mFragments.entrySet().iterator();
        while (it.hasNext()) {
            IFlowFragment cached = it.next().getValue().get();
            if (cached == null || cached == f) {
                it.remove();
            }
        }
        mFragments.put(f.getFlowUid(), new WeakReference<>(f));
    }

    public static Fragment findFragment(String uid) {
        if (uid == null) {
            return null;
        }
        synchronized (instance) {
            WeakReference<IFlowFragment> ref = instance.mFragments.get(uid);
            IFlowFragment f = ref != null ? ref.get() : null;
            return f != null ? f.getFragment() : null;
        }
    }

    // The activity
    //----------------------------------------------------------

    static void setActivity(FlowActivity activity) {
        instance.mActivity = new WeakReference<>(activity);
    }

    static void clearActivity(FlowActivity activity) {
        if (instance.mActivity.get() == activity) {
            instance.mActivity = new WeakReference<>(null);
        }
    }

    /** The FlowActivity that started or resumed last, while it lives. */
    public static FlowActivity getActivity() {
        return instance.mActivity.get();
    }

    public static Fragment getCurrentFragment() {
        FlowActivity activity = getActivity();
        if (activity == null) {
            return null;
        }
        IFlowFragment current = activity.getHistory().getCurrent();
        return current != null ? current.getFragment() : null;
    }

    // Navigation
    //----------------------------------------------------------

    public static void goTo(IFlowFragment f) {
        goTo(getActivity(), f);
    }

    /** Shows f after the current screen; a screen (not a dialog) closes the dialogs over it first. */
    public static void goTo(FlowActivity activity, IFlowFragment f) {
        if (!canNavigate(activity, f)) {
            return;
        }
        FlowHistory history = activity.getHistory();
        if (!f.isDialog()) {
            leaveDialogs(history);
        }
        history.push(f);
        activity.showCurrentFragment(Direction.FORWARD);
    }

    public static void goBack() {
        goBack(getActivity());
    }

    public static void goBack(int n) {
        goBack(getActivity(), n);
    }

    public static void goBack(FlowActivity activity) {
        goBack(activity, 1);
    }

    /** Leaves the current n entries (dialogs are dismissed) and shows the one before them. */
    private static void goBack(FlowActivity activity, int n) {
        if (activity == null) {
            Di.log("goBack: no activity");
            return;
        }
        FlowHistory history = activity.getHistory();
        for (int i = 0; i < n && history.size() > 0; i++) {
            leave(history.pop());
        }
        activity.showCurrentFragment(Direction.BACK);
    }

    /** Opens f as the start of a sub-flow; goUp returns to the screen it was opened from. */
    public static void goDown(IFlowFragment f) {
        FlowActivity activity = getActivity();
        if (!canNavigate(activity, f)) {
            return;
        }
        FlowHistory history = activity.getHistory();
        if (!f.isDialog()) {
            leaveDialogs(history);
        }
        history.markLevel();
        history.push(f);
        activity.showCurrentFragment(Direction.DOWN);
    }

    /** Leaves the latest sub-flow, all its screens, for the screen it was opened from. */
    public static void goUp() {
        FlowActivity activity = getActivity();
        if (activity == null) {
            Di.log("goUp: no activity");
            return;
        }
        FlowHistory history = activity.getHistory();
        int level = history.lastLevel();
        if (level < 0) {
            goBack(activity);
            return;
        }
        while (history.size() > level) {
            leave(history.pop());
        }
        activity.showCurrentFragment(Direction.UP);
    }

    public static void replaceCurrent(IFlowFragment f) {
        FlowActivity activity = getActivity();
        if (!canNavigate(activity, f)) {
            return;
        }
        FlowHistory history = activity.getHistory();
        int level = history.lastLevel();
        boolean startsLevel = level >= 0 && level == history.size() - 1;
        leave(history.pop());
        if (startsLevel) {
            history.markLevel();
        }
        history.push(f);
        activity.showCurrentFragment(Direction.REPLACE);
    }

    public static void setRoot(IFlowFragment f) {
        setRoot(getActivity(), f);
    }

    /** Makes f the only screen. */
    public static void setRoot(FlowActivity activity, IFlowFragment f) {
        if (!canNavigate(activity, f)) {
            return;
        }
        FlowHistory history = activity.getHistory();
        leaveDialogs(history);
        history.clear();
        history.push(f);
        activity.showCurrentFragment(Direction.RESET);
    }

    /** Shows f with root as the only screen before it (so going back from f shows root). */
    public static void goToAndResetRoot(@Nullable Activity caller, IFlowFragment f, IFlowFragment root) {
        FlowActivity activity = caller instanceof FlowActivity ? (FlowActivity) caller : getActivity();
        if (!canNavigate(activity, f)) {
            return;
        }
        FlowHistory history = activity.getHistory();
        leaveDialogs(history);
        history.clear();
        history.push(root);
        history.push(f);
        activity.showCurrentFragment(Direction.RESET);
    }

    private static boolean canNavigate(FlowActivity activity, IFlowFragment f) {
        if (f == null) {
            return false;
        }
        if (activity == null) {
            Di.log("No FlowActivity to show " + f.getFragment().getClass().getSimpleName());
            return false;
        }
        return true;
    }

    /** Removes the dialogs at the top of the history and dismisses them. */
    private static void leaveDialogs(FlowHistory history) {
        IFlowFragment current = history.getCurrent();
        while (current != null && current.isDialog()) {
            leave(history.pop());
            current = history.getCurrent();
        }
        for (IFlowFragment f : history.getEntries()) {
            if (f.isDialog()) {
                dismiss(f);
            }
        }
    }

    /** The fragment has been taken off the history: tell it, and dismiss it if it is a dialog. */
    private static void leave(@Nullable IFlowFragment f) {
        if (f == null) {
            return;
        }
        f.onGoBack();
        dismiss(f);
    }

    private static void dismiss(IFlowFragment f) {
        Fragment fragment = f.getFragment();
        if (fragment instanceof DialogFragment && fragment.isAdded()) {
            ((DialogFragment) fragment).dismiss();
        }
    }
}
