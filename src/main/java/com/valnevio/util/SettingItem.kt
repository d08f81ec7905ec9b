package com.valnevio.util

import android.view.View

/**
 * One row of the settings screen: its texts, icon and what a tap does.
 */
data class SettingItem(
    val title: String,
    val subtitle: String?,
    val imageId: Int,
    val click: View.OnClickListener?
)
