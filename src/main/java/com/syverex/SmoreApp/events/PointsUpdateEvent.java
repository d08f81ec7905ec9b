package com.syverex.SmoreApp.events;

/** Posted on the EventBus when the user's Points changed. */
public class PointsUpdateEvent {
}
