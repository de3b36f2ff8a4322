/*
 * Opens from a link whose path carries Base64 text, decodes it as UTF-8 and splits it on three
 * pipe characters into a network name and a password, then hands both to the shared connect
 * helper, which closes the screen through its callback. Any exception while parsing or connecting
 * also closes the screen.
 */
package com.almevan.android.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import com.almevan.android.application.MyWifiApplication;
import com.almevan.android.utils.ExtKt;

public class ConnectWifi extends AppCompatActivity {

    String networkSSID, networkPass;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the app-wide locale so that resources resolve in the chosen
        // language.
        super.attachBaseContext(MyWifiApplication.Companion.getLocaleManager().setLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            if (getIntent().getData() != null){
                String uri = getIntent().getData().toString();
                // The network details are everything after the link's host, which may hold '/'
                // itself. A text with no scheme and host is taken whole.
                String base64 = uri.replaceFirst("^\\w+://[^/]*/", "");
                byte[] data = Base64.decode(base64, Base64.DEFAULT);
                // Example: decoded text "Home ||| secret" splits into "Home " and " secret", which
                // trim turns into "Home" and "secret"; parts after the second are ignored.
                String[] network_details = new String(data, "UTF-8").split("\\|\\|\\|");
                if (network_details.length >= 2){
                    networkSSID = network_details[0].trim();
                    networkPass = network_details[1].trim();
                }else{
                    finish();
                }

                ExtKt.connectToWifi(this, networkSSID, networkPass, () -> {
                        finish();
                    return null;
                });
            }
        }catch (Exception e){
            finish();
        }
    }
}
