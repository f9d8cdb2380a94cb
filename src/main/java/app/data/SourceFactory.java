package app.data;

// Makes the data sources a player reads through.
public interface SourceFactory {
}
