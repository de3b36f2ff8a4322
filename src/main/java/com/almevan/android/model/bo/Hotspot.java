package com.almevan.android.model.bo;

import com.orm.SugarRecord;

/**
 * Sugar ORM entity for the hotspot the user registered. DBHandler keeps a single row.
 */
public class Hotspot extends SugarRecord
{
    String ssid;
    String password;

    public Hotspot()
    {

    }

    public Hotspot(String ssid, String password)
    {
        this.ssid = ssid;
        this.password = password;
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
}
