/*
 * Acts as a singleton over the Sugar ORM tables for saved networks, recently used networks and the
 * hotspot. Each SSID lookup queries the Ssid column and acts only on the first match, so duplicate
 * rows after the first are never read or changed. Used networks form a capped list returned newest
 * first. The hotspot table is treated as a single row that is overwritten in place.
 */
package com.almevan.android.model.database;

import com.almevan.android.model.bo.Hotspot;
import com.almevan.android.model.bo.Network;
import com.almevan.android.model.bo.UsedNetwork;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DBHandler {

    private DBHandler() {
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static DBHandler ourInstance = new DBHandler();

    public static DBHandler getInstance() {
        return ourInstance;
    }


    /**
     * Returns the first matching row's password. An unknown SSID gives an empty string, the same
     * result as a saved network with an empty password.
     */
    public String fetchPasswordConnectedNetwork(String currentSsid) {
        List<Network> networks = Network.find(Network.class, "Ssid = ?", currentSsid);
        String pass = "";
        if (networks.size() > 0) {
            Network n = networks.get(0);
            pass = n.getPassword();
        } else
            pass = "";
        return pass;
    }

    /**
     * Gives true when no networks are saved or when the first row from listAll has this SSID. It
     * gives false when that first row has another SSID, even if a later row matches.
     */
    public boolean isNewOrFirstSavedNetwork(String currentSsid) {
        List<Network> networks = Network.listAll(Network.class);
        if (networks.size() > 0) {
            Network n = networks.get(0);
            if (n.getSsid().equals(currentSsid))
                return true;
            else
                return false;
        }
        return true;
    }

    /**
     * Adds one to the count of the first matching row; an unknown SSID changes nothing.
     */
    public void incrementCount(String currentSsid) {
        int times = 0;
        List<Network> networks = Network.find(Network.class, "Ssid = ?", currentSsid);
        if (networks.size() > 0) {
            Network n = networks.get(0);
            times = n.getTimes();
            n.setTimes(++times);
            n.save();
        }
    }

    /**
     * With isNew, the row with n's SSID is updated from n and its count goes up by one, or else n
     * is inserted with its own count. Without isNew, the row found by myssid is rewritten, which
     * may rename it to n's SSID. If myssid is not found, nothing is saved.
     */
    public void saveNetwork(Network n, Boolean isNew, String myssid) {
        if (isNew) {

            List<Network> networks = Network.find(Network.class, "Ssid = ?", n.getSsid());

            if (networks.size() > 0) {
                Network net = networks.get(0);
                net.setSsid(n.getSsid());
                net.setPassword(n.getPassword());
                net.setTrusted(n.getTrusted());
                net.setTimes(net.getTimes() + 1);
                net.save();
            } else {
                n.save();
            }
        } else {

            List<Network> networks = Network.find(Network.class, "Ssid = ?", myssid);

            if (networks.size() > 0) {
                Network net = networks.get(0);
                net.setSsid(n.getSsid());
                net.setPassword(n.getPassword());
                net.setTrusted(n.getTrusted());
                net.setTimes(net.getTimes() + 1);
                net.save();
            }
        }
    }

    /**
     * Re-saving an existing SSID deletes and reinserts it, moving it to the end. For a new SSID
     * with exactly five rows, the first (oldest) row listAll returns is deleted first, keeping five.
     */
    public void saveUsedNetwork(String ssid, String downloadSpeed, String uploadspeed) {

        List<UsedNetwork> usedNetworks = UsedNetwork.listAll(UsedNetwork.class);
        UsedNetwork used = null;
        // Scans the whole list, so when a name appears more than once the last matching row is the
        // one replaced.
        for (int i = 0; i < usedNetworks.size(); i++) {
            if (usedNetworks.get(i).getNetworkName().equals(ssid)) {
                used = usedNetworks.get(i);
            }
        }
        // Example: with rows A,B,C,D,E, saving F deletes A and appends F. Saving C instead deletes
        // C and appends it again, giving A,B,D,E,C.
        if (used != null) {
            used.delete();
            new UsedNetwork(ssid, downloadSpeed, uploadspeed).save();
        } else {
            // Tests for exactly five, so the oldest row is removed only when the count equals
            // five.
            if (usedNetworks.size() == 5) {
                usedNetworks.get(0).delete();
            }
            new UsedNetwork(ssid, downloadSpeed, uploadspeed).save();
        }
    }

    public List<UsedNetwork> getAllUsednetworks() {
        List<UsedNetwork> usedNetworks = UsedNetwork.listAll(UsedNetwork.class);
        if (usedNetworks != null) {
            // Reverses in place so the most recently saved row comes first.
            Collections.reverse(usedNetworks);
            return usedNetworks;
        }
        return new ArrayList<UsedNetwork>();
    }

    public Network getNetworkBySSID(String ssid) {
        List<Network> networks = Network.find(Network.class, "Ssid = ?", ssid);
        if (networks.size() > 0) {
            return networks.get(0);
        } else
            return null;

    }

    /**
     * Updates only the SSID and password of the first match, leaving trusted and the count
     * unchanged. A new SSID is inserted with an empty trusted value and a count of 0.
     */
    public void saveNetworkOnShare(String ssid, String pass) {
        List<Network> networks = Network.find(Network.class, "Ssid = ?", ssid);
        if (networks.size() > 0) {
            Network net = networks.get(0);
            net.setSsid(ssid);
            net.setPassword(pass);
            net.save();
        } else {
            new Network(ssid, pass, "", 0).save();
        }
    }
    /**
     * Overwrites the first hotspot row or creates one when the table is empty.
     */
    public void saveHotspot(String ssid, String pass) {
        List<Hotspot> hotspots = Hotspot.listAll(Hotspot.class);
        if (hotspots.size() > 0) {
            Hotspot hspot = hotspots.get(0);
            hspot.setSsid(ssid);
            hspot.setPassword(pass);
            hspot.save();
        } else {
            new Hotspot(ssid, pass).save();
        }
    }

    public Hotspot getSavedHotspot() {
        List<Hotspot> hotspots = Hotspot.listAll(Hotspot.class);
        if (hotspots.size() > 0) {
            return hotspots.get(0);
        }
        return null;
    }


    public List<Network> getAllSavednetworks() {
        List<Network> networks = Network.listAll(Network.class);
        if (networks != null) {
            return networks;
        }
        return new ArrayList<Network>();
    }

    /**
     * Deletes only the first matching row and returns the ORM's delete result, or false when no
     * row has this SSID.
     */
    public boolean deleteNetwork(String ssid) {

        List<Network> networks = Network.find(Network.class, "Ssid = ?", ssid);
        if (networks.size() > 0) {
            Network net = networks.get(0);
            return net.delete();
        }
        return false;
    }
}
