package bridge

import handler.MessageHandler

/** Connects a registered web message listener to the handler its messages go to. */
class ListenerBridge(val handler: MessageHandler)
