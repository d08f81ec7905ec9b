/*
 * Keeps typed references to the fragment_privacy layout root and its two bound children, a
 * FrameLayout and a Material TabLayout. inflate builds the tree and passes it to bind, which looks
 * up fragmentPrivacyPage, then fragmentPrivacyTabs. bind either constructs the binding or throws a
 * NullPointerException naming the first absent id.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.syverex.SmoreApp.R;

public final class FragmentPrivacyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout fragmentPrivacyPage;

    @NonNull
    public final TabLayout fragmentPrivacyTabs;

    /**
     * Reached only from bind, once both lookups have returned non-null views.
     */
    private FragmentPrivacyBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout fragmentPrivacyPage, @NonNull TabLayout fragmentPrivacyTabs) {
        this.rootView = rootView;
        this.fragmentPrivacyPage = fragmentPrivacyPage;
        this.fragmentPrivacyTabs = fragmentPrivacyTabs;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind receives the layout root rather than the parent.
        // Attachment, when requested, is done by addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPrivacyBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.fragment_privacy_page;
            FrameLayout fragmentPrivacyPage = ViewBindings.findChildViewById(rootView, id);
            if (fragmentPrivacyPage == null) {
                break missingId;
            }

            // If the page was found but the tabs are missing, the block exits with id =
            // R.id.fragment_privacy_tabs, and the message ends with :id/fragment_privacy_tabs.
            id = R.id.fragment_privacy_tabs;
            TabLayout fragmentPrivacyTabs = ViewBindings.findChildViewById(rootView, id);
            if (fragmentPrivacyTabs == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other class throws ClassCastException here.
            return new FragmentPrivacyBinding((LinearLayout) rootView, fragmentPrivacyPage,
                    fragmentPrivacyTabs);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
