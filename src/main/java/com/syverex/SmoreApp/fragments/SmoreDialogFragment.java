package com.syverex.SmoreApp.fragments;

import com.eltedex.flowstack.FlowDialogFragment;
import com.syverex.SmoreApp.MainActivity;

/**
 * Base class that all dialogs should extend instead of {@link com.eltedex.flowstack.FlowDialogFragment}
 */
public class SmoreDialogFragment extends FlowDialogFragment {

    public MainActivity getMainActivity() {
        // Null before attach.
        return (MainActivity) this.getActivity();
    }
}
