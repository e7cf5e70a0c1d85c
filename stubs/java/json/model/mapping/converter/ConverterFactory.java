// Stands in for the in-house network-callback library: its LoganSquare converter for Retrofit.
package json.model.mapping.converter;

import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads and writes bodies with LoganSquare: classes it has a mapper for, and Lists of them. Other
 * types are declined, so a converter added after this one can handle them.
 */
public class ConverterFactory extends Converter.Factory {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final Map<Class<?>, Class<?>> subtypes = new HashMap<>();

    public static ConverterFactory create() {
        return new ConverterFactory();
    }

    protected ConverterFactory() {
    }

    /**
     * Response bodies asked for as type are parsed as subtype instead, so callers get the subtype
     * wherever type is declared.
     */
    public <T> void map(Class<T> type, Class<? extends T> subtype) {
        subtypes.put(type, subtype);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        Class<?> listElement = listElementClass(type);
        if (listElement != null) {
            final Class<?> cls = mapped(listElement);
            if (LoganSquare.supports(cls)) {
                return new Converter<ResponseBody, Object>() {
                    @Override
                    public Object convert(ResponseBody value) throws IOException {
                        try {
                            return LoganSquare.parseList(value.byteStream(), cls);
                        } finally {
                            value.close();
                        }
                    }
                };
            }
        } else if (type instanceof Class) {
            final Class<?> cls = mapped((Class<?>) type);
            if (LoganSquare.supports(cls)) {
                return new Converter<ResponseBody, Object>() {
                    @Override
                    public Object convert(ResponseBody value) throws IOException {
                        try {
                            return LoganSquare.parse(value.byteStream(), cls);
                        } finally {
                            value.close();
                        }
                    }
                };
            }
        }
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        final Class<?> listElement = listElementClass(type);
        if (listElement != null) {
            if (LoganSquare.supports(listElement)) {
                return new Converter<List<Object>, RequestBody>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public RequestBody convert(List<Object> value) throws IOException {
                        return RequestBody.create(MEDIA_TYPE,
                                LoganSquare.serialize(value, (Class<Object>) listElement));
                    }
                };
            }
        } else if (type instanceof Class && LoganSquare.supports((Class<?>) type)) {
            return new Converter<Object, RequestBody>() {
                @Override
                public RequestBody convert(Object value) throws IOException {
                    return RequestBody.create(MEDIA_TYPE, LoganSquare.serialize(value));
                }
            };
        }
        return null;
    }

    private Class<?> mapped(Class<?> type) {
        Class<?> subtype = subtypes.get(type);
        return subtype != null ? subtype : type;
    }

    /**
     * The element class of a List&lt;X&gt; type, or null for any other type.
     */
    private static Class<?> listElementClass(Type type) {
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Type element = parameterized.getActualTypeArguments()[0];
            if (parameterized.getRawType() == List.class && element instanceof Class) {
                return (Class<?>) element;
            }
        }
        return null;
    }
}
