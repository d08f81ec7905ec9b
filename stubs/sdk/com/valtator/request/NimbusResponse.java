/* Stand-in for the Nimbus SDK as the app names it (com.valtator, i.e. com.adsbynimbus): only the members the app calls; it initialises at once, renders a plain placeholder ad into the container and fires the listener callbacks on the main thread. */
package com.valtator.request;

public class NimbusResponse {
    private final String position;
    public NimbusResponse(String position) { this.position = position; }
    public String position() { return position; }
}
