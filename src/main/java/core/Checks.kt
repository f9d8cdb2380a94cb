/*
 * Exposes config.Checks under the core package, so verify is reachable from either package.
 */
package core

typealias Checks = config.Checks
