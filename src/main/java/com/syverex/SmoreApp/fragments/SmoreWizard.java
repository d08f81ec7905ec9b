package com.syverex.SmoreApp.fragments;

/**
 * A screen of a step-by-step task (verify e-mail, verify phone). Every step hands the task's
 * finish listener on; whether the task is completed or cancelled, the listener decides where to go.
 */
public abstract class SmoreWizard extends SmoreFragment {

    SmoreWizardFinishListener mFinishListener;

    void cancel() {
        finish();
    }

    void taskCompleted() {
        finish();
    }

    private void finish() {
        if (mFinishListener != null) {
            mFinishListener.onWizardFinished();
        }
    }
}
