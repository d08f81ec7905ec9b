package com.syverex.SmoreApp.fragments;

import androidx.fragment.app.FragmentTransaction;

/**
 * The transition a fragment asks for when BaseMainActivity shows it (wizard steps fade in and out).
 */
public class SmoreAnimation {
    private final int mEnter;
    private final int mExit;

    public SmoreAnimation() {
        this(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public SmoreAnimation(int enter, int exit) {
        mEnter = enter;
        mExit = exit;
    }

    public void applyToTransaction(FragmentTransaction transaction) {
        transaction.setCustomAnimations(mEnter, mExit);
    }
}
