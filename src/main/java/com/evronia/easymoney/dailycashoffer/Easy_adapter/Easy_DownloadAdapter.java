package com.evronia.easymoney.dailycashoffer.Easy_adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evronia.easymoney.dailycashoffer.Easy_model.Easy_Creation;
import com.evronia.easymoney.dailycashoffer.Easy_ui.Easy_DownloadPlayActivity;
import com.evronia.easymoney.dailycashoffer.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows downloaded videos as square tiles. Each tile can play its file, or share or delete it
 * through a popup menu.
 */
public class Easy_DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is stored as is, so deletions here also change the caller's list.
     */
    private ArrayList<Easy_Creation> dRecyclerViewItems = null;
    private Context dContext = null;

    // Constructor
    public Easy_DownloadAdapter(ArrayList<Easy_Creation> dRecyclerViewItems, Context dContext) {
        this.dRecyclerViewItems = dRecyclerViewItems;
        this.dContext = dContext;

    }

    /** ============================================================================================
     *
     * onCreateViewHolder
     *
     * inflates the item layout which will be used in Adapter. This method will be invoked when our Layout
     * Manager needs a new ViewHolder to represent an item.
     *
     ============================================================================================ */

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh;
        // attachToRoot is false because RecyclerView attaches item views itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.easyitem_creation, parent, false);
        vh = new ViewHolder(v);
        return vh;

    }

    /** ============================================================================================
     *
     * onBindViewHolder
     *
     * It will be invoked by Layout Manager after creating ViewHolder. OnBindViewHolder called to display
     * the content at a particular position
     *
     ============================================================================================ */

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;

        final Easy_Creation creation = dRecyclerViewItems.get(position);

        // Loads thumbnail from local path
        Glide.with(dContext).load(new File(creation.getStrVideoDownloadPath())).into(viewHolder.ivMyDownloadItem);

        // Getting Screen size
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) dContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Each tile is a square half the screen wide. For example, a screen 1080 px wide gives 540
        // x 540 tiles.
        int width = dm.widthPixels / 2;
        int height = width;

        viewHolder.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(dContext, v); //showing popup menu
                popup.getMenuInflater().inflate(R.menu.menu_creation, popup.getMenu()); // inflating menu from xml resource
                // The listener is attached after show(). This works because menu clicks are
                // delivered only after this handler returns.
                popup.show();

                // Setting Share and Delete Action
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        switch (menuItem.getItemId()) { //handle menu item click events
                            case R.id.menu_share: //when Share is clicked
                                shareVideo(new File(creation.getStrVideoDownloadPath()).getName(), creation.getStrVideoDownloadPath());
                                return true;
                            case R.id.menu_delete: //when Delete is clicked
                                // pos is the row index captured when this row was bound.
                                // deleteFile removes exactly that index from the list.
                                deleteFile(creation.getStrVideoDownloadPath(), position);
                                return true;
                            default:
                                return false;
                        }
                    }
                });
            }
        });

        // Setting the layout size
        viewHolder.llMyDownloadItemContainer.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        // OnClick
        viewHolder.llMyDownloadItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dContext.startActivity(new Intent(dContext, Easy_DownloadPlayActivity.class).putExtra("video_path", creation.getStrVideoDownloadPath()));
            }
        });
        viewHolder.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play icon opens the same screen with the same "video_path" extra as tapping
                // the tile.
                dContext.startActivity(new Intent(dContext, Easy_DownloadPlayActivity.class).putExtra("video_path", creation.getStrVideoDownloadPath()));
            }
        });

    }

    /** ============================================================================================
     *
     * class ViewHolder
     *
     * ViewHolder will hold all the elements of the layouts like views (textViews, imageViews, etc).
     * It represents the items of the RecyclerView and is used by RecyclerView to determine which item
     * in the list should be displayed on the screen.
     *
     ============================================================================================ */

    private class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llMyDownloadItemContainer;
        private ImageView ivMyDownloadItem;
        private ImageView ivPlay;
        ImageView ivMore;

        public ViewHolder(View itemView) {
            super(itemView);
            llMyDownloadItemContainer = itemView.findViewById(R.id.llMyDownloadItemContainer);
            ivMyDownloadItem = itemView.findViewById(R.id.easy_DownloadItem);
            ivPlay = itemView.findViewById(R.id.easy_Play);
            ivMore = itemView.findViewById(R.id.easy_More);

        }
    }

    /**  ===========================================================================================
     *
     * getItemCount
     *
     * returns the quantity of data items under the dataset
     * This method is used by Layout Manager to know the size of the dataset
     *
     ============================================================================================ */

    @Override
    public int getItemCount() {
        return dRecyclerViewItems.size();
    }

    /** ============================================================================================
     *
     * deleteFile
     *
     ============================================================================================ */

    private void deleteFile(final String path, final int pos) {
        // The dialog is not cancelable, so it closes only through Yes or No.
        AlertDialog.Builder alert = new AlertDialog.Builder(dContext);
        alert.setTitle("Confirmation !");
        alert.setMessage("Are you sure you want to delete this file ?");
        alert.setCancelable(false);
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                File f2 = new File(path);
                if (f2.exists()) {
                    // The entry leaves the list only if the file existed and File.delete()
                    // returned true. Otherwise the row stays and the dialog just closes.
                    if (f2.delete()) {
                        // Remove the deleted file from the list
                        dRecyclerViewItems.remove(pos);
                        // Update the Adapter
                        notifyDataSetChanged();
                    }
                }
                dialog.dismiss();
            }
        });
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.create();
        alert.show();
    }

    /** ============================================================================================
     *
     * shareVideo
     *
     * Scans the file with MediaScannerConnection and, once scanning completes, shares the
     * returned content Uri through a chooser.
     *
     ============================================================================================ */

    public void shareVideo(String name, String path) {

        // Scanning is asynchronous. The share chooser opens only from the completion callback,
        // where the content Uri for the file is available.
        MediaScannerConnection.scanFile(dContext, new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("video/*");
                        // This path is the callback parameter, which shadows the outer one. It is
                        // the path as reported by the scanner.
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, path);
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        // The chooser is cleared from the task when the task is reset.
                        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        dContext.startActivity(Intent.createChooser(sharingIntent, "Share Video"));
                    }
                });

    }

}
