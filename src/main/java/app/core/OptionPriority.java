package app.core;

/**
 * How strongly an option value is asked for; REQUIRED comes before OPTIONAL.
 */
public enum OptionPriority {
    REQUIRED,
    OPTIONAL
}
