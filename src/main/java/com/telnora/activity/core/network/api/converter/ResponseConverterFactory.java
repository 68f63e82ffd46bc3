/*
 * Converts JSON with one Gson instance in both directions: answers are parsed into their declared
 * type by a type adapter, and values sent with @Body become UTF-8 JSON request bodies.
 */
package com.telnora.activity.core.network.api.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * JSON through gson: request bodies (a bean sent with @Body) and answers declared as a bean type.
 */
public class ResponseConverterFactory extends Converter.Factory {

    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;

    private ResponseConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up once, when Retrofit builds the converter, not on each response;
        // since this method returns a converter for whatever type it is asked about, String
        // answers stay raw text only because ApiConverterFactory is added before it.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                Reader reader = value.charStream();
                try {
                    return adapter.fromJson(reader);
                } finally {
                    // The body is closed even when parsing throws, so a bad answer does not keep
                    // the connection open.
                    value.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                // The JSON text is encoded as UTF-8 bytes to match the charset named in the
                // content type.
                return RequestBody.create(JSON, gson.toJson(value).getBytes(Charset.forName("UTF-8")));
            }
        };
    }
}
