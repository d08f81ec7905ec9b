package com.eltedex.flowstack;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * An activity whose screens FlowStack navigates. It keeps the history and shows its current entry
 * in showCurrentFragment.
 */
public abstract class FlowActivity extends AppCompatActivity {
    private static final String HISTORY_KEY = "flow:history";

    private final FlowHistory mHistory = new FlowHistory(this);

    public FlowHistory getHistory() {
        return mHistory;
    }

    /**
     * Shows the history's current fragment: a dialog over the screen, any other fragment in the
     * activity's container. Called after every change of the history.
     */
    public abstract void showCurrentFragment(FlowStack.Direction direction);

    /** The current entry is not to be shown: the replacement takes its place in the history. */
    public void preventShowCurrentFragment(Fragment replacement) {
        if (replacement instanceof IFlowFragment) {
            mHistory.replaceCurrent((IFlowFragment) replacement);
        }
    }

    public void setFlowTitle(String title) {
        setTitle(title);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        FlowStack.setActivity(this);
        super.onCreate(savedInstanceState);
        // The fragments the system restored got their uids back in their onCreate: rebuild the
        // history from those that are still there.
        if (savedInstanceState != null) {
            ArrayList<String> uids = savedInstanceState.getStringArrayList(HISTORY_KEY);
            if (uids != null) {
                for (String uid : uids) {
                    Fragment fragment = FlowStack.findFragment(uid);
                    if (fragment instanceof IFlowFragment) {
                        mHistory.push((IFlowFragment) fragment);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        FlowStack.setActivity(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ArrayList<String> uids = new ArrayList<>();
        for (IFlowFragment f : mHistory.getEntries()) {
            uids.add(f.getFlowUid());
        }
        outState.putStringArrayList(HISTORY_KEY, uids);
    }

    @Override
    protected void onDestroy() {
        // Cleared first: the fragments detach in super.onDestroy(), and FlowStack must not go back on this activity then.
        FlowStack.clearActivity(this);
        super.onDestroy();
    }
}
