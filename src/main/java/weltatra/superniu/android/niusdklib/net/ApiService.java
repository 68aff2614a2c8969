package weltatra.superniu.android.niusdklib.net;

import java.util.HashMap;

import weltatra.third.net.retrofit2.retrofit.Call;
import weltatra.third.net.retrofit2.retrofit.http.FieldMap;
import weltatra.third.net.retrofit2.retrofit.http.FormUrlEncoded;
import weltatra.third.net.retrofit2.retrofit.http.GET;
import weltatra.third.net.retrofit2.retrofit.http.Header;
import weltatra.third.net.retrofit2.retrofit.http.POST;
import weltatra.third.net.retrofit2.retrofit.http.QueryMap;
import weltatra.third.net.retrofit2.retrofit.http.Url;

/**
 * Retrofit service with a full URL per call; the annotated base URL only resolves relative paths.
 */
public interface ApiService {

    @GET
    Call<String> getMethod(@Header("User-Agent1") String useragent, @Url() String url, @QueryMap(encoded = true) HashMap<String, String> params);

    @FormUrlEncoded
    @POST
    Call<String> postMethod(@Header("User-Agent1") String useragent, @Url() String url, @FieldMap HashMap<String, String> params);
}
