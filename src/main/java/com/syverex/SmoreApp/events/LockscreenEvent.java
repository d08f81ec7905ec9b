package com.syverex.SmoreApp.events;

/** Posted (sticky) on the EventBus when the lockscreen has been shown. */
public class LockscreenEvent {
}
