/*
 * Fetch configuration type that declares no fields or methods.
 */
package pipelineconfig;

public final class FetchConfig {
}
