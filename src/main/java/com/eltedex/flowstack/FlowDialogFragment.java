package com.eltedex.flowstack;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Use this FlowDialogFragment instead of a plain DialogFragment.
 *
 * You can handle back presses by overriding `onGoBack`.
 *
 * You can set the title of the DialogFragment by calling `setTitle`.
 */

public class FlowDialogFragment extends DialogFragment implements IFlowFragment {
    /**
     * Guards show and dismiss against repeated calls. As a State field it is saved and restored
     * with the fragment.
     */
    @State
    boolean mIsShown;

    @State
    String mUid;

    @State
    String mTitle;

    /**
     * Gives the instance a new uid and caches it. On recreation, onCreate replaces that uid with
     * the saved one.
     */
    public FlowDialogFragment() {
        FlowFragmentDelegate.onConstruct(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlowFragmentDelegate.onCreate(this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FlowFragmentDelegate.onDestroy(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FlowFragmentDelegate.onSaveInstanceState(this, outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        FlowFragmentDelegate.onDetach(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FlowFragmentDelegate.onAttach(this);
    }

    @Override
    public String getFlowUid() {
        return mUid;
    }

    @Override
    public void setFlowUid(String uid) {
        mUid = uid;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    /**
     * Stores the title and pushes it to the host activity. The host must be a FlowActivity. With
     * no activity, only the stored title changes.
     */
    public void setTitle(String title) {
        mTitle = title;
        FlowFragmentDelegate.setTitle(this);
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        if (mIsShown) {
            // Already shown; ignore repeated calls.
            return;
        }
        mIsShown = true;
        super.show(fm, tag);
    }

    @Override
    public void dismiss() {
        // The flag is cleared first and set again if the fragment is not added, so it always
        // matches whether a dismiss actually ran.
        if (!mIsShown) {
            // Not shown; nothing to dismiss.
            return;
        }
        mIsShown = false;
        // The state-loss variant keeps a dismiss after the activity saved its state from throwing.
        if (isAdded()) {
            dismissAllowingStateLoss();
        } else {
            // Could not dismiss, so it still counts as shown.
            mIsShown = true;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Closed by back or an outside touch, so it no longer counts as shown.
        mIsShown = false;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public boolean isDialog() {
        return true;
    }

    /**
     * Override to handle back presses in this fragment.
     */
    @Override
    public void onGoBack() {

    }
}
