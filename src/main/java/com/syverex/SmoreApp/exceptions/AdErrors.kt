/*
 * Nests four Exception subclasses inside a sealed class, each carrying only a message and adding
 * no extra behavior.
 */
package com.syverex.SmoreApp.exceptions

sealed class AdErrors {
    class UnknownAdNetwork(message: String) : Exception(message)

    class FailedToLoadMainAdException(message: String) : Exception(message)

    class FailedToLoadBackupAdException(message: String) : Exception(message)

    class FailedToDisplayException(message: String) : Exception(message)
}
