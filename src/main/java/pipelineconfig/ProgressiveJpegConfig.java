/*
 * Progressive JPEG decode configuration with no members of its own.
 */
package pipelineconfig;

public final class ProgressiveJpegConfig implements JpegDecodeConfig {
}
