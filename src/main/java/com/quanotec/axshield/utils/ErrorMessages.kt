/*
 * Callers write ErrorMessages[e]. The loop follows the cause chain to its end, so a wrapper's
 * message gives way to its root cause's.
 */
package com.quanotec.axshield.utils

/**
 * The text shown for a failure: the message of its innermost cause, or that cause's class name when
 * it has none.
 */
object ErrorMessages {
    operator fun get(throwable: Throwable?): String {
        var cause = throwable ?: return "Unknown error"
        while (cause.cause != null && cause.cause !== cause) {
            cause = cause.cause!!
        }
        // A root cause with no message shows its class's simple name, for example
        // UnknownHostException.
        return cause.localizedMessage ?: cause.javaClass.simpleName
    }
}
