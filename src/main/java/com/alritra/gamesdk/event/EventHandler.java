/*
 * A callback that EventBus.post invokes with the event's data.
 */
package com.alritra.gamesdk.event;

public interface EventHandler<T> {
    void call(T data);
}
