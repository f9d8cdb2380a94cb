package providers;

// Supplies the values it reads.
public interface ValueProvider {
    Object queryAll();
}
