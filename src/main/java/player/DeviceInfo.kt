package player

/** The device the audio plays on: local or remote, and its volume range. */
data class DeviceInfo(val playbackType: Int = 0, val minVolume: Int = 0, val maxVolume: Int = 0)
