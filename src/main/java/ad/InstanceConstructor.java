package ad;

// Creates instances of a type for Gson.
public interface InstanceConstructor {
    Object construct();
}
