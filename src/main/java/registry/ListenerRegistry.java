package registry;

import java.util.ArrayList;
import java.util.List;

// The listeners told of a change: those registered the old way and the current ones.
public class ListenerRegistry {
    public final List<RegistryListener> legacyListeners = new ArrayList<>();
    public final List<RegistryListener> listeners = new ArrayList<>();
}
