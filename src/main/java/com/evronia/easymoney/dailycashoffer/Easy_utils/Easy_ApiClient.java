/*
 * Hands out one Retrofit instance, built on first use and reused afterwards, which maps JSON
 * responses to objects with Gson for interfaces such as Easy_ApiInterface.
 */
package com.evronia.easymoney.dailycashoffer.Easy_utils;

import android.os.Handler;
import android.os.Looper;

import com.evronia.easymoney.dailycashoffer.Easy_widget.Easy_Constant;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Easy_ApiClient {

    private static Retrofit retrofit = null;

    /**
     * Retrofit on the catalog's base URL; its callbacks run on the main thread.
     */
    public static Retrofit getClient() {
        // Later calls return the same instance, so settings made here apply to every service
        // created from it.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Easy_Constant.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // post() always queues the callback, so it runs on a later pass of the
                            // main loop even when delivered from the main thread.
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
