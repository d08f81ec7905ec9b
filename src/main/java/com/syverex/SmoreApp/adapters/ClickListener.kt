/*
 * Single-method callback that receives a type identifier given as a string.
 */
package com.syverex.SmoreApp.adapters

interface ClickListener {
    fun invoke(type: String)
}
