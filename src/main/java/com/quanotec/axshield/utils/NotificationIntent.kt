/*
 * Lists the four actions a notification intent can carry.
 */
package com.quanotec.axshield.utils

enum class NotificationIntent {
    OPEN,
    CONNECT,
    DISCONNECT,
    KSOFF
}
