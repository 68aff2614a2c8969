/*
 * Supplies Retrofit with a GsonResponseBodyConverter for every response type, backed by one
 * default Gson made in create.
 */
package weltatra.superniu.android.niusdklib.net.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import com.google.gson.Gson;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class GsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    public static GsonConverterFactory create() {
        Gson gson = new Gson();
        return new GsonConverterFactory(gson);
    }

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type,
            Annotation[] annotations,
            Retrofit retrofit) {
        // The type is not checked here, so this factory claims all return types; a String type
        // yields the raw body text.
        return new GsonResponseBodyConverter<Object>(gson, type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type,
            Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations,
            Retrofit retrofit) {
        //返回一个Converter
        return (Converter) new GsonResponseBodyConverter<Object>(gson, type);
    }

}
