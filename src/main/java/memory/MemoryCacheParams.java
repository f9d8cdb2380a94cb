/*
 * A cache-parameters supplier that declares no members of its own.
 */
package memory;

import pipelineconfig.CacheParamsSupplier;

public final class MemoryCacheParams implements CacheParamsSupplier {
}
