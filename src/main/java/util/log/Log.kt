/*
 * A top-level function that passes a message to Timber's debug log.
 */
package util.log

import timber.log.Timber

fun logD(message: String) = Timber.d(message)
