/*
 * Fills a recycler list with trending video rows and puts an ad row after every four data rows.
 * getItemViewType, getItemCount and getRealPosition all use spaceBetweenAds, so they must agree on
 * where the ad slots fall. Data rows open a player screen with the item's video and thumbnail
 * URLs. Items can only be added through add or addAll, which report the inserted row range.
 * removeLoadingFooter takes the last data item off again.
 */
package com.evronia.easymoney.dailycashoffer.Easy_adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evronia.easymoney.dailycashoffer.Easy_ui.Easy_VideoPlayActivity;
import com.evronia.easymoney.dailycashoffer.Easy_utils.EasyAdsManage;
import com.evronia.easymoney.dailycashoffer.Easy_utils.Easy_TrendingData;
import com.evronia.easymoney.dailycashoffer.R;

import java.util.List;

public class Easy_TrendingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int DATA_VIEW_TYPE = 0;
    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 1;
    private int spaceBetweenAds = 4;
    private List<Easy_TrendingData> earnTrendingData;
    private Context context;

    public Easy_TrendingAdapter(List<Easy_TrendingData> earnTrendingData, Context context) {
        this.earnTrendingData = earnTrendingData;
        this.context = context;

    }

    @Override
    public int getItemViewType(int position) {
        // With spacing 4, every fifth position is an ad: 4, 9, 14 and so on. All other positions
        // are data rows.
        return (position % (spaceBetweenAds + 1)) == spaceBetweenAds ? NATIVE_EXPRESS_AD_VIEW_TYPE : DATA_VIEW_TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case DATA_VIEW_TYPE:
            // Any unknown view type falls back to a data row.
            default:
                return new MovieViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.easyitem_video, parent, false));
            case NATIVE_EXPRESS_AD_VIEW_TYPE:
                return new NativeExpressAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.easyadview, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case DATA_VIEW_TYPE:
            default:

                MovieViewHolder movieVH = (MovieViewHolder) holder;
                // Each lookup maps the adapter position to a data index. For example, position 6
                // gives 6 - 6/5 = 5.
                movieVH.movieTitle.setText(earnTrendingData.get(getRealPosition(position)).getTitle());

                movieVH.ivThumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(context, Easy_VideoPlayActivity.class);
                        i.putExtra("videoUrl", earnTrendingData.get(getRealPosition(position)).getVideopath());
                        i.putExtra("thumbUrl", earnTrendingData.get(getRealPosition(position)).getThumb());
                        context.startActivity(i);
                    }
                });

                // Random view count between 1.0k and 7.9k
                movieVH.tvRandom.setText(String.valueOf((int) (Math.random() * 70.0 + 10.0) / 10.0) + "k");

                // Loads the thumbnail at a fixed 96x96 size, showing the loading drawable until it
                // arrives.
                Glide.with(context).load(earnTrendingData.get(getRealPosition(position)).getThumb())
                        .placeholder(R.drawable.loading)
                        .dontTransform()
                        .override(96, 96)
                        .into(movieVH.ivThumb);

                movieVH.tvLang.setText(earnTrendingData.get(getRealPosition(position)).getLang());

                break;
            case NATIVE_EXPRESS_AD_VIEW_TYPE:
                NativeExpressAdViewHolder expressVH = (NativeExpressAdViewHolder) holder;

                // The ad layout's root view must be a LinearLayout, or this cast throws.
                LinearLayout adContainerView = (LinearLayout) expressVH.itemView;
                // The container is handed to the ad loader each time this row is bound.
                EasyAdsManage.fbNativeAds(context, adContainerView);

        }

    }

    @Override
    public int getItemCount() {
        // No ad rows are added until there are more than four items; after that there is one ad
        // row per four items. For 8 items this gives 8/4 = 2 ads, so 10 rows with ads at 4 and 9.
        // For 16 items the last row, 19, is also an ad.
        int extraAds = (earnTrendingData.size() > 0 && spaceBetweenAds > 0) && earnTrendingData.size() > spaceBetweenAds ? earnTrendingData.size() / spaceBetweenAds : 0;
        return earnTrendingData.size() + extraAds;
    }

    // Maps an adapter position to its index in the data list, skipping the ad slots
    private int getRealPosition(int position) {
        if (spaceBetweenAds == 0) {
            return position;
        }
        // Subtracts the number of ad slots that come before the position. For example, position 13
        // gives 13 - 2 = 11.
        return position - position / (spaceBetweenAds + 1);
    }

    public void add(Easy_TrendingData easyTrendingData) {
        // Rows are only ever appended: the new item, and an ad row when it completes a group.
        int oldCount = getItemCount();
        earnTrendingData.add(easyTrendingData);
        // When the item count goes from 4 to 5, the row count goes from 4 to 6, so two rows are
        // reported starting at position 4: the ad and the new item.
        notifyItemRangeInserted(oldCount, getItemCount() - oldCount);
    }

    public void addAll(List<Easy_TrendingData> results) {
        for (Easy_TrendingData result : results) {
            add(result);
        }
    }

    public void addLoadingFooter() {
        // The footer is an ordinary new data object, so it is shown as a normal video row.
        add(new Easy_TrendingData());
    }

    public void removeLoadingFooter() {
        // Takes the last data item. This assumes the list is not empty, for example after
        // addLoadingFooter.
        int position = earnTrendingData.size() - 1;

        if (getItem(position) != null) {
            int oldCount = getItemCount();
            earnTrendingData.remove(position);
            // Removed rows are reported from the new row count to the old one, so a trailing ad
            // that disappears is included.
            notifyItemRangeRemoved(getItemCount(), oldCount - getItemCount());
        }
    }

    public Easy_TrendingData getItem(int position) {
        return earnTrendingData.get(position);
    }

    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {

        NativeExpressAdViewHolder(View view) {
            super(view);

        }
    }

    public static class MovieViewHolder extends RecyclerView.ViewHolder {
        TextView movieTitle, tvLang, tvRandom;
        ImageView ivThumb;

        public MovieViewHolder(View itemView) {
            super(itemView);

            movieTitle = itemView.findViewById(R.id.easy_movie_title);
            ivThumb = itemView.findViewById(R.id.easy_ivThumb);
            tvLang = itemView.findViewById(R.id.easy_tvLang);
            tvRandom = itemView.findViewById(R.id.easy_tvRandom);

        }
    }

}
