/*
 * Makes support.EntryKey another name for app.processing.EntryKey, so both refer to one type.
 */
package support

typealias EntryKey = app.processing.EntryKey
