package com.google.android.gms.common.api;

// A client of a Play services API, handed to each remote call.
public interface ApiClient {
}
