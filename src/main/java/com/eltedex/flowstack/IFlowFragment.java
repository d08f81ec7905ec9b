package com.eltedex.flowstack;

import androidx.fragment.app.Fragment;

/**
 * A screen or dialog that FlowStack navigates to. Each instance has a uid, by which presenters
 * find their fragment again.
 */
public interface IFlowFragment {
    String getFlowUid();

    void setFlowUid(String uid);

    String getTitle();

    Fragment getFragment();

    /** A dialog is shown over the current screen instead of replacing it. */
    boolean isDialog();

    /** Called on the fragment that is left when the stack goes back from it. */
    void onGoBack();
}
