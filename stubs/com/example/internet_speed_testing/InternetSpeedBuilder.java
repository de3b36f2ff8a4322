// Small replacement for internet_speed_testing's InternetSpeedBuilder: measures the speed of a
// connection against one URL over HTTP (HttpURLConnection). Each of `times` rounds downloads the
// URL's body, then POSTs a generated body of UPLOAD_BYTES to the same URL, timing both in bytes
// per second. Transfers run on a background thread; callbacks are posted to the main Looper.
//  - onDownloadProgress / onUploadProgress: about every REPORT_INTERVAL_MILLIS during a transfer
//    and once at its end, with the speed so far;
//  - onTotalProgress: after each finished transfer, progressTotal = finished / (2 * times) * 100,
//    so it reaches 100 once, at the end; on an IO failure it is sent once more with `exception`
//    set to the failure's message (e.g. "Read timed out") and the run stops.
// The answer to the upload is not checked: what is measured is sending the body.
package com.example.internet_speed_testing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class InternetSpeedBuilder {

    public interface OnEventInternetSpeedListener {
        void onDownloadProgress(int count, ProgressionModel progressModel);

        void onUploadProgress(int count, ProgressionModel progressModel);

        void onTotalProgress(int count, ProgressionModel progressModel);
    }

    static final int UPLOAD_BYTES = 1024 * 1024;
    static final int TIMEOUT_MILLIS = 10_000;
    static final long REPORT_INTERVAL_MILLIS = 250;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile OnEventInternetSpeedListener listener;
    private volatile SpeedRun currentRun;

    /** The activity is not needed: callbacks go to the main Looper directly. */
    public InternetSpeedBuilder(Activity activity) {
    }

    public void setOnEventInternetSpeedListener(OnEventInternetSpeedListener listener) {
        this.listener = listener;
    }

    /** Starts `times` download-and-upload rounds against `url` in the background. */
    public void start(String url, int times) {
        SpeedRun run = new SpeedRun(url, times);
        currentRun = run;
        Thread thread = new Thread(run, "InternetSpeedBuilder");
        thread.setDaemon(true);
        thread.start();
    }

    /** Stops the running test; no callback of it is delivered afterwards. */
    public void cancelDownloadUploadTasks() {
        SpeedRun run = currentRun;
        if (run != null) run.cancel();
    }

    private static BigDecimal speed(long bytes, long nanos) {
        return BigDecimal.valueOf(bytes * 1_000_000_000.0 / Math.max(nanos, 1))
                .setScale(2, RoundingMode.HALF_UP);
    }

    private final class SpeedRun implements Runnable {
        private final String url;
        private final int times;
        private volatile boolean cancelled;
        private volatile HttpURLConnection connection;
        private BigDecimal downloadSpeed = BigDecimal.ZERO;
        private BigDecimal uploadSpeed = BigDecimal.ZERO;
        private float progressTotal;

        SpeedRun(String url, int times) {
            this.url = url;
            this.times = times;
        }

        void cancel() {
            cancelled = true;
            HttpURLConnection c = connection;
            if (c != null) c.disconnect();
        }

        @Override
        public void run() {
            int round = 0;
            try {
                for (; round < times && !cancelled; round++) {
                    download(round);
                    finishTransfer(round, 2 * round + 1);
                    upload(round);
                    finishTransfer(round, 2 * round + 2);
                }
            } catch (IOException e) {
                String message = e.getMessage() != null ? e.getMessage() : e.toString();
                post(round, Kind.TOTAL, message);
            } finally {
                HttpURLConnection c = connection;
                if (c != null) c.disconnect();
            }
        }

        private void finishTransfer(int round, int finished) {
            progressTotal = 100f * finished / (2f * times);
            post(round, Kind.TOTAL, null);
        }

        private HttpURLConnection open() throws IOException {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(TIMEOUT_MILLIS);
            c.setReadTimeout(TIMEOUT_MILLIS);
            c.setUseCaches(false);
            connection = c;
            if (cancelled) throw new IOException("Cancelled");
            return c;
        }

        private void download(int round) throws IOException {
            HttpURLConnection c = open();
            int code = c.getResponseCode();
            if (code >= 400) throw new IOException("HTTP " + code);
            long start = System.nanoTime();
            long lastReport = start;
            long bytes = 0;
            byte[] buffer = new byte[16 * 1024];
            try (InputStream in = c.getInputStream()) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes += n;
                    long now = System.nanoTime();
                    if (now - lastReport >= REPORT_INTERVAL_MILLIS * 1_000_000) {
                        downloadSpeed = speed(bytes, now - start);
                        post(round, Kind.DOWNLOAD, null);
                        lastReport = now;
                    }
                }
            }
            downloadSpeed = speed(bytes, System.nanoTime() - start);
            post(round, Kind.DOWNLOAD, null);
            c.disconnect();
        }

        private void upload(int round) throws IOException {
            HttpURLConnection c = open();
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/octet-stream");
            c.setFixedLengthStreamingMode(UPLOAD_BYTES);
            byte[] chunk = new byte[16 * 1024];
            new Random().nextBytes(chunk);
            long start = System.nanoTime();
            long lastReport = start;
            long sent = 0;
            try (OutputStream out = c.getOutputStream()) {
                while (sent < UPLOAD_BYTES) {
                    int n = (int) Math.min(chunk.length, UPLOAD_BYTES - sent);
                    out.write(chunk, 0, n);
                    sent += n;
                    long now = System.nanoTime();
                    if (now - lastReport >= REPORT_INTERVAL_MILLIS * 1_000_000) {
                        uploadSpeed = speed(sent, now - start);
                        post(round, Kind.UPLOAD, null);
                        lastReport = now;
                    }
                }
            }
            // The body counts as sent once the server has answered.
            c.getResponseCode();
            uploadSpeed = speed(sent, System.nanoTime() - start);
            post(round, Kind.UPLOAD, null);
            c.disconnect();
        }

        private void post(int round, Kind kind, String exception) {
            final ProgressionModel model = new ProgressionModel(downloadSpeed, uploadSpeed, progressTotal, exception);
            mainHandler.post(() -> {
                OnEventInternetSpeedListener l = listener;
                if (cancelled || l == null) return;
                switch (kind) {
                    case DOWNLOAD:
                        l.onDownloadProgress(round, model);
                        break;
                    case UPLOAD:
                        l.onUploadProgress(round, model);
                        break;
                    default:
                        l.onTotalProgress(round, model);
                        break;
                }
            });
        }
    }

    private enum Kind { DOWNLOAD, UPLOAD, TOTAL }
}
