/*
 * Reads a JSON reply whose products array Gson turns into Product objects; the field name must
 * match the JSON key, and toString serialises the object back to JSON.
 */
package com.norrorex.medicaldirectory.net.customerapi;

import app.core.Coroutines;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.norrorex.medicaldirectory.data.Product;

import java.lang.reflect.Type;
import java.util.List;

@Keep
public class ProductResponse {

    public List<Product> products;

    public static ProductResponse fromJson(String json) {
        return Coroutines.typeOf(ProductResponse.class).cast(new Gson()
                .fromJson(json, (Type) ProductResponse.class));
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
