// Small replacement for AndroidNetworkTools' subnet.Device: one host that answered during a
// SubnetDevices scan, with the fields the device list reads.
package com.stealthcopter.networktools.subnet;

import java.net.InetAddress;

public class Device {
    /** Dotted IPv4 address. */
    public String ip;
    /** Host name; "localhost" for loopback addresses, else the reverse lookup (the ip if none). */
    public String hostname;
    /** MAC address from the kernel ARP table, or null when the table has no entry. */
    public String mac;
    /** Round-trip time of the reachability check, in milliseconds. */
    public float time;

    public Device(InetAddress address) {
        ip = address.getHostAddress();
        // Loopback names never leave the machine; other names come from a reverse lookup.
        hostname = address.isLoopbackAddress() ? "localhost" : address.getCanonicalHostName();
    }

    @Override
    public String toString() {
        return "Device{ip='" + ip + "', hostname='" + hostname + "', mac='" + mac + "', time=" + time + "}";
    }
}
