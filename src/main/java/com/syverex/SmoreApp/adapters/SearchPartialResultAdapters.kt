/*
 * Holds two file-private integer constants, 0 and 1, and ITEM_COUNT of 7.
 */
package com.syverex.SmoreApp.adapters

private const val HEADER = 0
private const val ITEM = 1

const val ITEM_COUNT = 7
