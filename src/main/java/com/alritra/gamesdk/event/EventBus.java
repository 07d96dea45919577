/*
 * A static registry of handlers by event name. subscribe is synchronized so that two first
 * subscriptions to the same name cannot each create a list. The lists are copy-on-write, so post
 * can iterate without locking while handlers are being added. Subscribing the same handler twice
 * makes it run twice.
 */
package com.alritra.gamesdk.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Named events; post calls the event's handlers in subscription order on the caller's thread. */
public class EventBus {
    private static final Map<String, List<EventHandler>> handlers = new ConcurrentHashMap<String, List<EventHandler>>();

    public static synchronized <T> void subscribe(String event, EventHandler<T> handler) {
        List<EventHandler> list = handlers.get(event);
        if (list == null) handlers.put(event, list = new CopyOnWriteArrayList<EventHandler>());
        list.add(handler);
    }

    @SuppressWarnings("unchecked")
    public static void post(String event, Object data) {
        List<EventHandler> list = handlers.get(event);
        // An event with no subscribers is dropped. An exception thrown by a handler stops the
        // handlers after it.
        if (list != null) for (EventHandler h : list) h.call(data);
    }
}
