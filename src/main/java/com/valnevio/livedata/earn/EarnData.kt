/*
 * Bundles a title, a description and a drawable resource id for one earn entry.
 */
package com.valnevio.livedata.earn

import androidx.annotation.DrawableRes

data class EarnData(val title: String, val description: String, @DrawableRes val icon: Int)
