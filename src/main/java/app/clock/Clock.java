/*
 * Supplies the current time as a long; implementations choose the unit.
 */
package app.clock;

public interface Clock {
    long getTime();
}
