/*
 * Lists the two swimlane kinds, Channel and Link, as enum constants.
 */
package com.pelnotra.data

enum class SwimlaneType {
    Channel, Link
}
