/*
 * Reads a JSON reply whose medicaldirectories array Gson fills with MedicalDirectory objects,
 * matching the field by its exact name, which @Keep protects from shrinking; toString emits the
 * same JSON shape.
 */
package com.norrorex.medicaldirectory.net.customerapi;

import app.core.Coroutines;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.norrorex.medicaldirectory.data.MedicalDirectory;

import java.lang.reflect.Type;
import java.util.List;

@Keep
public class MedicalDirectoryResponse {

    public List<MedicalDirectory> medicaldirectories;

    public static MedicalDirectoryResponse fromJson(String json) {
        return Coroutines.typeOf(MedicalDirectoryResponse.class).cast(new Gson()
                .fromJson(json, (Type) MedicalDirectoryResponse.class));
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
