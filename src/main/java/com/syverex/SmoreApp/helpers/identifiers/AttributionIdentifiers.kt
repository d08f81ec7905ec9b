package com.syverex.SmoreApp.helpers.identifiers

/**
 * All-zero UUID in the standard 36-character hyphenated text form.
 */
const val UUID_ZERO = "00000000-0000-0000-0000-000000000000"
