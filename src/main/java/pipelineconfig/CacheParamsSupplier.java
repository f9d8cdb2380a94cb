/*
 * Marker interface for suppliers of cache parameters; it declares no methods.
 */
package pipelineconfig;

public interface CacheParamsSupplier {
}
