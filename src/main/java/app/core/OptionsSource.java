package app.core;

import java.util.Set;

/**
 * Option values by option and priority.
 */
public interface OptionsSource {
    Set<ImmersiveRunnable> getKeys();

    Set<OptionPriority> getPriorities(ImmersiveRunnable option);

    Object getValue(ImmersiveRunnable option, OptionPriority priority);
}
