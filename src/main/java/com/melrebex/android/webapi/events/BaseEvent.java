/*
 * Wraps one deserialized model in an EventData holder that is fixed at construction. Subscribers
 * read it through getEventData().getModelData(), and subclasses only pin the model type, sometimes
 * adding the id that was asked for.
 */
package com.melrebex.android.webapi.events;

/**
 * An answer of the web API, posted on the bus: its data holds the answer's model.
 */
public class BaseEvent<T> {
    private final EventData<T> eventData;

    public BaseEvent(T modelData) {
        eventData = new EventData<>(modelData);
    }

    public EventData<T> getEventData() {
        return eventData;
    }

    public static class EventData<T> {
        private final T modelData;

        EventData(T modelData) {
            this.modelData = modelData;
        }

        public T getModelData() {
            return modelData;
        }
    }
}
