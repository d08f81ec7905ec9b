package com.syverex.SmoreApp

/** A root screen the back button does not leave. */
interface FragmentWithBlockedBackAction
