/*
 * Keeps typed references to the main layout's root DrawerLayout, a nested binding for the included
 * app bar, and the other views it needs by id. bind resolves the app bar first and binds it with
 * AppBarMainBinding. It then takes the root itself as drawerLayout and looks up the remaining ids
 * in order; any null result ends in a NullPointerException naming that id. inflate builds
 * R.layout.activity_main and routes its root through bind.
 */
package com.almevan.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.almevan.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Not a raw view but another binding, built from the view with id appBarMain, so the app bar's
   * children are reached through that binding's fields.
   */
  @NonNull
  public final AppBarMainBinding appBarMain;

  /**
   * The root itself, the same object as rootView.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView drawerLogoutBtn;

  @NonNull
  public final CircleImageView ivNavHeader;

  @NonNull
  public final RelativeLayout layoutLogout;

  @NonNull
  public final ListView lstMenuItems;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final LinearLayout premiumBtn;

  @NonNull
  public final TextView txtEmail;

  @NonNull
  public final TextView versionName;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarMainBinding appBarMain,
      @NonNull DrawerLayout drawerLayout, @NonNull ImageView drawerLogoutBtn,
      @NonNull CircleImageView ivNavHeader, @NonNull RelativeLayout layoutLogout,
      @NonNull ListView lstMenuItems, @NonNull NavigationView navView,
      @NonNull LinearLayout premiumBtn, @NonNull TextView txtEmail, @NonNull TextView versionName) {
    this.rootView = rootView;
    this.appBarMain = appBarMain;
    this.drawerLayout = drawerLayout;
    this.drawerLogoutBtn = drawerLogoutBtn;
    this.ivNavHeader = ivNavHeader;
    this.layoutLogout = layoutLogout;
    this.lstMenuItems = lstMenuItems;
    this.navView = navView;
    this.premiumBtn = premiumBtn;
    this.txtEmail = txtEmail;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes the root's LayoutParams. inflate is told not to attach, so it returns the
   * DrawerLayout root that bind casts, and addView attaches that root only when attachToParent is
   * true.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appBarMain;
      // Fetched as a plain View because only its presence is checked here; its contents are
      // handled by the nested bind on the next step.
      View appBarMain = ViewBindings.findChildViewById(rootView, id);
      if (appBarMain == null) {
        break missingId;
      }
      // The included view is handed to AppBarMainBinding.bind as a root of its own, and the
      // resulting binding, not the view, is what the constructor stores.
      AppBarMainBinding binding_appBarMain = AppBarMainBinding.bind(appBarMain);

      // The root cannot be found by a search among its children, so it is taken by cast. A root of
      // another type throws ClassCastException here, before the remaining lookups run.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.drawer_logout_btn;
      ImageView drawerLogoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (drawerLogoutBtn == null) {
        break missingId;
      }

      id = R.id.iv_nav_header;
      CircleImageView ivNavHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivNavHeader == null) {
        break missingId;
      }

      id = R.id.layout_logout;
      RelativeLayout layoutLogout = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogout == null) {
        break missingId;
      }

      id = R.id.lst_menu_items;
      ListView lstMenuItems = ViewBindings.findChildViewById(rootView, id);
      if (lstMenuItems == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.premium_btn;
      LinearLayout premiumBtn = ViewBindings.findChildViewById(rootView, id);
      if (premiumBtn == null) {
        break missingId;
      }

      id = R.id.txt_email;
      TextView txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.versionName;
      TextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView and drawerLayout receive the same cast
      // root object.
      return new ActivityMainBinding((DrawerLayout) rootView, binding_appBarMain, drawerLayout,
          drawerLogoutBtn, ivNavHeader, layoutLogout, lstMenuItems, navView, premiumBtn, txtEmail,
          versionName);
    }
    // id holds the id of the failed lookup, so getResourceName turns it into a readable name, for
    // example the one for drawer_logout_btn when that view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
