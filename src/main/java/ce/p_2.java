package ce;

import java.io.IOException;

// Converts a response body into a value.
public interface p_2 {
    Object b(Object value) throws IOException;
}
