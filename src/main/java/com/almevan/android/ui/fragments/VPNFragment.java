/*
 * Shows the VPN screen: a list of countries, a power button and the connection status, and starts
 * and stops the VPN through the VPN manager held by MyWifiApplication. The fragment registers
 * itself as that manager's state listener and binds its state service when its view is created,
 * and undoes both in onDestroyView. onResume syncs the status display, may show an interstitial ad
 * to users with no purchases, and fetches the country list when it is empty; the power button only
 * gets its click listener once that list arrives. A connect first needs a subscription and a
 * stored email, then asks a server through Retrofit to confirm the email, renews through
 * AppPurchase, and builds VPNProperties from the chosen country's first protocol. The manager's
 * callbacks update the status text, speed panel and power icon on the UI thread.
 */
package com.almevan.android.ui.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrovia.core.exceptions.AtomException;
import com.lorrovia.core.exceptions.AtomValidationException;
import com.lorrovia.core.models.AtomConfiguration;
import com.lorrovia.core.models.Country;
import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.ConnectionDetails;
import com.lorrovia.sdk.android.VPNProperties;
import com.lorrovia.sdk.android.VPNStateListener;
import com.lorrovia.sdk.android.data.callbacks.CollectionCallback;
import com.facebook.ads.InterstitialAd;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.almevan.android.R;
import com.almevan.android.Premium.AppPurchase;
import com.almevan.android.Premium.PurchaseActivity;
import com.almevan.android.Premium.PurchasedJson;
import com.almevan.android.application.MyWifiApplication;
import com.almevan.android.dialogs.EmailMismatchDialog;
import com.almevan.android.dialogs.SocialLoginDialog;
import com.almevan.android.fbads.FbAds;
import com.almevan.android.model.bo.CheckEmailModel;
import com.almevan.android.ui.adapters.AvailableCountriesAdapter;
import com.almevan.android.ui.interfaces.WifiLinkDataService;
import com.almevan.android.utils.ExtKt;
import com.almevan.android.utils.NestedScrollableViewHelper;
import com.almevan.android.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Serves as the click listener for the power button and, because the adapter is built with this
 * fragment, onClick also handles the ids txt_country_name and btn_favourite, whose tags carry a
 * row position.
 */
public class VPNFragment extends Fragment implements View.OnClickListener, VPNStateListener {
    /**
     * Email returned by the most recent successful check response; the connect paths compare it
     * with the stored "Email" preference.
     */
    String checkEmail;
    /**
     * List from the last getCountries success; the click paths read the adapter's list rather than
     * this field.
     */
    List<Country> servers;
    AvailableCountriesAdapter availableCountriesAdapter;
    /**
     * Request code for the login screen; onActivityResult matches it to replay the power click
     * once login succeeds.
     */
    private int GOOGLE_EMAIL_LOGIN = 567;

    RecyclerView rvAvailableServers;
    ProgressBar pbAvailableCountries;
    ImageView ivPower, ivConnectionSecured, chkboxShareVPN;
    TextView txtDownloadValue, txtUploadValue;
    TextView txtConnectionStatus;
    RelativeLayout rltConnectionSpeed;
    ProgressBar vpnLoading;
    /**
     * Set by the one-argument constructor and replaced by the hosting activity in
     * onActivityCreated; used for preferences, intents and toasts.
     */
    Context mContext;
    /**
     * Becomes true once an interstitial has been shown, so onResume shows no further ad for the
     * life of this fragment instance.
     */
    public Boolean isDisplayed = false;

    /**
     * The framework recreates fragments through this public no-argument constructor, so in that
     * case mContext is only filled in by onActivityCreated.
     */
    public VPNFragment() { }

