/*
 * Backs a list of saved image file paths with rows that each show a thumbnail and offer
 * full-screen view, share, set-as-wallpaper and delete. getView reuses row views through a
 * ViewHolder and re-binds every listener on each call, so each handler holds the row's current
 * position. The paths list is held by reference: delete removes from it and deletes the file. The
 * full-screen view reads MyCreationActivity.creations, which matches paths because that activity
 * builds this adapter on that same list. Thumbnails load through ImageLoader into the row's image
 * view.
 */
package com.beltavex.name.My_Creation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import toolsappstudio.beautycameraplus.R;

import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.ImageRequests;
import unnamed.ImageTransition;
import unnamed.MediaScanListener;

public class GallaryAdapter extends BaseAdapter {

    public Activity activity;
    /**
     * The empty initial list is replaced by the constructor argument; the caller's list object is
     * kept, so removals here change it too.
     */
    public ArrayList<String> paths = new ArrayList<>();

    public GallaryAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    /**
     * Returns the position itself, not the path at that position.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row=convertView;

        ViewHolder viewHolder;
        // widthPixels is in pixels; each new row is made as wide as the display, with its height
        // left to the content.
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        final int dpWidth = displayMetrics.widthPixels;
        // Views are looked up only when a row is inflated; recycled rows take the holder stored in
        // their tag.
        if (convertView == null) {
            row = LayoutInflater.from(activity).inflate(R.layout.beautycameraplus_list_img, parent, false);
            viewHolder = new ViewHolder();
            row.setLayoutParams(new AbsListView.LayoutParams(dpWidth, AbsListView.LayoutParams.WRAP_CONTENT));

            viewHolder.detailsImage = (ImageView) row.findViewById(R.id.Iv_details_img);
            viewHolder.deleteButton = (ImageView) row.findViewById(R.id.Iv_deledt_img_list);
            viewHolder.shareButton = (ImageView) row.findViewById(R.id.Iv_share_img_list);
            viewHolder.setAsButton = (ImageView) row.findViewById(R.id.Iv_set_as_img_list);
            row.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) row.getTag();
        }

            // Set anew on every bind, because a recycled row may now show a different position.
            viewHolder.detailsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Stores the index in the static field that MyCreationActivity's own grid
                    // click also writes.
                    MyCreationActivity.selectedIndex = position;

                    final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent);

                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    double height = displayMetrics.heightPixels;
                    double width = displayMetrics.widthPixels;

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    dialog.setContentView(R.layout.beautycameraplus_fulldisplay);
                    // The factor 1.0 keeps the size unchanged, so the dialog fills the whole
                    // display.
                    dialog.getWindow().setLayout((int) (width * 1.0), (int) (height * 1.0));
                    dialog.setCanceledOnTouchOutside(true);

                    ImageView fullImage = (ImageView) dialog.findViewById(R.id.iv_image);

                    // Reads the path from MyCreationActivity.creations at the stored index, which
                    // is the entry in paths for this row only while both names refer to the same
                    // list.
                    fullImage.setImageURI(Uri.parse(MyCreationActivity.creations.get(MyCreationActivity.selectedIndex)));

                    dialog.show();
                }
            });

            viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                    alert.setTitle("Share File...");
                    alert.setMessage("Do you want to share this file?");
                    alert.setIcon(R.mipmap.ic_launcher);

                    alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {


                            String path = paths.get(position);

                            // Only YES starts the media scan of this one file; the result goes to
                            // a MediaScanListener that is given this adapter.
                            MediaScannerConnection.scanFile(activity, new String[]{path}, null, new MediaScanListener(GallaryAdapter.this));
                        }
                    });

                    // NO and Cancel both just close the dialog.
                    alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
                    alert.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
                    alert.show();
                }
            });

        viewHolder.setAsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                alert.setTitle("Set As Wallpaper...");
                alert.setMessage("Do you want to Set As Wallpaper??");
                alert.setIcon(R.mipmap.ic_launcher);

                alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        String path = paths.get(position);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        int mDeviceHeight = displayMetrics.heightPixels;
                        int mDeviceWidth = displayMetrics.widthPixels;

                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            // Decodes the whole file at full size in ARGB_8888.
                            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                            // A file that is gone or no image decodes to null and is not set.
                            if (bitmap == null) {
                                throw new IOException("Cannot decode " + path);
                            }
                            wallpaperManager.setBitmap(bitmap);
                            // Asks for half the display size: a 1080x2340 display gives 540x1170.
                            wallpaperManager.suggestDesiredDimensions(mDeviceWidth / 2, mDeviceHeight / 2);
                            Toast.makeText(activity, "Wallpaper Set", Toast.LENGTH_LONG).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(activity, "Wallpaper not set", Toast.LENGTH_LONG).show();
                        }
                        // Runs after both the success and the failure path.
                        GallaryAdapter.this.notifyDataSetChanged();

                    }
                });

                alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                alert.show();
            }
        });

            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The file is deleted only if it exists, but the list entry below is removed
                    // either way.
                    File fdelete = new File(paths.get(position));
                    if (fdelete.exists()) {

                        fdelete.delete();
                    }


                    // Removes by index; later entries shift down by one, and the refresh re-binds
                    // rows so their handlers get the new positions.
                    paths.remove(position);
                    GallaryAdapter.this.notifyDataSetChanged();

                    // Once the last entry is gone, the user is told nothing is left.
                    if (paths.size() == 0) {

                        Toast.makeText(activity, "No Image Found..", Toast.LENGTH_LONG).show();
                    }
                }
            });

        String postUrl =paths.get(position);

        // Builds a request for a String model, marks the model as set, prepares it and adds a
        // transition before loading into the row's image view.
        ImageRequests requests= ImageLoader.instance.with(activity);

        ImageRequest requestBuilder=requests.asType(String.class);
        requestBuilder.model = postUrl;
        requestBuilder.isModelSet = true;

        requestBuilder.prepare();
        requestBuilder.transitionOptions = new ImageTransition<>();
        requestBuilder.into(viewHolder.detailsImage);

        System.gc();

        return row;
    }
    /**
     * Holds the four views of one row so getView does not look them up again on reuse.
     */
    public static class ViewHolder {
        public ImageView detailsImage;
        public ImageView shareButton;
        public ImageView deleteButton;
        public ImageView setAsButton;
    }
}
