/*
 * Account update kinds whose toString gives a capitalized label, with NONE mapping to an empty
 * string.
 */
package com.syverex.SmoreApp.enums

enum class AccountUpdateType {NAME, GENDER, EMAIL, PHONE, NONE;

    override fun toString(): String =
        when(this) {
            NAME -> "Name"
            GENDER -> "Gender"
            EMAIL -> "Email"
            PHONE -> "Phone"
            NONE -> ""
        }
}
