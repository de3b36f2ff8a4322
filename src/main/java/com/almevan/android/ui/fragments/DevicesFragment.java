/*
 * Shows the name of the current Wi-Fi network with a list of devices found on its local subnet, or
 * a mobile-data view, or a no-connection view. onCreateView binds the views and the adapter.
 * onResume registers a connectivity receiver, checks GPS (asking to turn location on when it is
 * off) and calls setWifiValues. Each connectivity broadcast switches the sections and calls
 * setWifiValues again, and onPause unregisters the receiver. setWifiValues first makes sure fine
 * location permission is held, then picks one of the three views from the connectivity state and,
 * on Wi-Fi, starts a subnet scan whose results feed the adapter.
 */
package com.almevan.android.ui.Fragments;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.stealthcopter.networktools.SubnetDevices;
import com.stealthcopter.networktools.subnet.Device;
import com.almevan.android.R;
import com.almevan.android.model.constants.Constants;
import com.almevan.android.ui.adapters.ConnectedDeviceAdapter;

import java.util.ArrayList;
import java.util.List;

public class DevicesFragment  extends Fragment {
    RecyclerView rvConnectedDevices;
    TextView txtWifiName, txtConnectedDevices, txtMobileMessage;
    ImageView ivIconWifi, ivIconHotspot;
    RelativeLayout rltWifiSection, rltNoWifiSection;
    ProgressBar pbDevices;
    ConnectedDeviceAdapter connectedDeviceAdapter;
    /**
     * Backing list given to the adapter, created empty each time the view is built.
     */
    List<Device> devices;
    Context mContext;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after a
     * configuration change or process restart.
     */
    public DevicesFragment() {}

    public DevicesFragment(Context mContext)  {
        this.mContext = mContext;
    }

