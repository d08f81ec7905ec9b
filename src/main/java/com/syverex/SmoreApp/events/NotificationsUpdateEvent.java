package com.syverex.SmoreApp.events;

/** Posted on the EventBus when the user's Notifications changed. */
public class NotificationsUpdateEvent {
}
