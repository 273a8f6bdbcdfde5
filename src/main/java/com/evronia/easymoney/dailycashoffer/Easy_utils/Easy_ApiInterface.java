/*
 * Declares the paged GET of trending videos, resolved against the client's base URL.
 */
package com.evronia.easymoney.dailycashoffer.Easy_utils;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Easy_ApiInterface {

    @GET("trending")
    Call<Easy_TrendingResponse> getTopRatedMovies(@Query("page") int page);
}
