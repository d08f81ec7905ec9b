/*
 * Holds the lifecycle logic shared by flow fragments and flow dialogs, which call it from their
 * own callbacks. Construction gives each instance a new uid from FlowHistory and caches it in
 * FlowStack. onCreate restores the @State fields from the saved bundle and caches again under the
 * possibly restored uid, and onSaveInstanceState writes those fields out. Detaching the fragment
 * that FlowStack reports as current makes the stack go back.
 */
package com.eltedex.flowstack;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class FlowFragmentDelegate {
    public static void onCreate(IFlowFragment f, Bundle savedInstanceState) {
        Fragment fragment = f.getFragment();
        // Restoring comes before the logging and caching below, so both see the restored uid.
        FlowHelper.loadStateVariables(fragment, savedInstanceState);
        Di.log("Restoring " + fragment.getClass().getSimpleName() + " (uid = " + f.getFlowUid() + ") from saved instance state.");
        Di.log("savedInstanceState: " + savedInstanceState);
        // Cache again, the uid may have been restored from the saved state.
        FlowStack.instance.cache(f);
    }

    public static void onSaveInstanceState(IFlowFragment f, Bundle outState) {
        Fragment fragment = f.getFragment();
        FlowHelper.saveStateVariables(fragment, outState);
        Di.log("Saving " + fragment.getClass().getSimpleName() + " (uid = " + f.getFlowUid() + ")");
        Di.log("outState: " + outState);
    }

    // Goes back when the current fragment gets detached.
    public static void onDetach(IFlowFragment f) {
        Fragment fragment = f.getFragment();
        // Only detaching the current fragment triggers goBack; detaching any other fragment just
        // passes through.
        if (FlowStack.getCurrentFragment() == fragment) {
            Di.log("Detaching " + fragment.getClass().getSimpleName() + " (uid = " + f.getFlowUid() + ")");
            FlowStack.goBack(FlowStack.getActivity());
        }
    }

    public static void setTitle(IFlowFragment f) {
        FragmentActivity activity = f.getFragment().getActivity();
        String title = f.getTitle();
        // With no attached activity there is nowhere to show the title, so it is logged as an
        // error and dropped.
        if (activity == null) {
            Log.e("FlowStack", "Not setting title " + title + " because there is no activity.");
            return;
        }
        ((FlowActivity)activity).setFlowTitle(title);
    }

    public static void onConstruct(IFlowFragment f) {
        // Every new instance gets a unique id.
        f.setFlowUid(FlowHistory.getNewUid());
        Di.log("onConstruct " + f.getFlowUid() + " " + f);
        FlowStack.instance.cache(f);
    }

    public static void onAttach(IFlowFragment f) {
        Di.log("onAttach " + f.getFlowUid() + " " + f);
    }

    public static void onDestroy(IFlowFragment f) {
        Di.log("onDestroy " + f.getFlowUid() + " " + f);
    }
}
