/*
 * Turns a response body into the target type: raw text when the type is String, otherwise the text
 * parsed by Gson.
 */
package weltatra.superniu.android.niusdklib.net.converter;

import java.io.IOException;
import java.lang.reflect.Type;

import com.google.gson.Gson;
import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T>  {

    private Gson gson;

    private Type type;

    public GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        //目标类型为 String 时直接返回原始文本 否则用 Gson 解析
        if (type == String.class) {
            // ApiService declares Call<String>, so its calls take this branch and get the body
            // unparsed.
            return (T) value.string();
        } else {
            String json = value.string();
            // Gson returns null for an empty body.
            T t =  gson.fromJson(json, type);
            return t;
        }
    }
}
