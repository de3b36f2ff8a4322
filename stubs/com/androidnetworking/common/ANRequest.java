// Small replacement for Fast Android Networking's ANRequest: runs one HTTP request with OkHttp on
// OkHttp's background threads and delivers the parsed answer to the listener on the main Looper.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ANRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    public static class GetRequestBuilder {
        private final String url;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public ANRequest build() {
            return new ANRequest(url);
        }
    }

    private final String url;

    private ANRequest(String url) {
        this.url = url;
    }

    /** Sends the request; the listener is called once, on the main thread. */
    public void getAsJSONArray(final JSONArrayRequestListener listener) {
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            deliverError(listener, new ANError(ANError.CONNECTION_ERROR, e.getMessage(), e));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(listener, new ANError(ANError.CONNECTION_ERROR, e.getMessage(), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    ResponseBody body = r.body();
                    String text = body == null ? "" : body.string();
                    if (!r.isSuccessful()) {
                        deliverError(listener, new ANError(ANError.RESPONSE_FROM_SERVER_ERROR,
                                "HTTP " + r.code() + ": " + text, null));
                        return;
                    }
                    final JSONArray array = new JSONArray(text);
                    new Handler(Looper.getMainLooper()).post(() -> listener.onResponse(array));
                } catch (IOException e) {
                    deliverError(listener, new ANError(ANError.CONNECTION_ERROR, e.getMessage(), e));
                } catch (JSONException e) {
                    deliverError(listener, new ANError(ANError.PARSE_ERROR, e.getMessage(), e));
                }
            }
        });
    }

    private static void deliverError(JSONArrayRequestListener listener, ANError error) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(error));
    }
}
