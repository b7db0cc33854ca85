/*
 * Extensions that log a String at debug level and a Throwable at error level through Timber.
 */
package logging.util

import timber.log.Timber

fun String.logd() = Timber.d(this)

fun Throwable.logException() = Timber.e(this)
