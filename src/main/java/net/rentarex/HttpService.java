package net.rentarex;

import j.r.e_2;
import j.r.f_2;
import j.r.j_2;
import j.r.n;
import j.r.o;
import j.r.p;
import j.r.t;
import j.r.w;

import java.util.WeakHashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Every method takes the full request URL per call and sends the same Domain-Name header, which
 * RetrofitUrlManager reads to pick the host.
 */
public interface HttpService {

    
    /**
     * 根据服务器约定的请求方法来完成
     */
    @j_2({"Domain-Name: douban"})
    @e_2

    @n
    j.b_2<String> postForm(@w
            String url, @j.r.d_2
            WeakHashMap<String, Object> params);

    @j_2({"Domain-Name: douban"})
    @o
    j.b_2<String> putRaw(@w
            String url, @j.r.a_2
            RequestBody body);


    /**
     * params are annotated the same way as in getWithParams.
     */
    @j_2({"Domain-Name: douban"})
    @j.r.b_2

    j.b_2<String> delete(@w
            String url, @t
            WeakHashMap<String, Object> params);

    @j_2({"Domain-Name: douban"})
    @n
    j.b_2<String> postRaw(@w
            String url, @j.r.a_2
            RequestBody body);

    @j_2({"Domain-Name: douban"})
    @e_2
    @o
    j.b_2<String> putForm(@w
            String url, @j.r.d_2
            WeakHashMap<String, Object> params);

    @j_2({"Domain-Name: douban"})
    @j.r.k

    @n
    j.b_2<String> uploadFile(@w
            String url, @p
            MultipartBody.Part file);


    /**
     * Takes any RequestBody. RestClient sends its multipart file form through here.
     */
    @j_2({"Domain-Name: douban"})
    @n
    j.b_2<String> postJson(@w
            String url, @j.r.a_2
            RequestBody requestBody);


    @j_2({"Domain-Name: douban"})
    @f_2
    j.b_2<String> getWithParams(@w
            String url, @t
            WeakHashMap<String, Object> params);


}
