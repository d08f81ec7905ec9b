/*
 * Passes a click on to onDebouncedClick only when the same view has not been clicked within the
 * minimum interval, 1000 ms unless the constructor sets another value. Timestamps come from
 * SystemClock.uptimeMillis and are kept per view in a WeakHashMap, so one listener can serve
 * several views without holding them in memory.
 */
package com.syverex.SmoreApp.helpers;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class DebouncedOnClickListener implements View.OnClickListener {
    private long minimumInterval = 1000;
    private Map<View, Long> lastClickMap;

    public DebouncedOnClickListener() {
        lastClickMap = new WeakHashMap<View, Long>();
    }

    public DebouncedOnClickListener(long minimumIntervalMsec) {
        this.minimumInterval = minimumIntervalMsec;
        lastClickMap = new WeakHashMap<View, Long>();
    }

    public abstract void onDebouncedClick(View v);

    @Override
    public void onClick(View clickedView) {
        Long previousClickTimestamp = lastClickMap.get(clickedView);
        long currentTime = SystemClock.uptimeMillis();

        // Records the time even for suppressed clicks, so taps every 600 ms with a 1000 ms
        // interval fire only the first. The check is strict, so clicks exactly one interval apart
        // are also suppressed.
        lastClickMap.put(clickedView, currentTime);
        if (previousClickTimestamp == null || (currentTime - previousClickTimestamp) > minimumInterval) {
            onDebouncedClick(clickedView);
        }
    }
}
