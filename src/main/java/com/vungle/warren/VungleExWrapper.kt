package com.vungle.warren

/**
 * Reaches into the Vungle SDK's package for what its public API does not expose.
 */
object VungleExWrapper {

  /**
   * The SDK's own map of placements being played, which every AdEventListener has to share.
   */
  @JvmStatic
  fun getPlayOperations(): MutableMap<String, Boolean> = Vungle.playOperations
}
