/* Stand-in for LiteHttp (com.litesuits, served by no registry): the members the app calls, doing real HTTP over HttpURLConnection. */
package com.litesuits.http.data;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Captures T of an anonymous subclass: new TypeToken<List<X>>(){}.getType(). */
public abstract class TypeToken<T> {

    private final Type type;

    protected TypeToken() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
