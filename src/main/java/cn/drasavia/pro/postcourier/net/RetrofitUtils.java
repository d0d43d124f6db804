/*
 * Builds and caches the Retrofit services for the backend address and signs outgoing requests with
 * shared fields. getApiUrl hands out one lazily built ApiUrl per NetType; getRetrofit picks
 * timeouts, interceptors and converters for that type. For the default type, addCommonParams runs
 * on every request: it merges the form fields with session, time, device and fixed fields, adds an
 * MD5 sign and re-posts the result. For multipart uploads, setCommonParams and the setMultiPart
 * helpers build the body on the caller's side instead.
 */
package cn.drasavia.pro.postcourier.net;

import cn.drasavia.pro.postcourier.entity.LoginUserBean;
import cn.drasavia.pro.postcourier.enums.NetType;
import cn.drasavia.pro.postcourier.utils.DeviceInfoUtil;
import cn.drasavia.pro.postcourier.utils.SPUtil;
import cn.drasavia.pro.postcourier.utils.SignUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {

    // A setting, so that runs and tests can point the app at a backend on this machine.
    private static final String PROXY_LOCAL_YZ_URL = System.getProperty("courier.api.url", "https://courier-api.example");
    /**
     * Cached services, one per NetType, kept for the life of the process once built; only
     * getApiUrl writes them.
     */
    private static ApiUrl mApiUrl;
    private static ApiUrl mApiUrlForDownLoadAPK;
    private static ApiUrl mApiUrlForOCRSubmit;

    /**
     * Instances are made only inside getApiUrl, so that getRetrofit can reach the instance field
     * paramsInterceptor.
     */
    private RetrofitUtils() {
    }

    private String TAG = "===>";


    /*************获取连接*********************/
    public static ApiUrl getApiUrl() {
        // Callers that name no type get the default CUSTOME service, which signs every request.
        return getApiUrl(NetType.CUSTOME);
    }
    public static ApiUrl getApiUrl(NetType netType) {
        switch (netType) {
            case OCR_SUBMIT:
                // The unlocked check keeps the usual path free of locking. The second check inside
                // the lock stops two threads that both saw null from each building a service.
                if (mApiUrlForOCRSubmit == null) {
                    synchronized (RetrofitUtils.class) {
                        if (mApiUrlForOCRSubmit == null) {
                            mApiUrlForOCRSubmit = new RetrofitUtils().getRetrofit(netType);
                        }
                    }
                }
                return mApiUrlForOCRSubmit;
            case DOWNLOAD_APK:
                if (mApiUrlForDownLoadAPK == null) {
                    synchronized (RetrofitUtils.class) {
                        if (mApiUrlForDownLoadAPK == null) {
                            mApiUrlForDownLoadAPK = new RetrofitUtils().getRetrofit(netType);
                        }
                    }
                }
                return mApiUrlForDownLoadAPK;
            case CUSTOME:
            default:
                if (mApiUrl == null) {
                    synchronized (RetrofitUtils.class) {
                        if (mApiUrl == null) {
                            mApiUrl = new RetrofitUtils().getRetrofit(netType);
                        }
                    }
                }
                return mApiUrl;
        }
    }

    private ApiUrl getRetrofit(NetType netType) {
        // Created with print level NONE, so it is added to the clients but prints nothing until
        // the level is raised.
        HttpLoggingInterceptor httpsLogInterceptor = new HttpLoggingInterceptor("HttpLog");
        httpsLogInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);
        switch (netType) {
            case OCR_SUBMIT:
                // Same timeouts as the default client but without paramsInterceptor, so bodies go
                // out exactly as the caller built them, unsigned. With retryOnConnectionFailure
                // false, a failed connection comes back as an error instead of being retried by
                // OkHttp.
                return new Retrofit.Builder()
                        .client(
                                new OkHttpClient().newBuilder()
                                        .readTimeout(5, TimeUnit.SECONDS)
                                        .connectTimeout(5, TimeUnit.SECONDS)
                                        .writeTimeout(5, TimeUnit.SECONDS)
                                        .addInterceptor(httpsLogInterceptor)
                                        .retryOnConnectionFailure(false)
                                        .build()
                        )
                        .baseUrl(PROXY_LOCAL_YZ_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build().create(ApiUrl.class);
            case DOWNLOAD_APK:
                // No client is set, so Retrofit makes a plain OkHttpClient with OkHttp's default
                // timeouts and no interceptors. No converter or call adapter is added, so only
                // Retrofit's built-in ones apply. Callbacks of enqueued calls run on one
                // background thread.
                return new Retrofit.Builder()
                        .baseUrl(PROXY_LOCAL_YZ_URL)
                        .callbackExecutor(Executors.newSingleThreadExecutor())
                        .build().create(ApiUrl.class);
            case CUSTOME:
            default:
                // paramsInterceptor is added before the logger, and application interceptors run
                // in the order added, so the logger sees the signed body.
                return new Retrofit.Builder()
                        .client(
                                new OkHttpClient().newBuilder()
                                        .readTimeout(5, TimeUnit.SECONDS)
                                        .connectTimeout(5, TimeUnit.SECONDS)
                                        .writeTimeout(5, TimeUnit.SECONDS)
                                        .addInterceptor(paramsInterceptor)
                                        .addInterceptor(httpsLogInterceptor)
                                        .retryOnConnectionFailure(false)
                                        .build()
                        )
                        .baseUrl(PROXY_LOCAL_YZ_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build().create(ApiUrl.class);
        }
    }

    /**
     * A method reference bound to this instance. It is set when the object is built, before
     * getRetrofit reads it.
     */
    private Interceptor paramsInterceptor = this::addCommonParams;

    /*加入通用参数*/
    private Response addCommonParams(Interceptor.Chain chain) throws IOException {
        //获取请求
        Request request = chain.request();
        // The body is null for requests without one; then the map holds only the fields added
        // below.
        RequestBody body = request.body();
        //参数集合
        Map<String, String> paramsMap = new HashMap<>();
        //值获取body中原参数
        if (body instanceof FormBody) {
            // Only form fields are copied; other body types add nothing to the map. A repeated
            // field name keeps its last value, since the map holds one value per key.
            FormBody formBody = (FormBody) body;
            for (int i = 0; i < formBody.size(); i++) {
                paramsMap.put(formBody.name(i), formBody.value(i));
            }
        }
        //追加参数
        LoginUserBean loginUserResp = (LoginUserBean) SPUtil.getInstance().getBean("mLoginUserBean");
        // Added only when a login bean is stored; joining with an empty string turns the value
        // into text.
        if (loginUserResp != null) {
            paramsMap.put("sessionId", loginUserResp.sessionId + "");
        }
        // A fresh millisecond time for each request, so two identical calls get different signs.
        paramsMap.put("ts", String.valueOf(System.currentTimeMillis()));
        paramsMap.put("sign_type", "MD5");
        paramsMap.put("sn", "YOUR_APP_SN");
        // Device entries go in after the fixed fields, so a device key named like "sn" or "ts"
        // replaces that value.
        Map<String, String> deviceInfos = DeviceInfoUtil.getInstance().deviceInfos;
        Set<Map.Entry<String, String>> entries = deviceInfos.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            paramsMap.put(entry.getKey(), entry.getValue());
        }
        // The sign covers every field gathered so far but not itself. For a form holding a=1, it
        // is made over a, sessionId, ts, sign_type, sn and the device fields, and only then is
        // "sign" put in.
        String sign = SignUtils.signByMd5(paramsMap);
        paramsMap.put("sign", sign);
        FormBody.Builder builder = new FormBody.Builder();
        // Field order in the new form follows HashMap iteration, not the order of the original
        // form.
        Set<Map.Entry<String, String>> entrySet = paramsMap.entrySet();
        for (Map.Entry<String, String> mapEntity : entrySet) {
            builder.add(mapEntity.getKey(), mapEntity.getValue());
        }
        // A multipart body goes on as it is; any other body is replaced by the signed form.
        RequestBody newBody = body instanceof MultipartBody ? body : builder.build();
        //添加
        if (loginUserResp != null) {
            // The header is added only for a logged-in user. The result is kept in request so that
            // the rebuild below starts from it and keeps the header.
            request = request.newBuilder().header("SessionId", loginUserResp.sessionId + "").post(newBody).build();
        }
        // post(newBody) makes the call a POST whatever its original method was.
        return chain.proceed(request.newBuilder().post(newBody).build());
    }

    /*加入通用参数*/
    public static MultipartBody.Builder setCommonParams() {
        //追加参数
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Carries the same shared fields as addCommonParams but no sign. Each call takes a fresh
        // time. The caller adds its own parts and builds the body, which then passes through the
        // interceptor unchanged.
        LoginUserBean loginUserResp = (LoginUserBean) SPUtil.getInstance().getBean("mLoginUserBean");
        if (loginUserResp != null) {
            builder.addFormDataPart("sessionId", loginUserResp.sessionId + "");
        }
        builder.addFormDataPart("ts", String.valueOf(System.currentTimeMillis()));
        builder.addFormDataPart("sign_type", "MD5");
        builder.addFormDataPart("sn", "YOUR_APP_SN");
        // Each entry becomes its own part, so a name already used becomes a second part rather
        // than replacing the first.
        Map<String, String> deviceInfos = DeviceInfoUtil.getInstance().deviceInfos;
        Set<Map.Entry<String, String>> entries = deviceInfos.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    public static void setMultipartJpegFiles(MultipartBody.Builder requestBuilder, String bodyName, List<String> filePaths) {
        // Sends every file with media type image/jpeg.
        setMultiPartFiles(requestBuilder, bodyName, filePaths, "jpeg");
    }

    public static void setMultiPartFiles(MultipartBody.Builder requestBuilder, String bodyName, List<String> filePaths, String fileType) {
        try {
            // The try wraps the whole loop: an exception ends it, and files added before it stay
            // in the builder. A null list adds nothing.
            for (String provePhotoPath : filePaths) {
                File provePhotoFile = new File(provePhotoPath);
                // A path with no file behind it is skipped without notice.
                if (provePhotoFile.exists()) {
                    RequestBody provePhotoBody = RequestBody.create(MediaType.parse("image/" + fileType), provePhotoFile);
                    // Every file gets the same part name, with its own file name as the upload
                    // name.
                    requestBuilder.addFormDataPart(bodyName, provePhotoFile.getName(), provePhotoBody);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setMultiPartSingleFile(MultipartBody.Builder requestBuilder, String bodyName, String filePath, String fileType) {
        try {
            File file = new File(filePath);
            // Same as one pass of setMultiPartFiles: a missing file adds no part, and fileType
            // "png" gives image/png.
            if (file.exists()) {
                RequestBody provePhotoBody = RequestBody.create(MediaType.parse("image/" + fileType), file);
                requestBuilder.addFormDataPart(bodyName, file.getName(), provePhotoBody);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
