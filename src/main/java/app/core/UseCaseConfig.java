/*
 * Declares no fields or methods; instances carry only their type.
 */
package app.core;

public final class UseCaseConfig {
}
