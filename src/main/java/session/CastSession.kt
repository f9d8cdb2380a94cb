package session

import cast.CastChannelClient

/** A cast session; [channelClient] is null while it has no device channel. */
class CastSession(val channelClient: CastChannelClient?)
