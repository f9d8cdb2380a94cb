/*
 * Lets config code refer to app.core.OptionPriority by a short local alias.
 */
package config

typealias OptionPriority = app.core.OptionPriority
