// Small replacement for Fast Android Networking's AndroidNetworking entry point: builds requests
// that ANRequest runs with OkHttp. Only GET is offered, the one call the app makes.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    private AndroidNetworking() {
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }
}
