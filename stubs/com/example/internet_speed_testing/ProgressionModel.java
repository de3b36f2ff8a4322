// Small replacement for internet_speed_testing's ProgressionModel: one progress report of an
// InternetSpeedBuilder run. Speeds are in bytes per second.
package com.example.internet_speed_testing;

import java.math.BigDecimal;

public class ProgressionModel {
    private final BigDecimal downloadSpeed;
    private final BigDecimal uploadSpeed;
    private final float progressTotal;
    private final String exception;

    ProgressionModel(BigDecimal downloadSpeed, BigDecimal uploadSpeed, float progressTotal, String exception) {
        this.downloadSpeed = downloadSpeed;
        this.uploadSpeed = uploadSpeed;
        this.progressTotal = progressTotal;
        this.exception = exception;
    }

    /** Latest download speed in bytes per second (0 before the download starts). */
    public BigDecimal getDownloadSpeed() {
        return downloadSpeed;
    }

    /** Latest upload speed in bytes per second (0 before the upload starts). */
    public BigDecimal getUploadSpeed() {
        return uploadSpeed;
    }

    /** Share of all transfers completed, 0 to 100. */
    public float getProgressTotal() {
        return progressTotal;
    }

    /** Message of the IO failure that stopped the run (e.g. "Read timed out"), else null. */
    public String getException() {
        return exception;
    }
}
