/*
 * Alias that makes dual.FlagRunner usable under the executors package name.
 */
package executors

typealias FlagRunner = dual.FlagRunner
