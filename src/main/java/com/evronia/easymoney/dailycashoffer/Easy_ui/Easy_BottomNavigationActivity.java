/*
 * Hosts three fragments in one container and swaps them from the bottom navigation. Each selection
 * builds a new fragment for that tab and replaces whatever the container held. The dashboard shows
 * on first creation and for any item id other than trending and downloads.
 */
package com.evronia.easymoney.dailycashoffer.Easy_ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.evronia.easymoney.dailycashoffer.Easy_fragment.Easy_DashboardFragment;
import com.evronia.easymoney.dailycashoffer.Easy_fragment.Easy_DownloadFragment;
import com.evronia.easymoney.dailycashoffer.Easy_fragment.Easy_TrendingFragment;
import com.evronia.easymoney.dailycashoffer.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The watch hub: the bottom navigation switches between the videos by category, the trending
 * videos and the downloads. It opens on the videos.
 */
public class Easy_BottomNavigationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.easyactivity_bottom_navigation);

        BottomNavigationView navigation = findViewById(R.id.easy_bottomNavigation);
        // Each selection creates a fresh fragment, so a tab opened again later starts without the
        // state it had before.
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.easy_navTrending) {
                    loadFragment(new Easy_TrendingFragment());
                } else if (item.getItemId() == R.id.easy_navDownloads) {
                    loadFragment(new Easy_DownloadFragment());
                } else {
                    loadFragment(new Easy_DashboardFragment());
                }
                return true;
            }
        });

        // After recreation the fragment manager restores the last shown fragment itself; loading
        // the dashboard again would replace it.
        if (savedInstanceState == null) {
            loadFragment(new Easy_DashboardFragment());
        }
    }

    private void loadFragment(Fragment fragment) {
        // commit() is asynchronous, so the new fragment is attached on a later pass of the main
        // loop.
        getSupportFragmentManager().beginTransaction().replace(R.id.easy_container, fragment).commit();
    }
}
