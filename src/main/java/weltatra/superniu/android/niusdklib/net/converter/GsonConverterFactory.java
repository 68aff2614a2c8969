package weltatra.superniu.android.niusdklib.net.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import weltatra.third.net.gson.Gson;
import weltatra.third.net.okhttp.RequestBody;
import weltatra.third.net.okhttp.ResponseBody;
import weltatra.third.net.retrofit2.retrofit.Converter;
import weltatra.third.net.retrofit2.retrofit.Retrofit;

public final class GsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    /**
     * Uses a default Gson with no custom type adapters.
     */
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
        // Every response type goes through this converter, so String results stay raw and the rest
        // is parsed by Gson.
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
