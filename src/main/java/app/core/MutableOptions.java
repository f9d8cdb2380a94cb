/*
 * Stores options in a TreeMap ordered by OptionsBase.OPTION_ORDER, each key holding a small map
 * from priority to value so one option can carry values at several priorities. create starts
 * empty, copyOf rebuilds every key and priority from another source, and insertOption adds values
 * under its conflict rule.
 */
package app.core;

import android.util.ArrayMap;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

public final class MutableOptions extends OptionsBase implements MutableConfig {
    public MutableOptions(TreeMap treeMap) {
        super(treeMap);
    }

    public static MutableOptions create() {
        return new MutableOptions(new TreeMap(OptionsBase.OPTION_ORDER));
    }

    /* Two differing values that are both REQUIRED conflict. */
    public final void insertOption(ImmersiveRunnable immersiveRunnable, OptionPriority optionPriority, Object value) {
        Map map = (Map) values.get(immersiveRunnable);
        if (map == null) {
            map = new ArrayMap();
            values.put(immersiveRunnable, map);
            map.put(optionPriority, value);
            return;
        }
        // Only the smallest stored priority is compared. With {REQUIRED=30} stored, REQUIRED 60
        // throws, REQUIRED 30 is accepted and OPTIONAL 60 is stored beside it.
        OptionPriority lowestPriority = (OptionPriority) Collections.min(map.keySet());
        if (!Objects.equals(map.get(lowestPriority), value) && lowestPriority == OptionPriority.REQUIRED && optionPriority == OptionPriority.REQUIRED) {
            throw new IllegalArgumentException("Option values conflicts: " + immersiveRunnable.id + ", existing value (" + lowestPriority + ")=" + map.get(lowestPriority) + ", conflicting (" + optionPriority + ")=" + value);
        }
        map.put(optionPriority, value);
    }

    public final void insertOptional(ImmersiveRunnable immersiveRunnable, Object value) {
        insertOption(immersiveRunnable, OptionPriority.OPTIONAL, value);
    }

    public static MutableOptions copyOf(OptionsSource optionsSource) {
        TreeMap treeMap = new TreeMap(OptionsBase.OPTION_ORDER);
        for (ImmersiveRunnable immersiveRunnable : optionsSource.getKeys()) {
            Set<OptionPriority> priorities = optionsSource.getPriorities(immersiveRunnable);
            // Each key gets a new ArrayMap, so inserts into the copy do not change the source's
            // maps.
            ArrayMap arrayMap = new ArrayMap();
            for (OptionPriority optionPriority : priorities) {
                arrayMap.put(optionPriority, optionsSource.getValue(immersiveRunnable, optionPriority));
            }
            treeMap.put(immersiveRunnable, arrayMap);
        }
        return new MutableOptions(treeMap);
    }
}
