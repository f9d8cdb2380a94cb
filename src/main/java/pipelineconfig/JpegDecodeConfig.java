/*
 * Marker interface for JPEG decoding configuration; it declares no methods.
 */
package pipelineconfig;

public interface JpegDecodeConfig {
}
