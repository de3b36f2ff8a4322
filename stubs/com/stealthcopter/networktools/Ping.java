// Small replacement for AndroidNetworkTools' Ping: sends a number of reachability checks
// (java.net.InetAddress.isReachable, ICMP or TCP echo as the platform allows) one after another
// on a background thread and reports each round-trip time and the average. Callbacks arrive on
// that background thread.
package com.stealthcopter.networktools;

import com.stealthcopter.networktools.ping.PingResult;
import com.stealthcopter.networktools.ping.PingStats;

import java.net.InetAddress;

public class Ping {

    public interface PingListener {
        void onResult(PingResult pingResult);

        void onFinished(PingStats pingStats);

        void onError(Exception e);
    }

    private final String address;
    private int timeOutMillis = 1000;
    private int times = 1;

    private Ping(String address) {
        this.address = address;
    }

    public static Ping onAddress(String address) {
        return new Ping(address);
    }

    public Ping setTimeOutMillis(int timeOutMillis) {
        if (timeOutMillis < 0) throw new IllegalArgumentException("Timeout cannot be negative");
        this.timeOutMillis = timeOutMillis;
        return this;
    }

    public Ping setTimes(int times) {
        if (times < 0) throw new IllegalArgumentException("Times cannot be negative");
        this.times = times;
        return this;
    }

    /** Starts pinging on a new background thread and returns at once. */
    public Ping doPing(final PingListener listener) {
        Thread thread = new Thread(() -> run(listener), "Ping " + address);
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    private void run(PingListener listener) {
        InetAddress host;
        try {
            if (address == null) throw new IllegalArgumentException("No address to ping");
            host = InetAddress.getByName(address);
        } catch (Exception e) {
            listener.onError(e);
            return;
        }
        float total = 0;
        int answered = 0;
        for (int i = 0; i < times; i++) {
            PingResult result;
            try {
                result = pingOnce(host, timeOutMillis);
            } catch (Exception e) {
                listener.onError(e);
                return;
            }
            if (result.isReachable()) {
                total += result.getTimeTaken();
                answered++;
            }
            listener.onResult(result);
        }
        listener.onFinished(new PingStats(answered == 0 ? 0 : total / answered));
    }

    /** One reachability check; the time is measured in milliseconds around isReachable. */
    static PingResult pingOnce(InetAddress host, int timeOutMillis) throws java.io.IOException {
        long start = System.nanoTime();
        boolean reachable = host.isReachable(timeOutMillis);
        float millis = (System.nanoTime() - start) / 1_000_000f;
        return new PingResult(reachable, millis);
    }
}
