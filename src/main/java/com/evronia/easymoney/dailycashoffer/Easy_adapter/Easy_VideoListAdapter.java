/*
 * Shows a list of videos with an ad row placed after every four video rows. getItemViewType
 * decides which rows are ads, and getRealPosition maps each video row back to its index in
 * videoList. Each ad row gets a native ad loaded into it on bind. Each video row shows its name
 * and thumbnail, plus three random counters. Tapping the thumbnail opens the player activity with
 * the video and thumbnail URLs.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evronia.easymoney.dailycashoffer.Easy_model.Easy_VideoData;
import com.evronia.easymoney.dailycashoffer.Easy_ui.Easy_VideoPlayActivity;
import com.evronia.easymoney.dailycashoffer.Easy_utils.EasyAdsManage;
import com.evronia.easymoney.dailycashoffer.R;

import java.util.List;
import java.util.Random;

public class Easy_VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Easy_VideoData> videoList;

    Context mContext;

    private static final int DATA_VIEW_TYPE = 0;
    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 1;
    /**
     * Number of video rows between ads; getItemViewType and getRealPosition use blocks of
     * spaceBetweenAds + 1 rows.
     */
    private int spaceBetweenAds = 4;


    public Easy_VideoListAdapter(Context mContext, List<Easy_VideoData> videoList) {
        this.mContext = mContext;
        this.videoList = videoList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        switch (viewType) {
            case DATA_VIEW_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.easylist_itemvideo, parent, false);
                return new MyViewHolder(view);
            // Any view type other than DATA_VIEW_TYPE falls through to the ad layout.
            case NATIVE_EXPRESS_AD_VIEW_TYPE:
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.easyadview, parent, false);
                return new NativeExpressAdViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(getItemViewType(position) != DATA_VIEW_TYPE) {
            // The cast needs the ad layout's root view to be a LinearLayout, otherwise it throws
            // ClassCastException.
            LinearLayout v = (LinearLayout) ((NativeExpressAdViewHolder) holder).itemView;
            EasyAdsManage.fbNativeAds(mContext, v);
        } else {
                // The adapter position includes ad rows, so it is converted to a list index first,
                // e.g. position 5 becomes index 4.
                final Easy_VideoData video = videoList.get(getRealPosition(position));

                ((MyViewHolder) holder).name.setText(video.getVideoName());

                // The bundled loading drawable is shown as a thumbnail request until the remote
                // image arrives.
                Glide.with(mContext).load(video.getThumbUrl()).
                        thumbnail(Glide.with(mContext).load(R.drawable.loading)).
                        into(((MyViewHolder) holder).ivThumb);


                // Counters are drawn fresh on every bind, so a row shows new numbers whenever it
                // is rebound: 50 to 500, 20 to 200 and 200 to 2500.
                int whatsup = new Random().nextInt(451) + 50;
                int down = new Random().nextInt(181) + 20;
                int like = new Random().nextInt(2301) + 200;

                ((MyViewHolder) holder).tvWhatsapp.setText(String.valueOf(whatsup));
                ((MyViewHolder) holder).tvDownload.setText(String.valueOf(down));
                ((MyViewHolder) holder).tvLike.setText(String.valueOf(like));


                ((MyViewHolder) holder).ivThumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, Easy_VideoPlayActivity.class);
                        intent.putExtra("videoUrl", video.getVideoUrl());
                        intent.putExtra("thumbUrl", video.getThumbUrl());
                        // NEW_TASK lets startActivity work when mContext is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                }); // img click
            } // else

    } // on bind

    @Override
    public int getItemViewType(int position) {
        // With spaceBetweenAds 4, positions where position % 5 == 4 are ads: 4, 9, 14 and so on.
        return (position % (spaceBetweenAds + 1) == spaceBetweenAds)
                ? NATIVE_EXPRESS_AD_VIEW_TYPE
                : DATA_VIEW_TYPE;
    }

    private int getRealPosition(int position) {
        if (spaceBetweenAds == 0) {
            // With no spacing there are no ad rows, so positions map one to one.
            return position;
        }

        // every block of (spaceBetweenAds + 1) rows holds one ad
        return position - (position / (spaceBetweenAds + 1));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        ImageView ivThumb;
        TextView tvDownload, tvLike, tvWhatsapp;


        public MyViewHolder(View view) {
            super(view);

            name = view.findViewById(R.id.name);
            ivThumb = view.findViewById(R.id.easy_ivThumb);
            tvDownload = view.findViewById(R.id.easy_tvDownload);
            tvLike = view.findViewById(R.id.easy_tvLike);
            tvWhatsapp = view.findViewById(R.id.easy_tvWhatsapp);
        }
    }

    @Override
    public int getItemCount() {
        int adValue = 0;
        if(videoList.size() > 0 && spaceBetweenAds > 0) {
            if(videoList.size() > spaceBetweenAds) {
                // Ads are added only when there are more videos than spaceBetweenAds, e.g. 10
                // videos give 10 / 4 = 2 ads for 12 rows, while 4 videos give none.
                adValue = videoList.size()/spaceBetweenAds;
            }
        }
        return (videoList.size() + adValue);
    }

    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {
         NativeExpressAdViewHolder(View view) {
            super(view);
        }
    }


}
