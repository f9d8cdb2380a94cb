package analytics;

public interface AnalyticsListener {
    void onEvent(EventTime eventTime, int event);
}
