package com.syverex.SmoreApp.fragments;

/**
 * A first onboarding screen that ConsolidateOnboardingPresenter drives: the presenter starts its
 * animation while it signs the user up and stops it when done.
 */
public abstract class ConsolidateOnboardingAbstractFragment extends SmoreFragment {

    public abstract void startAnimation();

    public abstract void stopAnimation();
}
