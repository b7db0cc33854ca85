/*
 * Forwards debug messages to Timber, which drops them unless a tree is planted.
 */
package logging.util

import timber.log.Timber

object Logger2 {
    fun log(message: String) = Timber.d(message)
}
