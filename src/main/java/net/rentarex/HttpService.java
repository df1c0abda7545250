/*
 * Declares the Retrofit endpoints onto which RestClient.request maps each HttpMethod. Every method
 * takes its target through @Url, resolved against the base URL from ApiCreator, and returns the
 * body as a plain String through the scalars converter. Every endpoint sends the Domain-Name
 * header, which the RetrofitUrlManager interceptor added in ApiCreator reads to choose a host
 * registered under that name.
 */
package net.rentarex;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.WeakHashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public interface HttpService {

    
    /**
     * 根据服务器约定的请求方法来完成
     */
    @Headers({"Domain-Name: douban"})
    @FormUrlEncoded

    @POST
    Call<String> postForm(@Url
            String url, @FieldMap
            WeakHashMap<String, Object> params);

    @Headers({"Domain-Name: douban"})
    @PUT
    Call<String> putRaw(@Url
            String url, @Body
            RequestBody body);


    @Headers({"Domain-Name: douban"})
    @DELETE

    Call<String> delete(@Url
            String url, @QueryMap
            WeakHashMap<String, Object> params);

    @Headers({"Domain-Name: douban"})
    @POST
    Call<String> postRaw(@Url
            String url, @Body
            RequestBody body);

    /**
     * Form-encoded PUT; as with postForm, Retrofit rejects a null map or a null value in it when
     * the request is built.
     */
    @Headers({"Domain-Name: douban"})
    @FormUrlEncoded
    @PUT
    Call<String> putForm(@Url
            String url, @FieldMap
            WeakHashMap<String, Object> params);

    /**
     * The Part carries its own name, which RestClient's UPLOAD case sets from fileKey.
     */
    @Headers({"Domain-Name: douban"})
    @Multipart

    @POST
    Call<String> uploadFile(@Url
            String url, @Part
            MultipartBody.Part file);


    /**
     * Also used by RestClient's POST_FILE case with a multipart body; the content type sent is the
     * body's own, boundary included.
     */
    @Headers({"Domain-Name: douban"})
    @POST
    Call<String> postJson(@Url
            String url, @Body
            RequestBody requestBody);


    @Headers({"Domain-Name: douban"})
    @GET
    Call<String> getWithParams(@Url
            String url, @QueryMap
            WeakHashMap<String, Object> params);


}
