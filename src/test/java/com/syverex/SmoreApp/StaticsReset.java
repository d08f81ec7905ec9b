package com.syverex.SmoreApp;

import androidx.work.impl.WorkManagerImpl;

import com.valnevio.ads.AdmixesAdsSDK;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each test starts a new Smore, as a device starts a new process; statics outlive the previous test's application,
 * so those that hold it are cleared before each test: WorkManager's instance, which Smore's onCreate initialises, and
 * the ad mediation SDK's instance with its initialising flags (a start left unfinished would hold every later one).
 * Retrofit picks its platform once, from the VM's name: it is picked under a device's name before the first app
 * starts, so that it hands the app's callbacks to the main thread as it does there.
 */
public class StaticsReset implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        String vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, StaticsReset.class.getClassLoader());
            for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
                field(WorkManagerImpl.class, name).set(null, null);
            }
            field(AdmixesAdsSDK.class, "_instance").set(null, null);
            for (String name : new String[] {"_initialized", "_initializing"}) {
                ((AtomicBoolean) field(AdmixesAdsSDK.class, name).get(null)).set(false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
