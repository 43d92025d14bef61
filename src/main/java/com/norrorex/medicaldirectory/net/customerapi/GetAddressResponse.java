/*
 * Maps a JSON reply carrying one address string onto this class with Gson; @Keep stops code
 * shrinking from removing or renaming the field Gson matches by name, and toString writes JSON
 * back.
 */
package com.norrorex.medicaldirectory.net.customerapi;

import app.core.Coroutines;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.lang.reflect.Type;

@Keep
public class GetAddressResponse {

    public String address;

    public static GetAddressResponse fromJson(String json) {
        return Coroutines.typeOf(GetAddressResponse.class).cast(new Gson()
                .fromJson(json, (Type) GetAddressResponse.class));
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
