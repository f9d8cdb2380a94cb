package registry

import subscription.Subscriber

/** Holds the subscribers registered with it, in the order they came. */
class EntryConsumer {
    val listeners = LinkedHashSet<Subscriber>()
}
