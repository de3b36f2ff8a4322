// Stand-in for Play Core's AppUpdateType: the kinds of in-app update flow.
package com.google.android.play.core.install.model;

public @interface AppUpdateType {
    int FLEXIBLE = 0;
    int IMMEDIATE = 1;
}
