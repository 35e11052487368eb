/*
 * Builds one shared Retrofit instance and a ServiceApi proxy from it. The private constructor
 * creates the Retrofit first and then the service, since createService reads mRetrofit.
 * getInstance hands out the holder's instance, which the JVM creates on first access to the holder
 * class.
 */
package com.welmera.cwjs.retrofit;

import com.welmera.cwjs.getNeworkUrl;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitClient {
    public  Retrofit mRetrofit;
    public  ServiceApi gService;


    private RetrofitClient() {
        mRetrofit = createRetrofit();
        gService = createService(ServiceApi.class);
    }

    /**
     * 单例(Holder 写法，无需 synchronized)
     */
    public static RetrofitClient getInstance() {
        return RetrofitClientHolder.instance;
    }

    private static class RetrofitClientHolder {
        private static RetrofitClient instance = new RetrofitClient();
    }

    public <T> T createService(Class<T> service) {
        return mRetrofit.create(service);
    }

    private Retrofit createRetrofit() {
        // The scalars converter is registered before Gson, so String response types are read as
        // raw text and bean types go to Gson.
        return new Retrofit.Builder()
                .baseUrl(getNeworkUrl.tc_url)
                .client(initOkhttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    //初始化okhttpClient
    private OkHttpClient initOkhttpClient() {

        return new OkHttpClient.Builder()
                .build();
    }
}
