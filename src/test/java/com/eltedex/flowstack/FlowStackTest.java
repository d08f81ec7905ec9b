package com.eltedex.flowstack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.syverex.SmoreApp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Screens pushed, popped, opened as sub-flows and reset through FlowStack, shown by a FlowActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlowStackTest {
    private static final int CONTAINER = 0x7f0f0001;

    /** Shows the history's current entry the way the app's main activity does. */
    public static class HostActivity extends FlowActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme_Main);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER);
            setContentView(container);
        }

        @Override
        public void showCurrentFragment(FlowStack.Direction direction) {
            IFlowFragment current = getHistory().getCurrent();
            if (current == null) return;
            Fragment fragment = current.getFragment();
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).show(getSupportFragmentManager(), fragment.getTag());
            } else {
                getSupportFragmentManager().beginTransaction().replace(CONTAINER, fragment).commit();
            }
        }
    }

    public static class Screen extends FlowFragment {
        int goBacks;

        @Override
        public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
            return new View(inflater.getContext());
        }

        @Override
        public void onGoBack() {
            goBacks++;
        }
    }

    public static class Dialog extends FlowDialogFragment {
    }

    private ActivityController<HostActivity> controller;
    private HostActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(HostActivity.class).setup();
        activity = controller.get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(CONTAINER);
    }

    @Test
    public void pushesAndPopsScreens() {
        Screen home = new Screen();
        Screen details = new Screen();
        FlowStack.setRoot(home);
        FlowStack.goTo(details);
        idle();
        assertSame(details, FlowStack.getCurrentFragment());
        assertSame(details, shown());
        assertTrue(activity.getHistory().canGoBack());

        FlowStack.goBack();
        idle();
        assertSame(home, FlowStack.getCurrentFragment());
        assertSame(home, shown());
        assertEquals(1, details.goBacks);
        assertFalse(activity.getHistory().canGoBack());
    }

    @Test
    public void showsDialogsOverTheScreenAndPopsThemWhenDismissed() {
        Screen home = new Screen();
        Dialog dialog = new Dialog();
        FlowStack.setRoot(home);
        FlowStack.goTo(dialog);
        idle();
        assertTrue(dialog.isAdded());
        assertSame(home, shown());
        assertSame(dialog, FlowStack.getCurrentFragment());

        // Dismissed by the user: the stack goes back to the screen under it.
        dialog.dismiss();
        idle();
        assertFalse(dialog.isAdded());
        assertSame(home, FlowStack.getCurrentFragment());
        assertSame(home, shown());

        // A screen opened from a dialog closes the dialog; back then leads to the screen under it.
        Dialog other = new Dialog();
        Screen next = new Screen();
        FlowStack.goTo(other);
        idle();
        FlowStack.goTo(next);
        idle();
        assertFalse(other.isAdded());
        assertSame(next, shown());
        FlowStack.goBack();
        idle();
        assertSame(home, shown());
    }

    @Test
    public void subFlowsReturnToWhereTheyWereOpened() {
        Screen profile = new Screen();
        Screen verify = new Screen();
        Screen code = new Screen();
        FlowStack.setRoot(profile);
        FlowStack.goDown(verify);
        FlowStack.goTo(code);
        idle();
        assertSame(code, shown());

        FlowStack.goUp();
        idle();
        assertSame(profile, FlowStack.getCurrentFragment());
        assertSame(profile, shown());
        assertEquals(1, verify.goBacks);
        assertEquals(1, code.goBacks);
        assertFalse(activity.getHistory().canGoBack());
    }

    @Test
    public void replacesAndResetsTheHistory() {
        Screen home = new Screen();
        Screen earn = new Screen();
        Screen music = new Screen();
        FlowStack.setRoot(home);
        FlowStack.goTo(earn);
        FlowStack.goTo(new Screen());
        FlowStack.goBack(2);
        idle();
        assertSame(home, shown());

        FlowStack.goToAndResetRoot(null, music, home);
        idle();
        assertSame(music, shown());
        FlowStack.replaceCurrent(earn);
        idle();
        assertSame(earn, shown());
        FlowStack.goBack();
        idle();
        assertSame(home, shown());

        activity.getHistory().resetHistoryToFragment(music);
        assertSame(music, activity.getHistory().getCurrent());
        assertFalse(activity.getHistory().canGoBack());
    }

    @Test
    public void findsFragmentsAndPresentersTheirUi() {
        Screen screen = new Screen();
        FlowPresenter<String, Screen> presenter = new FlowPresenter<>("model", screen);
        assertSame(screen, FlowStack.findFragment(screen.getFlowUid()));
        assertSame(screen, presenter.getUi());
        assertNull(FlowStack.findFragment("gone"));

        controller.pause().stop().destroy();
        assertNull(FlowStack.getActivity());
    }
}
