/*
 * Shows video categories as tabs and lists the chosen category's videos from a remote JSON feed.
 * Each tab selection, and the first display, starts a GetVideos task for one feed URL constant.
 * That task shows a blocking progress dialog, swaps in a new videoList field, and parses the
 * response off the UI thread. It then installs a new Easy_VideoListAdapter over that list. A
 * points label is read from preferences when the view is built and again on every resume.
 */
package com.evronia.easymoney.dailycashoffer.Easy_fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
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

import com.evronia.easymoney.dailycashoffer.Easy_adapter.Easy_VideoListAdapter;
import com.evronia.easymoney.dailycashoffer.Easy_model.Easy_VideoData;
import com.evronia.easymoney.dailycashoffer.Easy_ui.Easy_MainActivity;
import com.evronia.easymoney.dailycashoffer.Easy_utils.EasyAdsManage;
import com.evronia.easymoney.dailycashoffer.Easy_widget.Easy_Constant;
import com.evronia.easymoney.dailycashoffer.Easy_widget.Easy_HttpHandler;
import com.evronia.easymoney.dailycashoffer.Easy_widget.Easy_Pref;
import com.evronia.easymoney.dailycashoffer.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Easy_DashboardFragment extends Fragment {

    TabLayout tabs;
    private RecyclerView rvMain;
    /**
     * Replaced with a new instance after each fetch.
     */
    Easy_VideoListAdapter videoListAdapter;
    /**
     * Shared between the fragment and the running GetVideos task, and reassigned by each task in
     * onPreExecute.
     */
    ArrayList<Easy_VideoData> videoList;
    private ProgressDialog pDialog;
    TextView tvPoint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.easyactivity_videlist, container, false);

        videoList = new ArrayList<>();
        rvMain = rootView.findViewById(R.id.easy_rvMain);

        LinearLayout adView = rootView.findViewById(R.id.easy_llBanner);
        // Loads a native banner ad into the banner container at the top of the screen.
        EasyAdsManage.fbNativeBannerAd(getActivity(), adView);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        rvMain.setLayoutManager(mLayoutManager);
        rvMain.setItemAnimator(new DefaultItemAnimator());

        tabs = rootView.findViewById(R.id.easy_tabs);
        // Tab positions must stay in the same order as the switch in onTabSelected, which maps
        // index 0 to AllVideo through index 10 to TamilVideo.
        tabs.addTab(tabs.newTab().setText("Hindi"), true);
        tabs.addTab(tabs.newTab().setText("English"));
        tabs.addTab(tabs.newTab().setText("Gujarati"));
        tabs.addTab(tabs.newTab().setText("Good Morning"));
        tabs.addTab(tabs.newTab().setText("Good Night"));
        tabs.addTab(tabs.newTab().setText("Birthday"));
        tabs.addTab(tabs.newTab().setText("Festival"));
        tabs.addTab(tabs.newTab().setText("Mahadev"));
        tabs.addTab(tabs.newTab().setText("Kannad"));
        tabs.addTab(tabs.newTab().setText("Punjabi"));
        tabs.addTab(tabs.newTab().setText("Tamil"));

        tvPoint = rootView.findViewById(R.id.easy_tvPoint);
        tvPoint.setText(Easy_Pref.getPoints()+" Pt");


        rootView.findViewById(R.id.easy_ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the host activity and opens the main screen in its place.
                getActivity().finish();
                startActivity(new Intent(getActivity(), Easy_MainActivity.class));
            }
        });

        // The first tab is selected before the listener is attached, so no event fires for it and
        // the initial load is started here.
        new GetVideos(Easy_Constant.AllVideo).execute();


        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                // Any exception thrown while starting a task is discarded, and the list keeps its
                // current content.
                try {
                    switch (pos) {
                        case 0:
                            new GetVideos(Easy_Constant.AllVideo).execute();
                            break;
                        case 1:
                            new GetVideos(Easy_Constant.EngVideo).execute();
                            break;
                        case 2:
                            new GetVideos(Easy_Constant.GujVideo).execute();
                            break;
                        case 3:
                            new GetVideos(Easy_Constant.MorningVideo).execute();
                            break;
                        case 4:
                            new GetVideos(Easy_Constant.NightVideo).execute();
                            break;
                        case 5:
                            new GetVideos(Easy_Constant.BirthVideo).execute();
                            break;
                        case 6:
                            new GetVideos(Easy_Constant.FestivalVideo).execute();
                            break;
                        case 7:
                            new GetVideos(Easy_Constant.MahadevVideo).execute();
                            break;
                        case 8:
                            new GetVideos(Easy_Constant.KannadVideo).execute();
                            break;
                        case 9:
                            new GetVideos(Easy_Constant.PunjabiVideo).execute();
                            break;
                        case 10:
                            new GetVideos(Easy_Constant.TamilVideo).execute();
                            break;

                        default:
                            new GetVideos(Easy_Constant.AllVideo).execute();
                    }
                } catch (Exception e){
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the label so it shows any points stored while the fragment was not in the
        // foreground.
        tvPoint.setText(Easy_Pref.getPoints()+" Pt");
    }

    /**
     * Fetches the URL passed in the constructor, fills a new videoList, then installs a new
     * adapter. execute() takes no arguments because the URL comes from the constructor.
     */
    private class GetVideos extends AsyncTask<String, String, Void> {

        /**
         * Feed URL for this task, one of the Easy_Constant video constants.
         */
        private String data;

        public GetVideos(String data) {
            this.data = data;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Please wait...");
            // The dialog cannot be dismissed by the user and is closed only in onPostExecute.
            pDialog.setCancelable(false);
            pDialog.show();

            // The background step fills a new list, so the adapter on screen keeps its own list
            // until onPostExecute replaces it.
            if (videoList != null) {
                videoList = new ArrayList<>();
            }


        }

        @Override
        protected Void doInBackground(String... arg0) {
            Easy_HttpHandler sh = new Easy_HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(data);

            // A null response is treated as a failed request, and a toast is shown instead of
            // parsing.
            if (jsonStr != null) {
                try {
                    // The response must be an object whose "array" key holds objects with "Name",
                    // "Video" and "Image" strings. A missing key throws JSONException and ends the
                    // loop, but entries added before that point stay in the list.
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    JSONArray videos = jsonObj.getJSONArray("array");

                    // looping through all videos
                    for (int i = 0; i < videos.length(); i++) {
                        JSONObject c = videos.getJSONObject(i);

                        String name = c.getString("Name");
                        String video = c.getString("Video");
                        String image = c.getString("Image");

                        // contains is case-sensitive, so capitalised spellings are listed
                        // separately. The lowercase "full" check also catches names such as "a
                        // full moon song", so those are skipped too.
                        if(name.contains("fullscreen") || name.contains("Fullscreen") || name.contains("Full Screen")
                                ||  name.contains("Full screen") ||  name.contains("full screen") ||  name.contains("full")) {
                            // full screen videos are skipped
                        } else {
                            Easy_VideoData videoData = new Easy_VideoData(name, video, image);
                            // adding video to the list
                            videoList.add(videoData);
                        }
                    }
                } catch (final JSONException e) {

                    // This runs on the background thread, so the toast is posted through the list,
                    // which runs it on the UI thread only while the fragment's view is attached.
                    rvMain.post(new Runnable() {
                        @Override
                        public void run() {
                            // The message includes the parser's text for the failure.
                            Toast.makeText(getContext(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } else {

                // A failed request also reports its toast through the list's view.
                rvMain.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), "Couldn't get json from server. Check LogCat for possible errors!", Toast.LENGTH_LONG).show();
                    }
                });
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }


            // A fresh adapter is built over the new list each time, replacing the previous one.
            videoListAdapter = new Easy_VideoListAdapter(getContext(), videoList);
            // Runs before the adapter is attached to the list; setAdapter below is what makes the
            // list display the new rows.
            videoListAdapter.notifyItemRangeChanged(0, videoList.size());
            rvMain.setAdapter(videoListAdapter);

        }

    }
}
