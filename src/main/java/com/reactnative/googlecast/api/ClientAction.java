package com.reactnative.googlecast.api;

// Runs a call on the client.
public interface ClientAction {
    void applyTo(Object client);
}
