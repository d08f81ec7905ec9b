/* Stand-in for the Vungle (Liftoff) SDK (com.vungle:publisher-sdk-android 6.x): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the callbacks on the main thread. */
package com.vungle.warren;

import android.content.Context;
import com.vungle.warren.persistence.Repository;
import com.vungle.warren.tasks.JobRunner;
import java.util.HashMap;
import java.util.Map;

/** Hands out one instance of each of the SDK's services. */
public class ServiceLocator {
    private static ServiceLocator instance;
    private final Map<Class<?>, Object> services = new HashMap<>();

    private ServiceLocator(Context context) {
        services.put(PresentationFactory.class, new PresentationFactory());
        services.put(VungleStaticApi.class, (VungleStaticApi) Vungle::isInitialized);
        services.put(Repository.class, new Repository());
        services.put(AdLoader.class, new AdLoader());
        services.put(JobRunner.class, new JobRunner());
        services.put(VisionController.class, new VisionController());
    }

    public static synchronized ServiceLocator getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceLocator(context.getApplicationContext());
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> serviceClass) {
        return (T) services.get(serviceClass);
    }
}
