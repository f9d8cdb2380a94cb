// Stands in for react-native-google-cast's remote media client module: holds its progress listener.
package com.reactnative.googlecast.api;

import ha.ProgressListener;

public class RNGCRemoteMediaClient {
    private final ProgressListener progressListener;

    public RNGCRemoteMediaClient(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public static ProgressListener b(RNGCRemoteMediaClient client) {
        return client.progressListener;
    }
}
