package digest

import factory.Factory

/** A pool of digest holders, each made by [factory]. */
class DigestPool(val factory: Factory)
