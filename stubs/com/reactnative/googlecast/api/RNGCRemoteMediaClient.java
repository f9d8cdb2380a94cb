// Stands in for react-native-google-cast's remote media client module: holds its progress listener.
package com.reactnative.googlecast.api;

import ha.i_2;

public class RNGCRemoteMediaClient {
    private final i_2 progressListener;

    public RNGCRemoteMediaClient(i_2 progressListener) {
        this.progressListener = progressListener;
    }

    public static i_2 b(RNGCRemoteMediaClient client) {
        return client.progressListener;
    }
}
