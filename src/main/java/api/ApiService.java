/*
 * Declares the Retrofit calls the game makes: a GET or POST to any method name under the base URL,
 * and a form-encoded purchase check. Each is answered with the raw body. Progress_Dialog picks get
 * when it has no body and post otherwise.
 */
package api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiService {

    @GET("{method}")
    Call<ResponseBody> get(@Path("method") String method);

    /**
     * The body is serialized by the Retrofit instance's converter; with ApiClient's Gson converter
     * it goes out as JSON.
     */
    @POST("{method}")
    Call<ResponseBody> post(@Path("method") String method, @Body Object body);

    // Answers the hash of the confirmed purchase, or "Error 40x" when there was no payment.
    @FormUrlEncoded
    @POST("verifyPurchase")
    Call<ResponseBody> verifyPurchase(@Field("market") String market, @Field("packageName") String packageName,
                                      @Field("sku") String sku, @Field("purchaseToken") String purchaseToken,
                                      @Field("hash") String hash, @Field("token") String token,
                                      @Field("name") String name, @Field("price") String price,
                                      @Field("username") String username, @Field("date") String date,
                                      @Field("description") String description);
}
