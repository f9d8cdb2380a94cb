package playback

import exoplayer.PlayerImpl

/** The player a state change belongs to. */
class PlayerState(val player: PlayerImpl)
