// Stand-in for Play Core's InstallStateUpdatedListener: told about an update download's progress.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
