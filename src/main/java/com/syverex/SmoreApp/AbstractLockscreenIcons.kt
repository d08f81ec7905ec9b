package com.syverex.SmoreApp

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity

/**
 * What the lockscreen items render into: the lockscreen activity and its bottom bar.
 */
abstract class AbstractLockscreenIcons(
    var activity: AppCompatActivity?,
    var container: ViewGroup?
)
