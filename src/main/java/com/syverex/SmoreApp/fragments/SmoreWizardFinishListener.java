package com.syverex.SmoreApp.fragments;

/**
 * Called when a SmoreWizard ends, finished or cancelled; the caller navigates on from there.
 */
public interface SmoreWizardFinishListener {
    void onWizardFinished();
}
