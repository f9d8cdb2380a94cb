package ce;

import java.io.IOException;

// Converts a response body into a value.
public interface ResponseBodyConverter {
    Object convert(Object value) throws IOException;
}
