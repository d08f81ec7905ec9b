/*
 * Non-cancellable dialog that asks for the draw-over-other-apps permission. Its main button has
 * the permissions manager request the overlay permission for the host activity. The cancel button
 * dismisses the dialog and then runs the optional Runnable given at creation. Each time the
 * fragment resumes, it checks the permission. If the permission is granted, it refreshes the
 * permanent notification and dismisses itself.
 */
package com.syverex.SmoreApp.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;

public class OverlayPermissionDialog extends SmoreDialogFragment {
    /**
     * Optional, and null means cancel only dismisses. It is a plain field set by newInstance, so a
     * dialog recreated by the framework through the no-argument constructor has it null.
     */
    protected Runnable mCancelButtonAction;

    public static OverlayPermissionDialog newInstance(final Runnable runnable) {
        OverlayPermissionDialog dialog = new OverlayPermissionDialog();
        dialog.mCancelButtonAction = runnable;
        return dialog;
    }

    public static OverlayPermissionDialog newInstance() {
        return newInstance(null);
    }

    /**
     * Public no-argument constructor that the framework uses to recreate the fragment; callers go
     * through newInstance.
     */
    public OverlayPermissionDialog() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = STYLE_NO_FRAME, theme = android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth;
        setStyle(style, theme);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_overlay_permission_v2, container, false);
        // setCancelable(false) stops the back button from dismissing the dialog, and the next line
        // stops outside touches. Only the cancel button or a granted permission in onResume closes
        // it.
        setCancelable(false);
        requireDialog().setCanceledOnTouchOutside(false);


        final View.OnClickListener buttonOnClick = v -> {
                Smore.getInstance().getPermissionsManager().askOverlayPermission(requireActivity());
        };

        final View.OnClickListener cancelButtonOnClick = v -> {
            // Dismissal comes first, so the callback runs with the dialog already being removed.
            dismiss();
            if (mCancelButtonAction != null) {
                mCancelButtonAction.run();
            }
        };

        view.findViewById(R.id.dialog_overlay_button).setOnClickListener(buttonOnClick);
        view.findViewById(R.id.dialog_cancel).setOnClickListener(cancelButtonOnClick);

        TextView tv = view.findViewById(R.id.overlay_permission_desc);
        String description = getString(R.string.overlay_permission_goal, getString(R.string.app_name));
        // The formatted string is parsed as HTML, so markup in the overlay_permission_goal
        // resource is rendered rather than shown literally.
        tv.setText(Html.fromHtml(description));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (Smore.getInstance().getPermissionsManager().haveOverlayPermission()) {
            Smore.getInstance().getNotifications().updatePermanentNotification();
            dismiss();
        }
    }
}
