/*
 * Collects image files from a "Beauty Camera Plus" folder in external storage into a static list
 * and shows them in a grid through GallaryAdapter. The list is cleared and refilled on each
 * onCreate and shared with the adapter, which removes entries on delete. Tapping a grid item opens
 * a full-screen dialog with that picture. Both back paths go to Act_Option.
 */
package com.beltavex.name.My_Creation;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;

import com.beltavex.name.accessories.Act_Option;

import java.io.File;
import java.util.ArrayList;

import toolsappstudio.beautycameraplus.R;

public class MyCreationActivity extends ComponentActivity {

    /**
     * Shared by reference with GallaryAdapter, which removes entries from it.
     */
    public static ArrayList<String> creations = new ArrayList<String>();
    /**
     * Written by this grid's click handler and by the adapter's image click, then read to choose
     * the picture shown.
     */
    public static int selectedIndex;
    public ImageView backButton;
    public GallaryAdapter adapter;
    public GridView gridView;

    @Override
    public void onBackPressed() {
        // NEW_TASK with CLEAR_TASK clears the current task first, so Act_Option starts as its only
        // activity; system back handling is not called.
        Intent intent = new Intent(MyCreationActivity.this, Act_Option.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.beautycameraplus_mycreation);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.gridView = (GridView) findViewById(R.id.lv_my_creation);

        // The adapter keeps this same list object, so clearing and filling it afterwards is what
        // the grid shows.
        adapter = new GallaryAdapter(this, creations);
        creations.clear();
        String path = Environment.getExternalStorageDirectory().getPath();

        File folder = new File(path + "/Beauty Camera Plus/");

        File[] listFile;

        // listFiles returns null if the folder is missing or not a directory, or on an I/O error.
        listFile = folder.listFiles();
        if (listFile != null) {

            // Walks the array from its end; listFiles gives no ordering guarantee, so the grid
            // order follows whatever order it returned.
            for (int i = listFile.length - 1; i >= 0; i--) {

                String filename = listFile[i].toString();

                File sizef = new File(filename);

                Log.d(String.valueOf(sizef.length()), String.valueOf(sizef.length()));

                // Files of 1024 bytes or less are skipped and only logged; an 800-byte file is
                // left out.
                if (sizef.length() > 1024) {

                    // The extension is matched anywhere in the full path, not only at its end, so
                    // a name such as a.png.bak is also taken.
                    if (sizef.toString().contains(".jpg") || sizef.toString().contains(".png") || sizef.toString().contains(".jpeg")) {

                        creations.add(filename);
                    }

                } else {
                    Log.e("Invalid Image", "Delete Image");
                }

                System.out.println(filename);
            }

        } else {

            System.out.println("Empty Folder");

        }

        gridView.setAdapter(adapter);


        /* Show the tapped picture full screen */
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the same full-screen dialog as the adapter's image click, reading from the
                // shared list.
                selectedIndex = position;

                final Dialog dialog = new Dialog(MyCreationActivity.this, android.R.style.Theme_Translucent);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                double height = displayMetrics.heightPixels;
                double width = displayMetrics.widthPixels;

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.setContentView(R.layout.beautycameraplus_fulldisplay);
                dialog.getWindow().setLayout((int) (width * 1.0), (int) (height * 1.0));
                dialog.setCanceledOnTouchOutside(true);

                ImageView fullImage = (ImageView) dialog.findViewById(R.id.iv_image);

                fullImage.setImageURI(Uri.parse(MyCreationActivity.creations.get(selectedIndex)));

                dialog.show();

            }
        });
        this.backButton = (ImageView) findViewById(R.id.Iv_back_creation);

        /*BACK PRESS*/
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike onBackPressed, this starts Act_Option without clearing the task.
                startActivity(new Intent(MyCreationActivity.this, Act_Option.class));
                finish();
            }
        });
    }
}
