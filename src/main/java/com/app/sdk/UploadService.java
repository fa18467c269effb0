/*
 * Retrofit interface for multipart POST uploads to a URL given per call: upload sends one file
 * part and uploadAll a list of them, each with named form parts from the map, and each returns a
 * Call to execute or enqueue.
 */
package com.app.sdk;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * The retrofit service to upload file
 */
public interface UploadService {

    @Multipart
    @POST
    Call<ResponseBody> upload(
            @Url String method,
            @PartMap Map<String, RequestBody> otherParts,
            @Part MultipartBody.Part file);
    
    @Multipart
    @POST
    Call<ResponseBody> uploadAll(
    		@Url String method,
    		@PartMap Map<String, RequestBody> otherParts,
    		@Part List<MultipartBody.Part> fileSet);
}
