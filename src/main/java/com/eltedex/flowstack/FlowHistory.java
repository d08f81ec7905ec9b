package com.eltedex.flowstack;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The screens of one FlowActivity, oldest first; the last one is shown. Sub-flows opened with
 * FlowStack.goDown remember where they began, so goUp returns there.
 */
public class FlowHistory {
    private final FlowActivity mActivity;
    private final List<IFlowFragment> mEntries = new ArrayList<>();
    private final List<Integer> mLevels = new ArrayList<>();

    public FlowHistory(FlowActivity activity) {
        mActivity = activity;
    }

    /** A new uid for a fragment instance. */
    public static String getNewUid() {
        return UUID.randomUUID().toString();
    }

    public IFlowFragment getCurrent() {
        return mEntries.isEmpty() ? null : mEntries.get(mEntries.size() - 1);
    }

    public boolean canGoBack() {
        return mEntries.size() > 1;
    }

    /** Leaves the current screen for the one before it. */
    public void goBack() {
        FlowStack.goBack(mActivity);
    }

    /** Makes the fragment the only entry, without showing it. */
    public void resetHistoryToFragment(IFlowFragment fragment) {
        mEntries.clear();
        mLevels.clear();
        mEntries.add(fragment);
    }

    int size() {
        return mEntries.size();
    }

    List<IFlowFragment> getEntries() {
        return mEntries;
    }

    void push(IFlowFragment fragment) {
        mEntries.add(fragment);
    }

    @Nullable
    IFlowFragment pop() {
        if (mEntries.isEmpty()) {
            return null;
        }
        IFlowFragment removed = mEntries.remove(mEntries.size() - 1);
        while (!mLevels.isEmpty() && mLevels.get(mLevels.size() - 1) >= mEntries.size()) {
            mLevels.remove(mLevels.size() - 1);
        }
        return removed;
    }

    void clear() {
        mEntries.clear();
        mLevels.clear();
    }

    /** Marks the start of a sub-flow at the current size. */
    void markLevel() {
        mLevels.add(mEntries.size());
    }

    /** The size the history had when the latest sub-flow began, or -1 without one. */
    int lastLevel() {
        return mLevels.isEmpty() ? -1 : mLevels.get(mLevels.size() - 1);
    }

    void replaceCurrent(IFlowFragment fragment) {
        if (mEntries.isEmpty()) {
            mEntries.add(fragment);
        } else {
            mEntries.set(mEntries.size() - 1, fragment);
        }
    }
}
