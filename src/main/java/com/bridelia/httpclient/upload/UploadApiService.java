/*
 * Retrofit declarations for multipart POSTs to a full url: each params entry becomes a named part,
 * followed by one file part or a list of them.
 */
package com.bridelia.httpclient.upload;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 文件上传: 表单参数和文件一起以 multipart 提交到 url.
 */
public interface UploadApiService {

    @Multipart
    @POST
    Observable<ResponseBody> uploadFile(@Url String url, @PartMap Map<String, RequestBody> params,
                                        @Part MultipartBody.Part file);

    /**
     * An empty files list sends only the params parts.
     */
    @Multipart
    @POST
    Observable<ResponseBody> uploadFiles(@Url String url, @PartMap Map<String, RequestBody> params,
                                         @Part List<MultipartBody.Part> files);
}
