package com.reactnative.googlecast.api;

// Runs a call on the client.
public interface r_2 {
    void a(Object client);
}
