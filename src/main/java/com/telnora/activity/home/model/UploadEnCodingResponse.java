/*
 * Parses a JSON object with a single info string. objectFromData returns null instead of throwing
 * on any parse failure.
 */
package com.telnora.activity.home.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class UploadEnCodingResponse implements Serializable {


    public String info;

    public static UploadEnCodingResponse objectFromData(String str) {

        UploadEnCodingResponse temp = null;
        try {
            temp = new Gson().fromJson(str, UploadEnCodingResponse.class);
        }catch (Exception e){
        }
        return temp;
    }

}
