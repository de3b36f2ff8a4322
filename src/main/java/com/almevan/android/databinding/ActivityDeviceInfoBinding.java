/*
 * Binds the device-info layout to typed fields, so callers reach its views without looking them up
 * again. Callers either use one of the inflate methods, which end in bind, or call bind on a root
 * that is already inflated. bind finds each required child by id, casts it, and hands all of them
 * to the private constructor, which stores them in final fields. The root must be a
 * ConstraintLayout and every listed id must exist beneath it; otherwise bind throws before any
 * binding object exists. getRoot and the main field both return that same root.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.almevan.android.R;

/**
 * View binding for activity_device_info.xml.
 */
public final class ActivityDeviceInfoBinding implements ViewBinding {

    /**
     * Holds the view that bind received and that getRoot returns; bind passes it twice, so it is
     * the same object as main.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field is set once in the constructor, from a lookup in bind that would already
     * have thrown on null, so it stays non-null for the binding's whole life.
     */
    @NonNull public final ConstraintLayout    clRoot;
    @NonNull public final FrameLayout         deviceInfoNativeAdView;
    @NonNull public final AppCompatImageView  ivBack;
    /**
     * Not found by id: bind sets it to the root view itself, cast to ConstraintLayout.
     */
    @NonNull public final ConstraintLayout    main;
    @NonNull public final ConstraintLayout    toolbar;
    @NonNull public final TextView            tvSettings;
    /**
     * Each name ending in lbl or bl is declared just before a field with a similar name, but bind
     * looks up every one by its own id, so renaming an id in the layout means changing the
     * matching lookup too.
     */
    @NonNull public final TextView            tvSTRGlbl;
    @NonNull public final TextView            tvAStrg;
    @NonNull public final TextView            tvRAMlbl;
    @NonNull public final TextView            tvRAM;
    @NonNull public final TextView            tvHardwarebl;
    @NonNull public final TextView            tvHardware;
    @NonNull public final TextView            tvOSVersionlbl;
    @NonNull public final TextView            tvOsVersion;
    @NonNull public final TextView            tvBuildBrandlbl;
    @NonNull public final TextView            tvBuildBrand;
    @NonNull public final TextView            tvModellbl;
    @NonNull public final TextView            tvModel;
    @NonNull public final TextView            tvBuildIDbl;
    @NonNull public final TextView            tvBuildID;
    @NonNull public final TextView            tvdisplayResolutionlbl;
    @NonNull public final TextView            tvdisplayResolution;
    /**
     * These are typed only as View, so bind does no cast for them, and a view of any class with
     * these ids is accepted.
     */
    @NonNull public final View                viewStorage;
    @NonNull public final View                viewRam;
    @NonNull public final View                viewHardware;
    @NonNull public final View                viewOsVersion;
    @NonNull public final View                viewBuildBrand;
    @NonNull public final View                viewBuildId;
    @NonNull public final View                viewModelSep;
    @NonNull public final View                viewDisplay;

