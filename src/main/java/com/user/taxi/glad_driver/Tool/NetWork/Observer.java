package com.user.taxi.glad_driver.Tool.NetWork;

/**
 * Receives the values a subject publishes (NetWorkSubject publishes Boolean: true when the
 * phone is connected to a network, false when it lost every network).
 */
public interface Observer<T> {

    void update(T item);
}
