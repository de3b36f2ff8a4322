/*
 * Holds one network SSID string, set through the constructor or the setter and read back through
 * the getter.
 */
package com.almevan.android.model.bo;

public class AvailableNetwork
{
    String AvailableSsid;

    public AvailableNetwork()
    {

    }

    public AvailableNetwork(String availableSsid)
    {
        AvailableSsid = availableSsid;
    }

    public String getAvailableSsid()
    {
        return AvailableSsid;
    }

    public void setAvailableSsid(String availableSsid)
    {
        AvailableSsid = availableSsid;
    }
}
