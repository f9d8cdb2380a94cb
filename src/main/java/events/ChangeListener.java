package events;

// Runs when something it watches changes.
public interface ChangeListener {
    void runTask();
}
