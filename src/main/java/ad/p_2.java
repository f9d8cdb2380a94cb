package ad;

// Creates instances of a type for Gson.
public interface p_2 {
    Object construct();
}
