/*
 * Defines a persisted saved-network row through the Sugar ORM base class. It holds an SSID, its
 * password, a trusted marker kept as a string, and a use count. The empty constructor is there for
 * the ORM to build rows. DBHandler finds these rows by the Ssid column.
 */
package com.almevan.android.model.bo;

import com.orm.SugarRecord;

public class Network extends SugarRecord
{
    String ssid;
    String password;
    String trusted;
    /**
     * DBHandler raises this count by one on each repeat save and in incrementCount.
     * saveNetworkOnShare inserts new rows with it at 0.
     */
    int times;

    public Network()
    {

    }

    public Network(String ssid, String password, String trusted, int times)
    {
        this.ssid = ssid;
        this.password = password;
        this.trusted = trusted;
        this.times = times;
    }

    public String getSsid()
    {
        return ssid;
    }

    public void setSsid(String ssid)
    {
        this.ssid = ssid;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getTrusted()
    {
        return trusted;
    }

    public void setTrusted(String trusted)
    {
        this.trusted = trusted;
    }

    public int getTimes()
    {
        return times;
    }

    public void setTimes(int times)
    {
        this.times = times;
    }
}
