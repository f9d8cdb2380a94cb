package app.model;

// The header of a result bundle.
public class ResultHeader {
}
