package com.syverex.SmoreApp;

import android.content.SharedPreferences;
import android.provider.Settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;

import com.syverex.SmoreApp.admediation.util.BaseRVHelper;
import com.syverex.SmoreApp.helpers.AppEventsSharedPreferences;
import com.syverex.SmoreApp.helpers.InBrainHelper;
import com.syverex.SmoreApp.livedata.AppUserLiveData;
import com.syverex.SmoreApp.waysToEarn.viewmodel.RewardedVideoViewModel;
import com.valnevio.ads.AdmixesAdsSDK;
import com.valnevio.ads.adapters.helpers.VungleAdapterHelper;
import com.valnevio.anomaly.FraudSharedPrefs;
import com.valnevio.anomaly.RootDetector;
import com.valnevio.livedata.cache.SharedPreferencesInstanceHolder;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;

/**
 * Each test starts a new Smore, as a device starts a new process; statics outlive the previous test's application,
 * so those that hold it are cleared before each test: WorkManager's instance, which Smore's onCreate initialises (its
 * work stopped first, and the network callbacks it still registered dropped, as a process's are when it ends), and
 * the ad mediation SDK's instance with its initialising flags and the Vungle adapter's start and load flags (a start left
 * unfinished, its answer dropped with the previous test's main looper, would hold every later one), the answers cached
 * for the previous test's user in the preferences that the data caches hold (empty on a new install), and
 * the lazy values made once a process from the application (the root detector with its settings, the app events'
 * preferences, the fraud checks' preferences), which start unmade again, and the signed-in user's live data, which
 * starts with no value and no observers (the previous test's screens, never destroyed, would go on loading for each
 * later test's user); so does the rewarded video's state (a video loaded for the previous SDK, the hour's count), and
 * the survey helper's set-up flag (InBrainHelper's), which a new process starts without. Each new device gets its
 * ANDROID_ID, as every Android device has one.
 * Retrofit picks its platform once, from the VM's name: it is picked under a device's name before the first app
 * starts, so that it hands the app's callbacks to the main thread as it does there.
 */
public class StaticsReset implements TestEnvironmentLifecyclePlugin {
    /** Each lazy value's initializer, kept before its first use (a lazy drops it once made). */
    private static final Map<Object, Object> initializers = new HashMap<>();

    @Override
    public void onSetupApplicationState() {
        String vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, StaticsReset.class.getClassLoader());
            for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
                WorkManagerImpl previous = (WorkManagerImpl) field(WorkManagerImpl.class, name).get(null);
                // its work ends with its app: no late result of it reaches the next test's main thread
                if (previous != null) stop(previous.getConfiguration());
                field(WorkManagerImpl.class, name).set(null, null);
            }
            // the network callbacks that its threads registered after the previous test's reset go with them
            ShadowConnectivityManager.reset();
            field(AdmixesAdsSDK.class, "_instance").set(null, null);
            for (String name : new String[] {"_initialized", "_initializing"}) {
                ((AtomicBoolean) field(AdmixesAdsSDK.class, name).get(null)).set(false);
            }
            for (Field flag : VungleAdapterHelper.class.getDeclaredFields()) {
                if (flag.getType() == AtomicBoolean.class) ((AtomicBoolean) field(VungleAdapterHelper.class, flag.getName()).get(null)).set(false);
            }
            Lazy<?> cache = (Lazy<?>) field(SharedPreferencesInstanceHolder.class, "cacheInstance$delegate").get(null);
            if (cache.isInitialized()) ((SharedPreferences) cache.getValue()).edit().clear().commit();
            unmake(RootDetector.class, "instance$delegate");
            unmake(AppEventsSharedPreferences.class, "instance$delegate");
            unmake(AppEventsSharedPreferences.class, "instanceEdit$delegate");
            renew(AppUserLiveData.Companion.getInstance());
            field(FraudSharedPrefs.class, "sharedPreferences").set(null, null);
            renew(BaseRVHelper.rewardedVideoStatus);
            RewardedVideoViewModel.mVideoCount = null;
            field(InBrainHelper.class, "inBrainAlreadyInitialized").setBoolean(null, false);
            // the new device's id; Android answers a read of it through Settings.System (a key moved to Secure) from Secure
            String androidId = String.format("%016x", new SecureRandom().nextLong());
            Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, androidId);
            Settings.System.putString(null, Settings.Secure.ANDROID_ID, androidId);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
    }

    /**
     * Stops a WorkManager's workers and its own tasks (its database's queries among them) and waits for them, as the
     * end of a process does; its database stays open, so a transaction under way ends on the connection it began on.
     */
    private static void stop(Configuration configuration) throws InterruptedException {
        ExecutorService[] executors = {(ExecutorService) configuration.getExecutor(), (ExecutorService) configuration.getTaskExecutor()};
        for (ExecutorService executor : executors) executor.shutdownNow();
        for (ExecutorService executor : executors) executor.awaitTermination(10, TimeUnit.SECONDS);
    }

    private static void unmake(Class<?> owner, String name) throws ReflectiveOperationException {
        Object lazy = field(owner, name).get(null);
        Field initializer = field(lazy.getClass(), "initializer");
        initializers.putIfAbsent(lazy, initializer.get(lazy));
        initializer.set(lazy, initializers.get(lazy));
        field(lazy.getClass(), "_value").set(lazy, field(Class.forName("kotlin.UNINITIALIZED_VALUE"), "INSTANCE").get(null));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void renew(LiveData<?> live) throws ReflectiveOperationException {
        List<Observer> observers = new ArrayList<>();
        for (Map.Entry<Observer, ?> entry : (Iterable<Map.Entry<Observer, ?>>) field(LiveData.class, "mObservers").get(live)) {
            observers.add(entry.getKey());
        }
        for (Observer observer : observers) live.removeObserver(observer);
        field(LiveData.class, "mData").set(live, field(LiveData.class, "NOT_SET").get(null));
        field(LiveData.class, "mVersion").set(live, -1);
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
