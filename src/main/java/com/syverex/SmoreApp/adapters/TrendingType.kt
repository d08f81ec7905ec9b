/*
 * Maps the trending list's three row kinds to the Int view types that RecyclerView passes around,
 * and maps them back. fromViewType throws IllegalArgumentException for any other number.
 */
package com.syverex.SmoreApp.adapters

internal enum class TrendingType(val viewType: Int) {
    SUBTITLE(1),
    TRENDING_ITEM(2),
    FOOTER(3);

    companion object {
        fun fromViewType(viewType: Int): TrendingType {
            return when (viewType) {
                1    -> SUBTITLE
                2    -> TRENDING_ITEM
                3    -> FOOTER
                else -> throw IllegalArgumentException("Not a valid view type: " + viewType)
            }
        }

        /**
         * Always 1. The adapter adds it to the row count and subtracts it from positions, so
         * changing it shifts every query row.
         */
        val numberOfExtraItems: Int
            get() = 1
    }
}
