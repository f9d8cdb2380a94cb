package app.tasks;

// Counts the seeks still pending.
public class SeekCounter {
    public int pending;
}
