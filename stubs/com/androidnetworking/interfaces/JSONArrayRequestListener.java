// Small replacement for Fast Android Networking's JSONArrayRequestListener: receives a response
// body parsed as a JSON array, or the error; called on the main thread.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONArray;

public interface JSONArrayRequestListener {
    void onResponse(JSONArray response);

    void onError(ANError anError);
}
