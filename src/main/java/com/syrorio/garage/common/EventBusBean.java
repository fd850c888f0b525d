package com.syrorio.garage.common;

/**
 * The one event type posted through EventBusUtil. code tells subscribers what happened, and data
 * is an optional payload that stays null when the event is built with the code alone.
 */
public class EventBusBean<T> {

    private int code;
    private T data;

    public EventBusBean(int code) {
        this.code = code;
    }

    public EventBusBean(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
