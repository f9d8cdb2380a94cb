package vb;

// Supplies a value when asked.
public interface i_2 {
    Object c();
}
