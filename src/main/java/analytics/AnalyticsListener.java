/*
 * Receives analytics events; by default, decoder-release callbacks do nothing.
 */
package analytics;

public interface AnalyticsListener {
    void onEvent(EventTime eventTime, int event);

    default void onVideoDecoderReleased(EventTime eventTime, String decoderName) {
    }
}
