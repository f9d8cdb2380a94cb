/*
 * Makes support.ConditionalRunner another name for processing.ConditionalRunner, so both refer to
 * one type.
 */
package support

typealias ConditionalRunner = processing.ConditionalRunner
