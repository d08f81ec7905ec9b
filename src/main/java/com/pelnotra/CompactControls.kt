package com.pelnotra

import android.content.Context
import android.util.AttributeSet

/**
 * Control strip shown under the music lists (swimlane items, tags), wired to its views once
 * inflated.
 */
class CompactControls(context: Context, attrs: AttributeSet) : BaseMediaControls(context, attrs) {

    override fun init(attrs: AttributeSet?, defStyle: Int) {
        super.init(attrs, defStyle)
        initFields()
    }
}
