/*
 * AppReviewController passes false only when the review flow may not start.
 */
package com.syverex.SmoreApp.helpers

interface AppReviewFlowCallback {
    fun appReviewEnded(completed: Boolean)
}
