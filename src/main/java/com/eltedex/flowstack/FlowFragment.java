/*
 * A plain fragment that joins the flow stack by passing each lifecycle callback to
 * FlowFragmentDelegate after the superclass call. Construction gives the instance a fresh flow uid
 * and caches it. The @State fields for uid and title are saved to and restored from the
 * instance-state bundle by reflection, so the uid survives recreation. setTitle stores the title
 * and then has the delegate push it to the hosting activity.
 */
package com.eltedex.flowstack;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class FlowFragment extends Fragment implements IFlowFragment {
    @State
    String mUid;

    @State
    String mTitle;

    public FlowFragment() {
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

    public void setTitle(String title) {
        // The title is stored first because the delegate reads it back through getTitle.
        mTitle = title;
        FlowFragmentDelegate.setTitle(this);
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public boolean isDialog() {
        return false;
    }

    @Override
    public void onGoBack() {

    }
}