    /**
     * The suppression silences the lint check against fragment constructors that take arguments; a
     * context passed here does not survive recreation, because recreation goes through the empty
     * constructor.
     */
    @SuppressLint("ValidFragment")
    public VPNFragment(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Overwrites any context given to the constructor with the hosting activity.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Paired with the removal and unbind in onDestroyView, so each view creation registers
        // exactly once.
        MyWifiApplication.getInstance().getAtomManager().addVPNStateListener(this);
        MyWifiApplication.getInstance().getAtomManager().bindIKEVStateService(inflater.getContext());

        View rootView = inflater.inflate(R.layout.layout_vpn_fragment, container, false);
        rvAvailableServers = rootView.findViewById(R.id.rv_available_countries);
        pbAvailableCountries = rootView.findViewById(R.id.pb_available_countries_section);
        ivPower = rootView.findViewById(R.id.btn_vpn_power);
        ivConnectionSecured = rootView.findViewById(R.id.iv_connection_secured);
        txtConnectionStatus = rootView.findViewById(R.id.txt_connection_status);
        txtDownloadValue = rootView.findViewById(R.id.txt_download_value);
        txtUploadValue = rootView.findViewById(R.id.txt_upload_value);
        rltConnectionSpeed = rootView.findViewById(R.id.rlt_connection_speed);

        rvAvailableServers.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        rvAvailableServers.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // The adapter starts with an empty list, which makes checkCountriesListHasItems false so
        // that onResume fetches the countries.
        availableCountriesAdapter = new AvailableCountriesAdapter(new ArrayList<>(), mContext, this);
        rvAvailableServers.setAdapter(availableCountriesAdapter);

        vpnLoading = rootView.findViewById(R.id.vpnLoading);

        SlidingUpPanelLayout slidingLayout = rootView.findViewById(R.id.sliding_layout);
        slidingLayout.setScrollableViewHelper(new NestedScrollableViewHelper());
        // Tapping the faded area outside the expanded panel collapses it.
        slidingLayout.setFadeOnClickListener(view -> {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        });
        return rootView;
    }

    /**
     * Called from the getCountries success callback, so the adapter and view changes are posted to
     * the UI thread. The power button gets its listener only here, so it stays inert until a list
     * exists, which the connect path depends on when it reads entry 0.
     */
    private void initializeAvailableServerItems(List<Country> servers) {
        this.servers = servers;
        getActivity().runOnUiThread(() -> {
            availableCountriesAdapter.setServers(servers);
            rvAvailableServers.setVisibility(View.VISIBLE);
            pbAvailableCountries.setVisibility(View.GONE);
            ivPower.setOnClickListener(this);
        });
    }

