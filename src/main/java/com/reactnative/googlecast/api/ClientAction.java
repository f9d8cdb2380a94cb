package com.reactnative.googlecast.api;

// Runs a call on the client.
public interface ClientAction {
    void a(Object client);
}