    /**
     * Private, so instances come only from bind after every lookup has succeeded; the parameters
     * are positional, so their order must match the call at the end of bind.
     */
    private ActivityDeviceInfoBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clRoot,
            @NonNull FrameLayout deviceInfoNativeAdView,
            @NonNull AppCompatImageView ivBack,
            @NonNull ConstraintLayout main,
            @NonNull ConstraintLayout toolbar,
            @NonNull TextView tvSettings, @NonNull TextView tvSTRGlbl,
            @NonNull TextView tvAStrg, @NonNull TextView tvRAMlbl,
            @NonNull TextView tvRAM, @NonNull TextView tvHardwarebl,
            @NonNull TextView tvHardware, @NonNull TextView tvOSVersionlbl,
            @NonNull TextView tvOsVersion, @NonNull TextView tvBuildBrandlbl,
            @NonNull TextView tvBuildBrand, @NonNull TextView tvModellbl,
            @NonNull TextView tvModel, @NonNull TextView tvBuildIDbl,
            @NonNull TextView tvBuildID, @NonNull TextView tvdisplayResolutionlbl,
            @NonNull TextView tvdisplayResolution,
            @NonNull View viewStorage, @NonNull View viewRam,
            @NonNull View viewHardware, @NonNull View viewOsVersion,
            @NonNull View viewBuildBrand, @NonNull View viewBuildId,
            @NonNull View viewModelSep, @NonNull View viewDisplay) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.deviceInfoNativeAdView = deviceInfoNativeAdView;
        this.ivBack = ivBack;
        this.main = main;
        this.toolbar = toolbar;
        this.tvSettings = tvSettings;
        this.tvSTRGlbl = tvSTRGlbl;
        this.tvAStrg = tvAStrg;
        this.tvRAMlbl = tvRAMlbl;
        this.tvRAM = tvRAM;
        this.tvHardwarebl = tvHardwarebl;
        this.tvHardware = tvHardware;
        this.tvOSVersionlbl = tvOSVersionlbl;
        this.tvOsVersion = tvOsVersion;
        this.tvBuildBrandlbl = tvBuildBrandlbl;
        this.tvBuildBrand = tvBuildBrand;
        this.tvModellbl = tvModellbl;
        this.tvModel = tvModel;
        this.tvBuildIDbl = tvBuildIDbl;
        this.tvBuildID = tvBuildID;
        this.tvdisplayResolutionlbl = tvdisplayResolutionlbl;
        this.tvdisplayResolution = tvdisplayResolution;
        this.viewStorage = viewStorage;
        this.viewRam = viewRam;
        this.viewHardware = viewHardware;
        this.viewOsVersion = viewOsVersion;
        this.viewBuildBrand = viewBuildBrand;
        this.viewBuildId = viewBuildId;
        this.viewModelSep = viewModelSep;
        this.viewDisplay = viewDisplay;
    }

    /**
     * Returns the same ConstraintLayout instance as main, namely the view on which bind ran.
     */
    @NonNull @Override public ConstraintLayout getRoot() { return rootView; }

    // ── inflate helpers ──────────────────────────────────────────────────

    @NonNull
    public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the returned root has no parent and gets no
        // layout params from one; the caller must attach it.
        return inflate(inflater, null, false);
    }

    /**
     * An attachToRoot of true needs a non-null parent, because parent.addView is then called on it
     * directly.
     */
    @NonNull
    public static ActivityDeviceInfoBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // Always passes false for attaching, so LayoutInflater returns the layout's own root
        // rather than parent, while still building layout params from parent.
        View root = inflater.inflate(R.layout.activity_device_info, parent, false);
        // Attaching is done here rather than inside inflate, so that root, not the parent, is the
        // view that gets bound.
        if (attachToRoot) parent.addView(root);
        // The new root goes through the same checks as any view passed to bind directly.
        return bind(root);
    }

    /**
     * Fails fast. The first missing id throws a NullPointerException naming that id, and a view of
     * the wrong class throws ClassCastException at its cast, so a layout edit that drops or
     * retypes a view shows up here rather than later.
     */
    @NonNull
    public static ActivityDeviceInfoBinding bind(@NonNull View view) {
        // Reused for each lookup, so that missing reports the id of the lookup that just failed.
        int id;

        id = R.id.cl_root;
        // findChildViewById searches the views below view, not view itself, so none of these ids
        // may belong to the root.
        ConstraintLayout clRoot = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (clRoot == null) throw missing(view, id);

        id = R.id.deviceInfoNativeAdView;
        FrameLayout deviceInfoNativeAdView = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (deviceInfoNativeAdView == null) throw missing(view, id);

        id = R.id.ivBack;
        AppCompatImageView ivBack = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (ivBack == null) throw missing(view, id);

        // The root view itself is exposed as "main".
        ConstraintLayout main = (ConstraintLayout) view;

        // The root cast above runs only after the first three lookups succeed, so a layout missing
        // one of those reports the missing id even if its root is not a ConstraintLayout.
        id = R.id.toolbar;
        ConstraintLayout toolbar = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (toolbar == null) throw missing(view, id);

        id = R.id.tvAStrg;
        TextView tvAStrg = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvAStrg == null) throw missing(view, id);

        id = R.id.tvBuildBrand;
        TextView tvBuildBrand = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvBuildBrand == null) throw missing(view, id);

        id = R.id.tvBuildBrandlbl;
        TextView tvBuildBrandlbl = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvBuildBrandlbl == null) throw missing(view, id);

        id = R.id.tvBuildID;
        TextView tvBuildID = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvBuildID == null) throw missing(view, id);

        id = R.id.tvBuildIDbl;
        TextView tvBuildIDbl = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvBuildIDbl == null) throw missing(view, id);

        id = R.id.tvHardware;
        TextView tvHardware = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvHardware == null) throw missing(view, id);

        id = R.id.tvHardwarebl;
        TextView tvHardwarebl = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvHardwarebl == null) throw missing(view, id);

        id = R.id.tvModel;
        TextView tvModel = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvModel == null) throw missing(view, id);

        id = R.id.tvModellbl;
        TextView tvModellbl = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvModellbl == null) throw missing(view, id);

        id = R.id.tvOSVersionlbl;
        TextView tvOSVersionlbl = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvOSVersionlbl == null) throw missing(view, id);

        id = R.id.tvOsVersion;
        TextView tvOsVersion = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvOsVersion == null) throw missing(view, id);

        id = R.id.tvRAM;
        TextView tvRAM = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvRAM == null) throw missing(view, id);

        id = R.id.tvRAMlbl;
        TextView tvRAMlbl = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvRAMlbl == null) throw missing(view, id);

        id = R.id.tvSTRGlbl;
        TextView tvSTRGlbl = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvSTRGlbl == null) throw missing(view, id);

        // The id here is tv_settings while the field is tvSettings; field names need not equal
        // ids, so trace a view by its R.id constant.
        id = R.id.tv_settings;
        TextView tvSettings = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvSettings == null) throw missing(view, id);

        id = R.id.tvdisplayResolution;
        TextView tvdisplayResolution = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvdisplayResolution == null) throw missing(view, id);

        id = R.id.tvdisplayResolutionlbl;
        TextView tvdisplayResolutionlbl = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvdisplayResolutionlbl == null) throw missing(view, id);

        // From here on the lookups return plain View and need no cast.
        id = R.id.view_build_brand;
        View viewBuildBrand = ViewBindings.findChildViewById(view, id);
        if (viewBuildBrand == null) throw missing(view, id);

        id = R.id.view_build_id;
        View viewBuildId = ViewBindings.findChildViewById(view, id);
        if (viewBuildId == null) throw missing(view, id);

        id = R.id.view_display;
        View viewDisplay = ViewBindings.findChildViewById(view, id);
        if (viewDisplay == null) throw missing(view, id);

        id = R.id.view_hardware;
        View viewHardware = ViewBindings.findChildViewById(view, id);
        if (viewHardware == null) throw missing(view, id);

        id = R.id.viewModelSep;
        View viewModelSep = ViewBindings.findChildViewById(view, id);
        if (viewModelSep == null) throw missing(view, id);

        id = R.id.view_os_version;
        View viewOsVersion = ViewBindings.findChildViewById(view, id);
        if (viewOsVersion == null) throw missing(view, id);

        id = R.id.view_ram;
        View viewRam = ViewBindings.findChildViewById(view, id);
        if (viewRam == null) throw missing(view, id);

        id = R.id.view_storage;
        View viewStorage = ViewBindings.findChildViewById(view, id);
        if (viewStorage == null) throw missing(view, id);

        // main fills both the rootView and main parameters. Many neighbouring parameters share the
        // type TextView or View, so swapping two of them still compiles but wires the wrong views;
        // keep this list in the constructor's parameter order.
        return new ActivityDeviceInfoBinding(
                main, clRoot, deviceInfoNativeAdView, ivBack, main, toolbar,
                tvSettings, tvSTRGlbl, tvAStrg, tvRAMlbl, tvRAM,
                tvHardwarebl, tvHardware, tvOSVersionlbl, tvOsVersion,
                tvBuildBrandlbl, tvBuildBrand, tvModellbl, tvModel,
                tvBuildIDbl, tvBuildID, tvdisplayResolutionlbl, tvdisplayResolution,
                viewStorage, viewRam, viewHardware, viewOsVersion,
                viewBuildBrand, viewBuildId, viewModelSep, viewDisplay);
    }

    /**
     * Returns the exception instead of throwing it, so each call site writes throw missing(...),
     * which the compiler treats as ending that path. getResourceName gives the full
     * package:type/entry form, so for R.id.tvRAM the message ends in id/tvRAM.
     */
    private static NullPointerException missing(View v, int id) {
        return new NullPointerException(
                "Missing required view with ID: " + v.getResources().getResourceName(id));
    }
}
