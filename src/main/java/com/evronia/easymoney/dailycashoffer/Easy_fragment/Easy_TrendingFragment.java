/*
 * Shows a paged, vertically scrolling list of trending items fetched through a Retrofit service,
 * together with a native banner ad and the stored points balance. onCreateView wires the
 * RecyclerView to a PaginationScrollListener, creates the API service and calls loadFirstPage,
 * which builds the adapter from page 1. Later, the listener's loadMoreItems sets isLoading, raises
 * currentPage and calls loadNextPage. loadNextPage either appends the results or rolls the page
 * number back. The fields isLoading, isLastPage and currentPage are shared between the listener
 * and the two request callbacks.
 */
package com.evronia.easymoney.dailycashoffer.Easy_fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evronia.easymoney.dailycashoffer.Easy_adapter.Easy_TrendingAdapter;
import com.evronia.easymoney.dailycashoffer.Easy_ui.Easy_MainActivity;
import com.evronia.easymoney.dailycashoffer.Easy_utils.EasyAdsManage;
import com.evronia.easymoney.dailycashoffer.Easy_utils.Easy_ApiClient;
import com.evronia.easymoney.dailycashoffer.Easy_utils.Easy_ApiInterface;
import com.evronia.easymoney.dailycashoffer.Easy_utils.Easy_TrendingData;
import com.evronia.easymoney.dailycashoffer.Easy_utils.Easy_TrendingResponse;
import com.evronia.easymoney.dailycashoffer.Easy_utils.PaginationScrollListener;
import com.evronia.easymoney.dailycashoffer.Easy_widget.Easy_Pref;
import com.evronia.easymoney.dailycashoffer.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class Easy_TrendingFragment extends Fragment {
    RecyclerView recyclerView;
    Easy_TrendingAdapter videosAdapter;
    AVLoadingIndicatorView progressBar;
    LinearLayoutManager linearLayoutManager;
    Easy_ApiInterface apiService;
    TextView tvPoint;

    /**
     * Set before a next-page request and cleared when loadNextPage's request ends. The scroll
     * listener reads it through isLoading() so it does not ask for another page while one is in
     * flight.
     */
    private boolean isLoading = false;
    /**
     * Reported to the listener through isLastPage(). It is set to true once a loaded page reaches
     * TOTAL_PAGES.
     */
    private boolean isLastPage = false;
    /**
     * A fixed page cap that the listener reads through getTotalPageCount(). It is not taken from
     * any server response.
     */
    private int TOTAL_PAGES = 100;
    private static final int PAGE_START = 1;
    /**
     * The page number sent with each request. loadMoreItems raises it before calling loadNextPage,
     * and a failed next-page request lowers it again.
     */
    private int currentPage = PAGE_START;

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.easyfragment_trending, container, false);

        recyclerView = view.findViewById(R.id.easy_rvVideo);
        progressBar = view.findViewById(R.id.main_progress);

        LinearLayout llBanner=view.findViewById(R.id.easy_llBanner);
        EasyAdsManage.fbNativeBannerAd(getActivity(),llBanner);

        linearLayoutManager = new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The overrides expose the fragment's paging flags to the listener, and loadMoreItems is
        // the hook that requests the next page.
        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // The flag is set and the page is raised before the call, so loadNextPage asks for
                // the new page number while further scrolls see a load in progress.
                isLoading = true;
                currentPage += 1;
                progressBar.setVisibility(View.VISIBLE);
                loadNextPage();
            }

            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
        //init service and load data
        apiService = Easy_ApiClient.getClient().create(Easy_ApiInterface.class);
        // currentPage is still PAGE_START here, so the first request asks for page 1.
        loadFirstPage();

        view.findViewById(R.id.easy_ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the host activity and then opens Easy_MainActivity in its place.
                getActivity().finish();
                startActivity(new Intent(getActivity(), Easy_MainActivity.class));
            }
        });


        tvPoint = view.findViewById(R.id.easy_tvPoint);
        // The points label is set here and set again in onResume, so it shows changes made while
        // another screen was in front.
        tvPoint.setText(Easy_Pref.getPoints()+" Pt");


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        tvPoint.setText(Easy_Pref.getPoints()+" Pt");
    }

    /**
     * This is the only place that creates videosAdapter. loadNextPage calls methods on the
     * adapter, so it relies on this request having succeeded first.
     */
    private void loadFirstPage() {
        apiService.getTopRatedMovies(currentPage).enqueue(new Callback<Easy_TrendingResponse>() {
            @Override
            public void onResponse(Call<Easy_TrendingResponse> call, Response<Easy_TrendingResponse> response) {
                // A response with no body, such as an HTTP error status, goes to onFailure, which
                // hides the progress bar and shows a toast.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                List<Easy_TrendingData> results = response.body().getResults();
                videosAdapter =new Easy_TrendingAdapter(results,getActivity());
                recyclerView.setAdapter(videosAdapter);

                progressBar.setVisibility(View.GONE);

                // For example, with currentPage 1 and TOTAL_PAGES 100, 1 <= 100 holds, so a
                // loading footer is added and isLastPage stays false.
                if (currentPage <= TOTAL_PAGES) videosAdapter.addLoadingFooter();
                else isLastPage = true;
            }

            @Override
            public void onFailure(Call<Easy_TrendingResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(recyclerView.getContext(), "Couldn't get json from server. Check LogCat for possible errors!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fetches the page that loadMoreItems just selected and appends it to the existing adapter.
     */
    private void loadNextPage() {

        apiService.getTopRatedMovies(currentPage).enqueue(new Callback<Easy_TrendingResponse>() {
            @Override
            public void onResponse(Call<Easy_TrendingResponse> call, Response<Easy_TrendingResponse> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The footer is removed before the new items are appended, so they follow the last
                // real row. It is added back below if more pages remain.
                videosAdapter.removeLoadingFooter();
                isLoading = false;
                List<Easy_TrendingData> results = response.body().getResults();
                videosAdapter.addAll(results);

                progressBar.setVisibility(View.GONE);

                // For example, after page 100 loads, currentPage equals TOTAL_PAGES, so no footer
                // is added and isLastPage becomes true for the listener to read.
                if (currentPage != TOTAL_PAGES) videosAdapter.addLoadingFooter();
                else isLastPage = true;

            }

            // The same page is asked for again on the next scroll to the end.
            @Override
            public void onFailure(Call<Easy_TrendingResponse> call, Throwable t) {
                // Clearing the flag lets the listener ask again, and lowering the page undoes the
                // increment in loadMoreItems. A bodiless response also lands here, leaving the
                // adapter and its footer unchanged.
                isLoading = false;
                currentPage -= 1;
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
