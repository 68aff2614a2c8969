/*
 * Declares the SDK's two Retrofit calls, each given a URL per call and a User-Agent1 header: a GET
 * sending the map as pre-encoded query parameters, and a form POST sending it as body fields.
 */
package weltatra.superniu.android.niusdklib.net;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {

    @GET
    Call<String> getMethod(@Header("User-Agent1") String useragent, @Url() String url, @QueryMap(encoded = true) HashMap<String, String> params);

    @FormUrlEncoded
    @POST
    Call<String> postMethod(@Header("User-Agent1") String useragent, @Url() String url, @FieldMap HashMap<String, String> params);
}
