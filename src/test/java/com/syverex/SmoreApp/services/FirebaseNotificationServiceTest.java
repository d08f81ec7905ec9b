/*
 * Tests of FirebaseNotificationService.onMessageReceived with data-only messages. setUp builds the
 * service through Robolectric and registers this instance on the default EventBus, so
 * onPointsUpdate records each PointsUpdateEvent; tearDown unregisters it because the default bus
 * outlives the test. push builds the data map from alternating arguments and drains the main
 * looper, so posted work finishes before the asserts. The tests cover a titled message reaching
 * the notification feed and shared preferences, a points push that changes the user's count and
 * shows a notification, and a push with a non-numeric amount.
 */
package com.syverex.SmoreApp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.data.model.Transaction;
import com.syverex.SmoreApp.events.PointsUpdateEvent;
import com.syverex.SmoreApp.helpers.Notifications;

import com.syverex.SmoreApp.Backend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Push messages handled by FirebaseNotificationService. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseNotificationServiceTest {
    @Rule public final Backend backend = new Backend();
    private FirebaseNotificationService service;
    /**
     * Events arrive in the order they are posted; each test gets a fresh list because JUnit builds
     * a new instance per test.
     */
    private final List<PointsUpdateEvent> pointsEvents = new ArrayList<>();

    @Subscribe
    public void onPointsUpdate(PointsUpdateEvent event) {
        pointsEvents.add(event);
    }

    @Before
    public void setUp() {
        service = Robolectric.setupService(FirebaseNotificationService.class);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private void push(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        // Keys sit at even indexes and values at odd ones: push("title", "A", "text", "B") gives
        // {title=A, text=B}; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        service.onMessageReceived(new RemoteMessage(data, null));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTitleAndTextLandInTheFeedAndStayThere() {
        push("title", "Weekend bonus", "text", "Double points until Sunday");

        // Merging with an empty list returns the feed alone, with the newest entry first.
        List<Transaction> feed = Smore.getInstance().getNotifications().mergeWith(Collections.emptyList());
        assertEquals("Weekend bonus", feed.get(0).getTitle());
        assertEquals("Double points until Sunday", feed.get(0).getDescription());

        // A fresh Notifications that reads only from shared preferences shows the entry was
        // persisted, not just held in memory.
        Notifications reread = new Notifications();
        Object done = new Object();
        // The lock on done is taken before the read starts, so the callback's notify cannot run
        // before wait begins; wait releases the lock, and the 5000 ms timeout bounds the test if
        // the callback never fires.
        synchronized (done) {
            reread.readFromSharedPreferences(() -> { synchronized (done) { done.notify(); } });
            try { done.wait(5000); } catch (InterruptedException ignored) { }
        }
        assertEquals("Weekend bonus", reread.mergeWith(Collections.emptyList()).get(0).getTitle());
    }

    @Test
    public void aPointsPushUpdatesThePointsAndNotifies() {
        // The user starts with 100 points; the push below awards 50 with a total of 150, so 100 +
        // 50 matches the 150 expected afterwards.
        Identity identity = new Gson().fromJson("{\"uuid\":\"u-1\",\"point_count\":100}", Identity.class);
        Smore.getInstance().initializeAppUser("token-1", identity, "test");

        push("type", "points_update", "awarded_points", "50", "total_points", "150", "transaction_type", "read_news");

        assertEquals(1, pointsEvents.size());
        assertEquals(Integer.valueOf(150), Smore.getInstance().getAppUser().getIdentity().getPointCount());
        NotificationManager manager = (NotificationManager) Smore.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(6);
        // The shown notification's text carries the 50 awarded points.
        assertTrue(shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("50"));
    }

    @Test
    public void aPointsPushWithoutANumberOnlyAsksForARefresh() {
        // "many" cannot be read as a number: one event is still posted, but no notification is
        // shown.
        push("type", "points", "awarded_points", "many");

        assertEquals(1, pointsEvents.size());
        NotificationManager manager = (NotificationManager) Smore.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(null, shadowOf(manager).getNotification(6));
    }
}