    /**
     * Returns true as soon as any purchase has one of the three subscription product ids; an empty
     * purchase list returns false, which sends a power click to PurchaseActivity.
     */
    public boolean checkSubscriptions() {
        List<PurchasedJson> purchasedJsons = AppPurchase.INSTANCE.getPurchases();
        for (PurchasedJson purchase: purchasedJsons) {
            if (purchase.getProductId().equals("one_month") || purchase.getProductId().equals("three_month") || purchase.getProductId().equals("twelve_months"))
                return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_vpn_power:
                // Without a network the click only shows a toast and changes nothing.
                if (!ExtKt.isNetworkConnected(view.getContext()))  {
                    Toast.makeText(view.getContext(), "Please connect to a network", Toast.LENGTH_SHORT).show();
                } else {
                    // The status string is compared case-insensitively: CONNECTED disconnects,
                    // CONNECTING cancels the attempt, and any other status starts the connect flow
                    // below.
                    if (MyWifiApplication.getInstance().getAtomManager().getCurrentVpnStatus(getActivity()).equalsIgnoreCase("CONNECTED")) {
                        MyWifiApplication.getInstance().getAtomManager().disconnect(mContext);
                    } else if (MyWifiApplication.getInstance().getAtomManager().getCurrentVpnStatus(getActivity()).equalsIgnoreCase("CONNECTING")) {
                        MyWifiApplication.getInstance().getAtomManager().cancel(getActivity());
                    } else {
                        // The gates run in order: subscription first, then a stored email
                        // (otherwise the login screen opens with GOOGLE_EMAIL_LOGIN), then the
                        // server check.
                        if (!checkSubscriptions()) {
                            startActivity(new Intent(mContext, PurchaseActivity.class));
                        } else if (PreferenceUtils.getString(mContext, "Email", "").isEmpty())
                            startActivityForResult(new Intent(mContext, SocialLoginDialog.class), GOOGLE_EMAIL_LOGIN);
                        else {
                            // Each click builds a new Retrofit client; the Gson converter
                            // serialises the CheckEmailModel request and parses the response.
                            WifiLinkDataService wifiLinkDataService = new Retrofit.Builder()
                                    .baseUrl("https://203.0.113.10:555")
                                    .addConverterFactory(GsonConverterFactory.create())
                                    .build().create(WifiLinkDataService.class);

                            Call<CheckEmailModel> responseCall = wifiLinkDataService.checkEmail(new CheckEmailModel(PreferenceUtils.getString(mContext, "Email", "")));
                            // enqueue runs the request asynchronously, so by the time the response
                            // arrives the fragment may be detached; this is why getActivity() is
                            // checked before requireContext() is used.
                            responseCall.enqueue(new Callback<CheckEmailModel>() {
                                @Override
                                public void onResponse(Call<CheckEmailModel> call, Response<CheckEmailModel> response) {
                                    if (response.isSuccessful()) {
                                        CheckEmailModel result = response.body();
                                        checkEmail = result.getEmail();
                                        // Only when the server returns the same email as the
                                        // stored one does renewal and connection go ahead; a
                                        // non-successful HTTP response does nothing at all.
                                        if (PreferenceUtils.getString(mContext, "Email", "").equals(checkEmail)) {
                                            if (getActivity() == null) return;
                                            getActivity().runOnUiThread(() -> {
                                                vpnLoading.setVisibility(View.VISIBLE);
                                            });
                                            // The connect code runs in the renewal callback. Its
                                            // thread is not known here, so failures hide the
                                            // spinner through vpnLoading.post.
                                            AppPurchase.INSTANCE.renewVPN(requireContext(), checkEmail, () -> {
                                                try {
                                                    // Use the favourite country if one is set, otherwise the first one
                                                    Country selectedCountry = availableCountriesAdapter.getServers().get(0);
                                                    // Example: if FavoriteC is "Germany" and Germany is
                                                    // at index 3, index 3 is used; if the favourite is
                                                    // no longer in the list, index 0 is kept.
                                                    if (!PreferenceUtils.getString(mContext, "FavoriteC", "").equals("")) {
                                                        List<Country> serverList = availableCountriesAdapter.getServers();
                                                        for (int i = 0; i < serverList.size(); i++) {
                                                            if (serverList.get(i).getCountry().equals(PreferenceUtils.getString(mContext, "FavoriteC", ""))) {
                                                                selectedCountry = serverList.get(i);
                                                                break;
                                                            }
                                                        }
                                                    }

                                                    // The first protocol the country lists is always
                                                    // used.
                                                    Protocol protocol = selectedCountry.getProtocols().get(0);
                                                    VPNProperties vpnProperties = new VPNProperties.Builder(selectedCountry, protocol).build();
                                                    // The manager's UUID is set to the stored email
                                                    // before every connect.
                                                    MyWifiApplication.getInstance().getAtomManager().setUUID(PreferenceUtils.getString(mContext, "Email", ""));
                                                    MyWifiApplication.getInstance().getAtomManager().connect(mContext, vpnProperties);
                                                } catch (AtomValidationException e) {
                                                    e.printStackTrace();
                                                    vpnLoading.post(() -> {
                                                        vpnLoading.setVisibility(View.GONE);
                                                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                                                    });
                                                }
                                                // The callback is a Kotlin function returning Unit,
                                                // so Java returns null here.
                                                return null;
                                            });
                                        } else {
                                            // On a mismatch the stored email is cleared, so a
                                            // later power click goes back to the login screen.
                                            PreferenceUtils.removeEmail(mContext);
                                            if (getActivity() == null) return;
                                            // The dialog's callback opens the login screen; a
                                            // successful result comes back through
                                            // onActivityResult and replays the power click.
                                            new EmailMismatchDialog(requireContext(), () -> {
                                                startActivityForResult(new Intent(mContext, SocialLoginDialog.class), GOOGLE_EMAIL_LOGIN);
                                                return null;
                                            });
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<CheckEmailModel> call, Throwable t) {
                                    // A transport failure only shows a toast; the spinner has not
                                    // been shown yet on this path.
                                    Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }
                break;
            // Country row click. While connected, it disconnects and saves the row position;
            // onDisconnected then connects to that country. Otherwise it runs the same gated flow
            // as the power button, but for the tapped row.
            case R.id.txt_country_name:
                if (!ExtKt.isNetworkConnected(view.getContext()))  {
                    Toast.makeText(view.getContext(), "Please connect to a network", Toast.LENGTH_SHORT).show();
                } else {
                    if (MyWifiApplication.getInstance().getAtomManager().getCurrentVpnStatus(getActivity()).equalsIgnoreCase("CONNECTED")) {
                        MyWifiApplication.getInstance().getAtomManager().disconnect(mContext);
                        // The row's tag holds its position as a boxed int.
                        int position = (int) view.getTag();
                        // Saved so onDisconnected knows which country to reconnect to; -1 means
                        // there is nothing pending.
                        PreferenceUtils.saveInt(mContext, "SelectedPositionVPN", position);
                    } else {
                        if (!checkSubscriptions()) {
                            startActivity(new Intent(mContext, PurchaseActivity.class));
                        } else if (PreferenceUtils.getString(mContext, "Email", "").isEmpty())
                            startActivityForResult(new Intent(mContext, SocialLoginDialog.class), GOOGLE_EMAIL_LOGIN);
                        else {
                            ExtKt.showToast(view.getContext(), "Connecting...");
                            WifiLinkDataService wifiLinkDataService = new Retrofit.Builder()
                                    .baseUrl("https://203.0.113.10:555")
                                    .addConverterFactory(GsonConverterFactory.create())
                                    .build().create(WifiLinkDataService.class);

                            Call<CheckEmailModel> responseCall = wifiLinkDataService.checkEmail(new CheckEmailModel(PreferenceUtils.getString(mContext, "Email", "")));
                            responseCall.enqueue(new Callback<CheckEmailModel>() {
                                @Override
                                public void onResponse(Call<CheckEmailModel> call, Response<CheckEmailModel> response) {
                                    if (response.isSuccessful()) {
                                        CheckEmailModel result = response.body();
                                        checkEmail = result.getEmail();
                                        if (PreferenceUtils.getString(mContext, "Email", "").equals(checkEmail)) {
                                            // The spinner is shown only while attached, and the
                                            // return that follows stops before requireContext()
                                            // could throw on a detached fragment.
                                            if (getActivity() != null) {
                                                getActivity().runOnUiThread(() -> {
                                                    vpnLoading.setVisibility(View.VISIBLE);
                                                });
                                            }
                                            if (getActivity() == null) return;
                                            AppPurchase.INSTANCE.renewVPN(requireContext(), checkEmail, () -> {
                                                try {
                                                    // Any exception here, including a bad position,
                                                    // hides the spinner and shows its message, because
                                                    // the catch takes Exception rather than only
                                                    // validation errors.
                                                    int position = (int) view.getTag();
                                                    Country selectedCountry = availableCountriesAdapter.getServers().get(position);

                                                    Protocol protocol = selectedCountry.getProtocols().get(0);
                                                    VPNProperties vpnProperties = new VPNProperties.Builder(selectedCountry, protocol).build();
                                                    MyWifiApplication.getInstance().getAtomManager().setUUID(PreferenceUtils.getString(mContext, "Email", ""));
                                                    MyWifiApplication.getInstance().getAtomManager().connect(mContext, vpnProperties);
                                                } catch(Exception e) {
                                                    e.printStackTrace();
                                                    vpnLoading.post(() -> {
                                                        vpnLoading.setVisibility(View.GONE);
                                                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                                                    });
                                                }
                                                return null;
                                            });
                                        } else {
                                            PreferenceUtils.removeEmail(mContext);
                                            if (getActivity() == null) return;
                                            new EmailMismatchDialog(requireContext(), () -> {
                                                startActivityForResult(new Intent(mContext, SocialLoginDialog.class), GOOGLE_EMAIL_LOGIN);
                                                return null;
                                            });
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<CheckEmailModel> call, Throwable t) {
                                    Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }
                break;
            // Toggles the favourite: the tag keyed by R.id.btn_favourite holds the row position.
            // Tapping the current favourite saves "", which the power path treats as having no
            // favourite.
            case R.id.btn_favourite:
                if (view.getTag(R.id.btn_favourite) != null) {
                    int id = (int) view.getTag(R.id.btn_favourite);
                    Country cur_country = availableCountriesAdapter.getServers().get(id);
                    if (PreferenceUtils.getString(mContext, "FavoriteC", "").equals(cur_country.getCountry())) {
                        PreferenceUtils.saveString(mContext, "FavoriteC", "");
                    } else {
                        PreferenceUtils.saveString(mContext, "FavoriteC", cur_country.getCountry().toString());
                    }
                    // Redraws every row so the favourite marker moves.
                    availableCountriesAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // After a successful login the power click is replayed, which reruns the whole gated flow
        // with the newly stored email; any other result is passed to the superclass.
        if (requestCode == GOOGLE_EMAIL_LOGIN && resultCode == Activity.RESULT_OK) {
            ivPower.performClick();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onConnecting(@NonNull VPNProperties vpnProperties, @NonNull AtomConfiguration atomConfiguration) {
    }

    /**
     * Reconnects to a country chosen while connected. The position is reset to -1 only after
     * connect returns, so if an exception is thrown first the saved position stays and the next
     * disconnect tries it again.
     */
    @Override
    public void onDisconnected(boolean b) {
        Log.e("VPN", "Disconnected");
        // Connect to the country that was picked while the VPN was still connected
        int position = PreferenceUtils.getInt(mContext, "SelectedPositionVPN", -1);
        // -1 is the default when no position is saved, so an ordinary disconnect does nothing
        // here.
        if (position != -1) {
            getActivity().runOnUiThread(() -> {
                try {
                    vpnLoading.setVisibility(View.VISIBLE);
                    Country selectedCountry = availableCountriesAdapter.getServers().get(position);
                    Protocol protocol = selectedCountry.getProtocols().get(0);
                    VPNProperties vpnProperties = new VPNProperties.Builder(selectedCountry, protocol).build();
                    MyWifiApplication.getInstance().getAtomManager().setUUID(PreferenceUtils.getString(mContext, "Email", ""));
                    MyWifiApplication.getInstance().getAtomManager().connect(mContext, vpnProperties);
                    PreferenceUtils.saveInt(mContext, "SelectedPositionVPN", -1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public void onUnableToAccessInternet(AtomException e, ConnectionDetails connectionDetails) {
        Log.e("VPN", "onUnableToAccessInternet");
    }

    /**
     * The first two strings are shown as the download and upload values; the other two are not
     * used.
     */
    @Override
    public void onPacketsTransmitted(String s, String s1, String s2, String s3) {
        Log.e("VPN", "onPacketsTransmitted");
        getActivity().runOnUiThread(() -> {
            txtDownloadValue.setText(s);
            txtUploadValue.setText(s1);
        });
    }

    /**
     * Overload with two strings that updates the same two fields as the four-string callback.
     */
    public void onPacketsTransmitted(String s, String s1) {
        Log.e("VPN", "onPacketsTransmitted");
        getActivity().runOnUiThread(() -> {
            txtDownloadValue.setText(s);
            txtUploadValue.setText(s1);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the registration in onCreateView so the manager holds no listener for a
        // destroyed view.
        MyWifiApplication.getInstance().getAtomManager().removeVPNStateListener(this);
        MyWifiApplication.getInstance().getAtomManager().unBindIKEVStateService(getContext());
    }

    @Override
    public void onConnecting() {
        Log.e("VPN", "Connecting.............");
    }

    @Override
    public void onRedialing(@NonNull AtomException e, @NonNull ConnectionDetails connectionDetails) {
        Log.e("VPN", "Redialing...........");
        // Logs the wrapped exception, the error message and the connection details of the retry.
        Log.e("VPN", e.getException().toString());
        Log.e("VPN", e.getErrorMessage());
        Log.e("Redialing", connectionDetails.getServerAddress());
        Log.e("Redialing", connectionDetails.getOVPNConfigVersion());
        Log.e("Redialing", connectionDetails.getFastestServerFindingMethod());
    }

    @Override
    public void onDialError(@NonNull AtomException e, @NonNull ConnectionDetails connectionDetails) {
        // Same logging as redialing; the spinner is left unchanged here.
        Log.e("VPN", "Dial Error");
        Log.e("VPN", e.getException().toString());
        Log.e("VPN", e.getErrorMessage());
        Log.e("VPN", connectionDetails.getServerAddress());
        Log.e("VPN", connectionDetails.getOVPNConfigVersion());
        Log.e("VPN", connectionDetails.getFastestServerFindingMethod());
    }

    @Override
    public void onStateChange(@NonNull String s) {
        // Only logs the raw state string.
        Log.e("State", s);
    }

    @Override
    public void onDisconnected(@NonNull ConnectionDetails connectionDetails) {
        Log.e("VPN", "Disconnected");
        // Resets the screen to its not-secured look and clears "ConnectionCountry"; also hides the
        // spinner left by a connect.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                txtConnectionStatus.setText(R.string.connection_not_secure);
                txtConnectionStatus.setTextColor(getResources().getColor(R.color.white));
                rltConnectionSpeed.setVisibility(View.GONE);
                ivPower.setImageResource(R.drawable.icon_vpn_off);
                PreferenceUtils.saveString(mContext, "ConnectionCountry", "");
                vpnLoading.setVisibility(View.GONE);
                availableCountriesAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onConnected(@NonNull ConnectionDetails connectionDetails) {
        Log.e("VPN", "Connected");
        // Hides the spinner, shows the secured look, stores the connected country name under
        // "ConnectionCountry", then refreshes the adapter.
        getActivity().runOnUiThread(() -> {
            vpnLoading.setVisibility(View.GONE);
            txtConnectionStatus.setText(R.string.connection_secured);
            txtConnectionStatus.setTextColor(getResources().getColor(R.color.appOrange));
            rltConnectionSpeed.setVisibility(View.VISIBLE);
            ivPower.setImageResource(R.drawable.icon_vpn_on);
            PreferenceUtils.saveString(mContext, "ConnectionCountry", connectionDetails.getCountry());
            availableCountriesAdapter.refresh();
        });
    }

    /**
     * False when the adapter does not exist yet or its list is empty; onResume uses this to decide
     * whether to fetch countries.
     */
    public boolean checkCountriesListHasItems() {
        return availableCountriesAdapter != null && availableCountriesAdapter.getServers().size() > 0;
    }

    /**
     * Hides the country spinner and shows the error; the power button stays without a listener
     * until a later onResume loads the list.
     */
    private void onCountriesError(AtomException e) {
        pbAvailableCountries.post(() -> {
            pbAvailableCountries.setVisibility(View.GONE);
            Toast.makeText(mContext, e.getErrorMessage(), Toast.LENGTH_LONG).show();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Refresh failures are only logged, so the rest of onResume still runs.
            availableCountriesAdapter.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The ad is requested only for users with no purchases and only until one has been shown;
        // an ad that has not finished loading is not shown and leaves isDisplayed false.
        if (AppPurchase.INSTANCE.getPurchases().isEmpty() && !isDisplayed) {
            FbAds.INSTANCE.loadVideoAd(new Function1<InterstitialAd, Unit>() {
                @Override
                public Unit invoke(InterstitialAd interstitialAd) {
                    if (interstitialAd.isAdLoaded()) {
                        isDisplayed = true;
                        interstitialAd.show();
                    }
                    return null;
                }
            }, () -> {
                return null;
            });
        }

        // A connection with no stored email is disconnected and the screen reset, tying an active
        // connection to a logged-in email.
        if (PreferenceUtils.getString(mContext, "Email", "").isEmpty() && MyWifiApplication.getInstance().getAtomManager().getCurrentVpnStatus(getActivity()).equalsIgnoreCase("CONNECTED")) {
            getActivity().runOnUiThread(() -> {
                MyWifiApplication.getInstance().getAtomManager().disconnect(mContext);
                txtConnectionStatus.setText(R.string.connection_not_secure);
                txtConnectionStatus.setTextColor(getResources().getColor(R.color.white));
                rltConnectionSpeed.setVisibility(View.GONE);
                ivPower.setImageResource(R.drawable.icon_vpn_off);
                PreferenceUtils.saveString(mContext, "ConnectionCountry", "");
                availableCountriesAdapter.notifyDataSetChanged();
            });
        } else {
            // Otherwise the display follows the current status; any status other than CONNECTED,
            // including CONNECTING, shows the not-secured look and clears "ConnectionCountry".
            if (MyWifiApplication.getInstance().getAtomManager().getCurrentVpnStatus(getActivity()).equalsIgnoreCase("CONNECTED")) {
                getActivity().runOnUiThread(() -> {
                    txtConnectionStatus.setText(R.string.connection_secured);
                    rltConnectionSpeed.setVisibility(View.VISIBLE);
                    ivPower.setImageResource(R.drawable.icon_vpn_on);
                    availableCountriesAdapter.notifyDataSetChanged();
                });
            } else {
                getActivity().runOnUiThread(() -> {
                    txtConnectionStatus.setText(R.string.connection_not_secure);
                    rltConnectionSpeed.setVisibility(View.GONE);
                    ivPower.setImageResource(R.drawable.icon_vpn_off);
                    PreferenceUtils.saveString(mContext, "ConnectionCountry", "");
                    availableCountriesAdapter.notifyDataSetChanged();
                });
            }
        }

        // Countries are fetched only when the list is empty; success goes to
        // initializeAvailableServerItems, and both error kinds go to onCountriesError.
        if (!checkCountriesListHasItems()) {
            MyWifiApplication.getInstance().getAtomManager().getCountries(new CollectionCallback<Country>() {
                @Override
                public void onSuccess(@NonNull List<Country> list) {
                    initializeAvailableServerItems(list);
                }

                @Override
                public void onError(@NonNull AtomException e) {
                    onCountriesError(e);
                }

                @Override
                public void onNetworkError(@NonNull AtomException e) {
                    onCountriesError(e);
                }
            });
        }
    }

    /**
     * Sends the same email check as the click paths but only stores the returned email in
     * checkEmail; nothing on screen changes on success.
     */
    public void CheckEmail() {
        WifiLinkDataService wifiLinkDataService = new Retrofit.Builder()
                .baseUrl("https://203.0.113.10:555")
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(WifiLinkDataService.class);

        Call<CheckEmailModel> responseCall = wifiLinkDataService.checkEmail(new CheckEmailModel(PreferenceUtils.getString(mContext, "Email", "")));
        responseCall.enqueue(new Callback<CheckEmailModel>() {
            @Override
            public void onResponse(Call<CheckEmailModel> call, Response<CheckEmailModel> response) {
                if (response.isSuccessful()) {
                    CheckEmailModel result = response.body();
                    checkEmail = result.getEmail();

                }
            }

            @Override
            public void onFailure(Call<CheckEmailModel> call, Throwable t) {
                // A failed request only shows the throwable's message as a toast.
                Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
