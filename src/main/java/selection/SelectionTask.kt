/*
 * Bundles an integer kind with a selector and a publisher.
 */
package selection

import subscription.Publisher

class SelectionTask(val kind: Int, val selector: Selector, val publisher: Publisher)
