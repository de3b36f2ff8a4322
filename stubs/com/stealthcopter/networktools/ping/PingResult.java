// Small replacement for AndroidNetworkTools' ping.PingResult: the outcome of one echo sent by
// Ping (the app's listener receives it but reads nothing from it).
package com.stealthcopter.networktools.ping;

public class PingResult {
    private final boolean reachable;
    private final float timeTaken;

    public PingResult(boolean reachable, float timeTaken) {
        this.reachable = reachable;
        this.timeTaken = timeTaken;
    }

    public boolean isReachable() {
        return reachable;
    }

    /** Round-trip time in milliseconds (the time waited when the host did not answer). */
    public float getTimeTaken() {
        return timeTaken;
    }
}
