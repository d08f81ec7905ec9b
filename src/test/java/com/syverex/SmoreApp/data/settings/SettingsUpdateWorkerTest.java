/*
 * Runs SettingsUpdateWorker synchronously against a fake backend shared by the class. Settings set
 * on the server must reach both the application's Settings and shared preferences, and unknown
 * keys must be dropped. Page requests must walk forward by cursor. A failed run must leave earlier
 * values in place. Signing in must trigger another fetch tagged with the login source. The worker
 * reads its source from a static field on its Factory, so each run sets that field first and it
 * persists from one test to the next.
 */
package com.syverex.SmoreApp.data.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.syverex.SmoreApp.TestBackendKt.idleUntil;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.gson.JsonObject;
import com.syverex.SmoreApp.Smore;

import com.syverex.SmoreApp.Backend;
import com.syverex.SmoreApp.TestNetwork;
import com.syverex.SmoreApp.data.model.Identity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;

/** SettingsUpdateWorker pages through the backend's settings and stores the known ones. */
@RunWith(RobolectricTestRunner.class)
public class SettingsUpdateWorkerTest {
    @ClassRule public static final Backend backend = new Backend();

    /** The parameters WorkManager hands a worker, with its executors running in place. */
    static WorkerParameters params() {
        // With this direct executor, work handed to the worker's executors runs inline on the test
        // thread.
        Executor direct = Runnable::run;
        // Run attempt and generation are both 0, there are no tags or input data, and the progress
        // and foreground updaters are null.
        return new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(), new WorkerParameters.RuntimeExtras(),
                0, 0, direct, new WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(), null, null);
    }

    private static ListenableWorker.Result runWorker(String source) {
        // The source must be set before the worker is constructed, because it is static state on
        // the Factory.
        SettingsUpdateWorker.Factory.setSourceVal(source);
        // doWork is called directly, skipping WorkManager scheduling, so its Result can be
        // compared.
        return new SettingsUpdateWorker(Smore.getInstance(), params()).doWork();
    }

    @Test
    public void storesTheServersSettingsPageByPage() {
        backend.server.setSetting("app_review_interval_in_months", "7");
        backend.server.setSetting("no_such_setting", "1");

        assertEquals(ListenableWorker.Result.success(), runWorker("config-notification"));

        Settings settings = Smore.getInstance().getSettings();
        assertEquals(7, settings.getAppReviewIntervalInMonths());
        // The server sent this key, but the app does not know it, so it is not copied into the
        // settings map.
        assertFalse(settings.getData().containsKey("no_such_setting"));
        // A fresh Settings read from shared preferences shows the value was persisted, as a
        // string, and not only kept in memory.
        Settings stored = new Settings();
        stored.readFromSharedPreferences();
        assertEquals("7", stored.getData().get("app_review_interval_in_months"));

        // Each settings_request record carries its source and, on later pages, an after cursor. An
        // absent or JSON-null cursor maps to "", so the first request shows as "".
        List<String> cursors = backend.server.records("settings_request").stream()
                .filter(r -> "config-notification".equals(r.get("source").getAsString()))
                .map(r -> !r.has("after") || r.get("after").isJsonNull() ? "" : r.get("after").getAsString()).collect(Collectors.toList());
        // At least six requests with this source show the worker kept paging rather than stopping
        // after the first reply.
        assertTrue(cursors.size() >= 6);
        assertEquals("", cursors.get(0));
        // The cursor must increase from the second request to the third, by string order, so each
        // page's cursor is passed on rather than one being repeated.
        assertEquals(cursors.get(1).compareTo(cursors.get(2)) < 0, true);
        // After the run, the static source reads "time", whatever it was set to before.
        assertEquals("time", SettingsUpdateWorker.Factory.getSourceVal());
    }

    @Test
    public void aFailedPageKeepsTheStoredSettings() {
        backend.server.setSetting("app_review_interval_in_months", "5");
        // This successful run stores 5, the value that must survive the failed run.
        assertEquals(ListenableWorker.Result.success(), runWorker("initial"));
        backend.server.setSetting("app_review_interval_in_months", "9");
        // finally switches maintenance off again, because the server is shared by the class and
        // would otherwise stay down for the following tests.
        backend.server.setMaintenance(true);
        try {
            assertEquals(ListenableWorker.Result.failure(), runWorker("time"));
        } finally {
            backend.server.setMaintenance(false);
        }
        // The stored value is still 5 even though the server now holds 9.
        assertEquals(5, Smore.getInstance().getSettings().getAppReviewIntervalInMonths());
    }

    @Test
    public void signingInAfterAnUpdateWithoutATokenFetchesTheSettingsAgain() throws Exception {
        TestNetwork.validate(Smore.getInstance());
        // This run happens before any user has signed in.
        assertEquals(ListenableWorker.Result.success(), runWorker("initial"));

        Identity identity = Smore.getInstance().getRestClient().getApiService()
                .createIdentity("Ann", "Lee", null, null, "anon-1", "device-1").execute().body().getData();
        // Signing in with source "login" is what must bring the new fetch; nothing here runs the
        // worker again.
        Smore.getInstance().initializeAppUser(identity.getAccess_token(), identity, "login");

        // The wait's result is asserted, so the test fails if no login-sourced settings request
        // appears.
        assertTrue(idleUntil(Duration.ofMillis(50), () -> backend.server.records("settings_request").stream()
                .anyMatch(r -> "login".equals(r.get("source").getAsString()))));
    }
}
