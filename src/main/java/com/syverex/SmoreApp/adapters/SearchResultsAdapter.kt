package com.syverex.SmoreApp.adapters

/* Lowercases each space-separated word and capitalizes its first letter */
fun String.capitalizeWords() = split(" ").joinToString(" ") { it.lowercase().capitalize() }
