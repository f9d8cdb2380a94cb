package com.google.android.gms.internal.play_billing;

// A billing log record.
public class BillingLogEvent {
}
