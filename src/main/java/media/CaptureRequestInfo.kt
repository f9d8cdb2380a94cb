package media

/** The capture request a capture result belongs to, by tag. */
class CaptureRequestInfo(val tag: Any?)
