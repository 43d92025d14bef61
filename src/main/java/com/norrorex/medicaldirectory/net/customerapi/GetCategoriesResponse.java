/*
 * Wraps a JSON reply listing categories: fromJson has Gson fill the categories field with Category
 * entities, and toString turns the object back into JSON with the same keys.
 */
package com.norrorex.medicaldirectory.net.customerapi;

import app.core.Coroutines;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.norrorex.medicaldirectory.domain.entities.Category;

import java.lang.reflect.Type;
import java.util.List;

@Keep
public class GetCategoriesResponse {

    public List<Category> categories;

    public static GetCategoriesResponse fromJson(String json) {
        return Coroutines.typeOf(GetCategoriesResponse.class).cast(new Gson()
                .fromJson(json, (Type) GetCategoriesResponse.class));
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
