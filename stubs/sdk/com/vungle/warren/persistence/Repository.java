/* Stand-in for the Vungle (Liftoff) SDK (com.vungle:publisher-sdk-android 6.x): only the members the app calls; it initialises at once, "loads" a plain placeholder ad and fires the callbacks on the main thread. */
package com.vungle.warren.persistence;

public class Repository {
}
