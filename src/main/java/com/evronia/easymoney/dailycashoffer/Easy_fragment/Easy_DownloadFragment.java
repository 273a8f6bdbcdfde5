/*
 * Lists every file found, at any depth, under a folder named after the app in external storage,
 * shown in a two-column grid. Each resume clears creations and starts LoadMyDownloads. That task
 * shows a progress dialog, walks the folder on a background thread, and then waits two seconds
 * before installing a new Easy_DownloadAdapter over the collected list. Filewalker adds one
 * Easy_Creation per file path, and shows a toast when the folder does not exist.
 */
package com.evronia.easymoney.dailycashoffer.Easy_fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evronia.easymoney.dailycashoffer.Easy_adapter.Easy_DownloadAdapter;
import com.evronia.easymoney.dailycashoffer.Easy_model.Easy_Creation;
import com.evronia.easymoney.dailycashoffer.Easy_ui.Easy_MainActivity;
import com.evronia.easymoney.dailycashoffer.Easy_utils.EasyAdsManage;
import com.evronia.easymoney.dailycashoffer.R;

import java.io.File;
import java.util.ArrayList;

public class Easy_DownloadFragment extends Fragment {

    FrameLayout frameLayout;
    ImageView ivBack;
    private ProgressDialog progressDialog;
    private ArrayList<Easy_Creation> creations;
    private Easy_DownloadAdapter creationAdapter;
    private RecyclerView rvMyDownloads;
    /**
     * Created without a looper argument, so it uses the looper of the thread that constructs the
     * fragment; postDelayed runs its task there.
     */
    private Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.easyactivity_creation, container, false);

        creations = new ArrayList<>();

        rvMyDownloads = rootView.findViewById(R.id.easy_MyDownloads);
        rvMyDownloads.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        rootView.findViewById(R.id.easy_ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                startActivity(new Intent(getActivity(), Easy_MainActivity.class));
            }
        });

        LinearLayout adContainerView = rootView.findViewById(R.id.easy_llNative);
        // Fills the native ad container shown with the download list.
        EasyAdsManage.fbNativeAds(getActivity(), adContainerView);

        return rootView;
    }

    private void loadMyDownloadList() {

        // Any exception during the walk is dropped, and files collected so far stay in creations.
        // One example is listFiles returning null for an unreadable folder.
        try {

                String appName = getResources().getString(R.string.app_name);

                // The root is external storage plus "/" plus the app_name string resource.
                new Filewalker().walk(new File(Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/" + appName));
            }

         catch (Exception ignored) {
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // A new list keeps files from being listed twice after returning to this screen, and the
        // grid on screen keeps its own list until the new adapter is set.
        this.creations = new ArrayList<>();
        new LoadMyDownloads().execute();
    }

    public class Filewalker {
        /**
         * Depth-first walk: for a folder holding a.mp4 and sub/b.mp4, both paths are added, in the
         * order listFiles returns them.
         */
        public void walk(File root) {
            if (root.exists()) {
                for (File f : root.listFiles()) {
                    if (f.isDirectory()) {
                        walk(f);
                    } else {
                        creations.add(new Easy_Creation(f.getAbsolutePath()));
                    }
                }
                // Returning here keeps the "First Download Video" toast for the case where the
                // root folder is missing.
                return;
            }
            // walk runs on the background thread, so the toast is posted to the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), "First Download Video", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Raw AsyncTask: execute() is called with no arguments, and doInBackground ignores its
     * parameter.
     */
    private class LoadMyDownloads extends AsyncTask {

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Fetching files");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected Object doInBackground(Object[] objArr) {
            // Runs the file walk off the UI thread, filling creations.
            loadMyDownloadList();
            return null;
        }

        protected void onPostExecute(Object obj) {
            super.onPostExecute(obj);
            // The dialog stays up for a further 2000 ms after the walk finishes before the grid is
            // filled and the dialog is closed.
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (creations == null) {
                        Toast.makeText(getActivity(), "Video not found", Toast.LENGTH_SHORT).show();
                    } else {
                        // A new adapter is built over the freshly filled list, so the grid shows
                        // exactly the files found in this pass.
                        creationAdapter = new Easy_DownloadAdapter(creations, getActivity());
                        rvMyDownloads.setAdapter(creationAdapter);
                    }
                    progressDialog.dismiss();
                }
            }, 2000);
        }
    }
}
