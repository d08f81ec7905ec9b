/*
 * Stand-in for Firebase Performance's Trace (firebase-perf, not served here): keeps its name and
 * times, and sends nothing.
 */
package com.google.firebase.perf.metrics;

public class Trace {
    private final String name;
    private long startMillis;
    private long stopMillis;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startMillis = System.currentTimeMillis();
    }

    public void stop() {
        stopMillis = System.currentTimeMillis();
    }
}
