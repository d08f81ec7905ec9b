package com.eltedex.flowstack;

import java.io.Serializable;

/**
 * Handy class for connecting the view with the model. The view is a fragment that is looked up
 * by its flow uid.
 */

public class FlowPresenter<Model extends Serializable, Ui extends IFlowFragment> implements Serializable {

    @State
    Model mModel;

    @State
    String mFragmentId;

    public FlowPresenter(Model model, Ui ui) {
        mModel = model;
        // A null ui leaves mFragmentId null.
        if (ui != null) {
            mFragmentId = ui.getFlowUid();
        }
    }

    /**
     * Only the uid is kept, so the presenter stays serializable. The fragment is looked up on each
     * call.
     */
    public Ui getUi() {
        return (Ui)FlowStack.findFragment(mFragmentId);
    }

    public Model getModel() {
        return mModel;
    }

    public void setModel(Model model) {
        mModel = model;
    }
}
