package com.vungle.warren.ui.view

import android.content.Context
import android.view.Window
import android.view.WindowManager

/**
 * The SDK's full-screen ad widget, made usable inside another layout: the window is switched to
 * full screen only when showFullScreen is set.
 */
class FullAdWidgetWrapper(context: Context?, window: Window?, showFullScreen: Boolean) :
  FullAdWidget(context, window) {

  init {
    if (showFullScreen) {
      window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
  }
}
