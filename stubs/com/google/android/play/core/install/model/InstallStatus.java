// Stand-in for Play Core's InstallStatus: the states of an update's download / install.
package com.google.android.play.core.install.model;

public @interface InstallStatus {
    int UNKNOWN = 0;
    int DOWNLOADED = 11;
}
