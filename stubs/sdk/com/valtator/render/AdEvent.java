/* Stand-in for the Nimbus SDK as the app names it (com.valtator, i.e. com.adsbynimbus): only the members the app calls; it initialises at once, renders a plain placeholder ad into the container and fires the listener callbacks on the main thread. */
package com.valtator.render;

public enum AdEvent { LOADED, IMPRESSION, CLICKED, PAUSED, RESUMED, COMPLETED, DESTROYED }
