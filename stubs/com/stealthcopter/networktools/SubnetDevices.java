// Small replacement for AndroidNetworkTools' SubnetDevices: scans the /24 around a local IPv4
// address (x.y.z.1 to x.y.z.254) with reachability checks run by a bounded thread pool, and
// reports each host that answers once, then the finish. Callbacks arrive on the scan's background
// threads; callers move to the UI thread themselves.
package com.stealthcopter.networktools;

import com.stealthcopter.networktools.ping.PingResult;
import com.stealthcopter.networktools.subnet.Device;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class SubnetDevices {

    /**
     * Java system property naming the address whose /24 is scanned (runs and tests set
     * 127.0.0.1 so that only loopback is touched). Unset, the device's own site-local IPv4
     * address is used.
     */
    public static final String LOCAL_ADDRESS_PROPERTY = "networktools.localAddress";

    private static final int THREADS = 32;
    private static final int TIMEOUT_MILLIS = 1000;

    public interface OnSubnetDeviceFound {
        void onDeviceFound(Device device);

        void onFinished(ArrayList<Device> devicesFound);
    }

    private final String prefix;

    private SubnetDevices(String localAddress) {
        this.prefix = localAddress.substring(0, localAddress.lastIndexOf('.') + 1);
    }

    /** Throws IllegalStateException when no local IPv4 address can be found. */
    public static SubnetDevices fromLocalAddress() {
        String configured = System.getProperty(LOCAL_ADDRESS_PROPERTY);
        if (configured != null && !configured.trim().isEmpty()) {
            return new SubnetDevices(configured.trim());
        }
        try {
            Enumeration<NetworkInterface> nics = NetworkInterface.getNetworkInterfaces();
            while (nics != null && nics.hasMoreElements()) {
                for (InetAddress address : Collections.list(nics.nextElement().getInetAddresses())) {
                    if (address instanceof Inet4Address && address.isSiteLocalAddress()) {
                        return new SubnetDevices(address.getHostAddress());
                    }
                }
            }
        } catch (SocketException e) {
            throw new IllegalStateException("Could not read the network interfaces", e);
        }
        throw new IllegalStateException("No local IPv4 address found");
    }

    /** Starts the scan in the background and returns at once. */
    public SubnetDevices findDevices(final OnSubnetDeviceFound listener) {
        final ArrayList<Device> found = new ArrayList<>();
        final ExecutorService pool = Executors.newFixedThreadPool(THREADS, r -> {
            Thread t = new Thread(r, "SubnetDevices");
            t.setDaemon(true);
            return t;
        });
        for (int i = 1; i <= 254; i++) {
            final String ip = prefix + i;
            pool.execute(() -> {
                Device device = probe(ip);
                if (device != null) {
                    synchronized (found) {
                        found.add(device);
                    }
                    listener.onDeviceFound(device);
                }
            });
        }
        pool.shutdown();
        Thread waiter = new Thread(() -> {
            try {
                pool.awaitTermination(1, TimeUnit.HOURS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ArrayList<Device> result;
            synchronized (found) {
                result = new ArrayList<>(found);
            }
            listener.onFinished(result);
        }, "SubnetDevices finish");
        waiter.setDaemon(true);
        waiter.start();
        return this;
    }

    private static Device probe(String ip) {
        try {
            InetAddress address = InetAddress.getByName(ip);
            PingResult result = Ping.pingOnce(address, TIMEOUT_MILLIS);
            if (!result.isReachable()) return null;
            Device device = new Device(address);
            device.time = result.getTimeTaken();
            device.mac = macFromArpTable(ip);
            return device;
        } catch (IOException e) {
            return null;
        }
    }

    /** Looks the address up in the kernel ARP table (/proc/net/arp); null when absent. */
    private static String macFromArpTable(String ip) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] columns = line.trim().split("\\s+");
                if (columns.length >= 4 && columns[0].equals(ip) && !"00:00:00:00:00:00".equals(columns[3])) {
                    return columns[3];
                }
            }
        } catch (IOException e) {
            // No readable ARP table (newer Android releases hide it): the MAC stays unknown.
        }
        return null;
    }
}
