/*
 * Defines a persisted Sugar ORM row that records a network name with its download and upload
 * speeds, all stored as strings. DBHandler keeps at most five of these rows, matched by network
 * name.
 */
package com.almevan.android.model.bo;

import com.orm.SugarRecord;

public class UsedNetwork extends SugarRecord
{
    String UploadSpeed;
    String networkName;
    String downloadSpeed;

    public UsedNetwork()
    {

    }

    /**
     * Arguments come in the order name, download, upload, while the upload value lands in the
     * capitalised UploadSpeed field.
     */
    public UsedNetwork(String networkName, String downloadSpeed, String uploadSpeed)
    {
        this.networkName = networkName;
        this.downloadSpeed = downloadSpeed;
        this.UploadSpeed = uploadSpeed;
    }

    public String getNetworkName()
    {
        return networkName;
    }

    public void setNetworkName(String networkName)
    {
        this.networkName = networkName;
    }


    public String getDownloadSpeed()
    {
        return downloadSpeed;
    }

    public void setDownloadSpeed(String downloadSpeed)
    {
        this.downloadSpeed = downloadSpeed;
    }

    public String getUploadSpeed()
    {
        return UploadSpeed;
    }

    public void setUploadSpeed(String uploadSpeed)
    {
        this.UploadSpeed = uploadSpeed;
    }
}
