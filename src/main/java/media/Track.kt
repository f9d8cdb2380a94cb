/*
 * Marker type for a media track; it declares no state or members.
 */
package media

class Track
