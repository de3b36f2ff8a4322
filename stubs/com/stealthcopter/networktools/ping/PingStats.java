// Small replacement for AndroidNetworkTools' ping.PingStats: the summary Ping reports when all
// echoes are done.
package com.stealthcopter.networktools.ping;

public class PingStats {
    private final float averageTimeTaken;

    public PingStats(float averageTimeTaken) {
        this.averageTimeTaken = averageTimeTaken;
    }

    /** Mean round-trip time of the answered echoes in milliseconds; 0 when none was answered. */
    public float getAverageTimeTaken() {
        return averageTimeTaken;
    }
}
