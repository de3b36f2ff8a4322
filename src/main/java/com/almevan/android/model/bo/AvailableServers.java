/*
 * Holds one server entry: a country name, a connected flag, a favorite flag and an integer signal
 * strength, each read and written through its own accessor pair. The no-argument constructor
 * leaves the name null, both flags false and the strength zero.
 */
package com.almevan.android.model.bo;

public class AvailableServers
{
    String countryName;
    boolean isConnected;
    /**
     * No range is enforced, so any int passed in is stored exactly as given.
     */
    int signalStrength;
    boolean isFavorite;

    public AvailableServers()
    {

    }

    public AvailableServers(String countryName, boolean isConnected, int signalStrength, boolean isFavorite)
    {
        this.countryName = countryName;
        this.isConnected = isConnected;
        this.signalStrength = signalStrength;
        this.isFavorite = isFavorite;
    }

    public String getCountryName()
    {
        return countryName;
    }

    public void setCountryName(String countryName)
    {
        this.countryName = countryName;
    }

    public boolean isConnected()
    {
        return isConnected;
    }

    public void setConnected(boolean connected)
    {
        isConnected = connected;
    }

    public int getSignalStrength()
    {
        return signalStrength;
    }

    public void setSignalStrength(int signalStrength)
    {
        this.signalStrength = signalStrength;
    }

    public boolean isFavorite()
    {
        return isFavorite;
    }

    public void setFavorite(boolean favorite)
    {
        isFavorite = favorite;
    }
}
