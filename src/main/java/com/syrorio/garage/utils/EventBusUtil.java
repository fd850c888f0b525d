package com.syrorio.garage.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Wraps EventBus.getDefault(). Events are EventBusBean instances.
 */
public class EventBusUtil {

    /**
     * Fragments register in init, which runs again when their view is recreated, so a subscriber
     * that is already registered is skipped (EventBus would throw).
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * The sticky event stays until replaced by another of the same class; subscribers registering
     * later with sticky = true still receive it.
     */
    public static void postStickyEvent(Object event) {
        EventBus.getDefault().postSticky(event);
    }
}