    /**
     * For request code 1, a confirmed result shows the Wi-Fi section and refreshes with
     * isDisconnect false, so a missing connection also clears the list; a cancelled result shows
     * the no-Wi-Fi section. Other request codes and other result codes change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        rltWifiSection.setVisibility(View.VISIBLE);
                        rltNoWifiSection.setVisibility(View.GONE);
                        setWifiValues(false);
                        break;
                    case Activity.RESULT_CANCELED:
                        rltWifiSection.setVisibility(View.GONE);
                        rltNoWifiSection.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Builds a high-accuracy location request and asks the settings client whether the current
     * device settings satisfy it. When they don't but the user can fix it, the system dialog to
     * turn location on is launched from the host activity with request code 100. A successful
     * check and other failure codes need no action here, and failures to launch the dialog are
     * ignored.
     */
    public void requestGPSActivation(){
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        SettingsClient client = LocationServices.getSettingsClient(requireContext());
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnCompleteListener(task1 -> {
            try {
                // getResult with ApiException.class rethrows the task's failure as that type so
                // its status code can be read; the response itself is not used.
                LocationSettingsResponse response = task1.getResult(ApiException.class);
            } catch (ApiException e) {
                switch (e.getStatusCode()){
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            ResolvableApiException resolvableApiException = (ResolvableApiException) e;
                            resolvableApiException.startResolutionForResult(getActivity(), 100);
                        } catch (IntentSender.SendIntentException ex) {

                        } catch (ClassCastException ex){

                        }
                        break;
                }

            }
        });
    }

    /**
     * Reports only whether the GPS provider is on; network-based location alone counts as off.
     */
    public boolean checkGPSStatus(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * isDisconnect true leaves the views untouched when there is no connection at all; onResume
     * and the receiver pass true, while onActivityResult passes false. Without fine location
     * permission the method only requests it and updates nothing on that call.
     */
    public void setWifiValues(boolean isDisconnect){
        if(ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, Constants.LOCATION);
        }else{
            ConnectivityManager connManager1 = (ConnectivityManager) requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = connManager1.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // Counts as connected when either the mobile or the Wi-Fi network info reports
            // CONNECTED; a null info for a type counts as not connected for that type.
            if((connManager1.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connManager1.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED)
                    || (connManager1.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connManager1.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) {

                // Wi-Fi connected shows the network name and scans; otherwise the connection is
                // mobile only, so the hotspot icon and mobile message are shown with an empty
                // list.
                if (mWifi.isConnected()) {
                    WifiManager wifiManager = (WifiManager) requireContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                    ivIconWifi.setVisibility(View.VISIBLE);
                    ivIconHotspot.setVisibility(View.GONE);
                    // The SSID can come back wrapped in double quotes; the pattern removes one
                    // quote at each end, so "\"Home\"" is shown as Home.
                    txtWifiName.setText(wifiInfo.getSSID().replaceAll("^\"|\"$", ""));
                    txtConnectedDevices.setText(R.string.connected_devices);
                    txtMobileMessage.setVisibility(View.GONE);
                    pbDevices.setVisibility(View.VISIBLE);
                    rltWifiSection.setVisibility(View.VISIBLE);
                    rltNoWifiSection.setVisibility(View.GONE);
                    try {
                        // Scans the subnet of the local address. Each found device is added to the
                        // adapter and a redraw is posted to the UI thread, and onFinished hides
                        // the progress bar. Both posts are skipped once the fragment has no
                        // activity.
                        SubnetDevices.fromLocalAddress().findDevices(new SubnetDevices.OnSubnetDeviceFound() {
                            @Override
                            public void onDeviceFound(Device device) {
                                connectedDeviceAdapter.addItem(device);
                                if(getActivity() != null)
                                    getActivity().runOnUiThread(() -> connectedDeviceAdapter.notifyDataSetChanged());
                            }

                            @Override
                            public void onFinished(ArrayList<Device> devicesFound) {
                                if(getActivity() != null)
                                    getActivity().runOnUiThread(() -> pbDevices.setVisibility(View.GONE));
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                        if(getActivity() != null)
                            getActivity().runOnUiThread(() -> pbDevices.setVisibility(View.GONE));
                    }
                }else{
                        pbDevices.setVisibility(View.GONE);
                        ivIconWifi.setVisibility(View.GONE);
                        ivIconHotspot.setVisibility(View.VISIBLE);
                        txtWifiName.setText(R.string.mobile_network);
                        txtConnectedDevices.setText(R.string.no_device_connected);
                        txtMobileMessage.setVisibility(View.VISIBLE);
                        connectedDeviceAdapter.setDevices(new ArrayList<Device>());
                        connectedDeviceAdapter.notifyDataSetChanged();
                }
            }else {
                // No connection of either type: only when isDisconnect is false are the list
                // cleared and the no-Wi-Fi section shown.
                if(!isDisconnect){
                    connectedDeviceAdapter.setDevices(new ArrayList<Device>());
                    connectedDeviceAdapter.notifyDataSetChanged();
                    txtMobileMessage.setVisibility(View.GONE);
                    rltWifiSection.setVisibility(View.GONE);
                    rltNoWifiSection.setVisibility(View.VISIBLE);
                    pbDevices.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered here and unregistered in onPause, so each resume pairs with one pause and
        // broadcasts arrive only while the fragment is resumed.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        requireContext().registerReceiver(broadcastReceiver, intentFilter);

        // Sets the sections from the GPS state first; the setWifiValues call below can then
        // overwrite them when a connection exists.
        if(checkGPSStatus(requireContext())) {
            rltWifiSection.setVisibility(View.VISIBLE);
            rltNoWifiSection.setVisibility(View.GONE);
        }else {
            rltWifiSection.setVisibility(View.GONE);
            rltNoWifiSection.setVisibility(View.VISIBLE);
            requestGPSActivation();
        }
        // Passing true keeps the GPS-based sections when there is no connection at all.
        setWifiValues(true);
        Log.e("onResume: ", "After Connection");
    }

    @Override
    public void onPause() {
        super.onPause();
        requireContext().unregisterReceiver(broadcastReceiver);
    }

    /**
     * Ignores broadcasts while fine location permission is missing. The network info in the
     * broadcast decides the section: connected shows the Wi-Fi section, disconnected clears the
     * list and shows the no-Wi-Fi section, and then setWifiValues refreshes the details. Any
     * exception, such as a missing extra, is printed and dropped.
     */
    final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            try {
                if(ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                        if (((NetworkInfo) intent
                                .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO)).isConnected()) {
                            Log.e("WifiConnected", "Yes");
                            rltWifiSection.setVisibility(View.VISIBLE);
                            rltNoWifiSection.setVisibility(View.GONE);
                        } else {
                            Log.e("WifiConnected", "No");
                            connectedDeviceAdapter.setDevices(new ArrayList<Device>());
                            connectedDeviceAdapter.notifyDataSetChanged();
                            rltWifiSection.setVisibility(View.GONE);
                            rltNoWifiSection.setVisibility(View.VISIBLE);
                        }
                        setWifiValues(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replaces any context given to the constructor with the host activity once it exists.
        mContext = getActivity();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView (inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.layout_devices_fragment, container, false);
        rltWifiSection = rootView.findViewById(R.id.wifi_connected_section);
        rltNoWifiSection = rootView.findViewById(R.id.rlt_no_wifi_details_section);
        txtWifiName = rootView.findViewById(R.id.device_name);
        txtConnectedDevices = rootView.findViewById(R.id.txt_connected_devices);
        txtMobileMessage = rootView.findViewById(R.id.txt_msg_on_hotspot);
        ivIconWifi = rootView.findViewById(R.id.iv_icon_wifi);
        ivIconHotspot = rootView.findViewById(R.id.iv_icon_hotspot);
        rvConnectedDevices = rootView.findViewById(R.id.rv_connected_devices);
        rvConnectedDevices.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        devices = new ArrayList<>();
        rvConnectedDevices.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        connectedDeviceAdapter = new ConnectedDeviceAdapter(devices, requireContext());
        rvConnectedDevices.setAdapter(connectedDeviceAdapter);
        pbDevices = rootView.findViewById(R.id.pb_devices);
        return  rootView;
    }
}
