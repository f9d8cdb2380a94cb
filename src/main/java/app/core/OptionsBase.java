/*
 * Reads option values from a nested map, outer keyed by option, inner by priority, handing out
 * only read-only views.
 */
package app.core;

import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Option values in a map from option to a map from priority to value.
 */
public class OptionsBase implements OptionsSource {
    /**
     * Orders options by id string, so "a.b" sorts before "a.c"; a TreeMap using it treats two
     * options with equal ids as one key.
     */
    public static final Comparator<ImmersiveRunnable> OPTION_ORDER = (a, b) -> a.id.compareTo(b.id);

    protected final TreeMap values;

    public OptionsBase(TreeMap values) {
        this.values = values;
    }

    @Override
    public Set<ImmersiveRunnable> getKeys() {
        return Collections.unmodifiableSet(values.keySet());
    }

    @Override
    public Set<OptionPriority> getPriorities(ImmersiveRunnable option) {
        Map map = (Map) values.get(option);
        return map == null ? Collections.emptySet() : Collections.unmodifiableSet(map.keySet());
    }

    @Override
    public Object getValue(ImmersiveRunnable option, OptionPriority priority) {
        Map map = (Map) values.get(option);
        // containsKey is checked instead of a null get, so a null value stored under a present
        // priority is still returned.
        if (map == null || !map.containsKey(priority)) {
            throw new IllegalArgumentException("Option does not exist: " + option.id + " with priority=" + priority);
        }
        return map.get(priority);
    }
}
