/*
 * Holds the image, title and description for one onboarding page.
 */
package com.syverex.SmoreApp.onboarding

import android.graphics.drawable.Drawable

data class OnBoardingRepresentable(
    val image: Drawable?,
    val title: String?,
    val description: String?
)
