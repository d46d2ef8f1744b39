/*
 * Shows the final edited image and lets the user share it or move to another screen. onCreate
 * reads the one path held in DefaultImagePaths.finalImagePath. It displays that image, prints the
 * path in a label and keeps a File for it in imageFile. Every button goes to the same onClick,
 * which switches on the view id: navigation cases start another activity, and share cases build an
 * ACTION_SEND image intent aimed at one app package or at a system chooser. Tapping the preview
 * opens a full-screen dialog of the same image.
 */
package com.beltavex.name.Share;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.core.content.FileProvider;

import com.beltavex.name.Filter.FilterActivity;
import com.beltavex.name.My_Creation.MyCreationActivity;
import com.beltavex.name.accessories.Act_Option;

import java.io.File;

import toolsappstudio.beautycameraplus.R;

import unnamed.DefaultImagePaths;

public class ShareNewActivity extends ComponentActivity implements View.OnClickListener {
    public ImageView backSaveButton;
    public ImageView homeButton;
    public ImageView finalImage;
    public TextView pathText;
    public ImageView whatsappButton;
    public ImageView facebookButton;
    public ImageView instagramButton;
    public ImageView moreButton;
    public ImageView twitterButton;
    public ImageView hikeButton;
    /**
     * File for the saved image, assigned at the end of onCreate; every share case in onClick
     * passes it to FileProvider, so it has to be set before a click is handled.
     */
    public File imageFile;
    /**
     * Reassigned on every click at the top of onClick; the share cases below build and send their
     * own local intents.
     */
    public Intent shareIntent;

    /**
     * Hands the back press to the dispatcher, then finishes explicitly, so the screen closes even
     * if a registered callback consumes the press.
     */
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        finish();
    }
    
    /**
     * Single handler for every button registered in onCreate; dispatch is by view id, and each
     * case ends in a return, so no case falls through into the next.
     */
    public void onClick(View clickButton) {
        shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Beauty Camera Plus" + " Created By : " + "https://play.google.com/store/apps/details?id=toolsappstudio.beautycameraplus");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(DefaultImagePaths.finalImagePath)));
        switch (clickButton.getId()) {
            case R.id.Iv_back_save:
                // Goes back to the filter screen and finishes this one, so it does not stay on the
                // back stack.
                startActivity(new Intent(getApplicationContext(), FilterActivity.class));
                finish();
                return;
            case R.id.Iv_home:
                Intent mycreation = new Intent(this, MyCreationActivity.class);
                // The current task is cleared, so this branch needs no finish().
                mycreation.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mycreation);
                return;
            case R.id.home:
                // Starts the options screen and closes this one.
                startActivity(new Intent(getApplicationContext(), Act_Option.class));
                finish();
                return;
            case R.id.iv_Hike:
                // The content URI is computed before the version check, so it is built even on
                // releases that get the plain file URI below.
                Uri path = FileProvider.getUriForFile(this, "toolsappstudio.beautycameraplus.provider", this.imageFile);
                Intent shareHike = new Intent(Intent.ACTION_SEND);
                shareHike.setType("image/*");
                shareHike.putExtra(Intent.EXTRA_TEXT, "Beauty Camera Plus" + " Created By : " + "https://play.google.com/store/apps/details?id=toolsappstudio.beautycameraplus");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareHike.putExtra(Intent.EXTRA_STREAM, path);
                } else {
                    shareHike.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(DefaultImagePaths.finalImagePath)));
                }
                // setPackage limits the intent to one app; if that app is not installed,
                // startActivity throws ActivityNotFoundException, and the catch shows a long toast
                // instead of crashing the screen.
                try {
                    shareHike.setPackage("com.bsb.hike");
                    startActivity(shareHike);
                    return;
                } catch (Exception e2) {
                    Toast.makeText(getApplicationContext(), "Hike doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.iv_facebook:
                // Same steps as the case above, with a different target package and toast text.
                Uri uri2 = FileProvider.getUriForFile(this, "toolsappstudio.beautycameraplus.provider", this.imageFile);
                Intent sendFacebook = new Intent(Intent.ACTION_SEND);
                sendFacebook.setType("image/*");
                sendFacebook.putExtra(Intent.EXTRA_TEXT, "Beauty Camera Plus" + " Created By : " + "https://play.google.com/store/apps/details?id=toolsappstudio.beautycameraplus");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    sendFacebook.putExtra(Intent.EXTRA_STREAM, uri2);
                } else {
                    sendFacebook.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(DefaultImagePaths.finalImagePath)));
                }
                try {
                    sendFacebook.setPackage("com.facebook.katana");
                    startActivity(sendFacebook);
                    return;
                } catch (Exception e3) {
                    Toast.makeText(getApplicationContext(), "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.iv_instragram:
                // Same steps again, with a different target package and toast text.
                Uri uri3 = FileProvider.getUriForFile(this, "toolsappstudio.beautycameraplus.provider", this.imageFile);
                Intent shareGoogle = new Intent(Intent.ACTION_SEND);
                shareGoogle.setType("image/*");
                shareGoogle.putExtra(Intent.EXTRA_TEXT, "Beauty Camera Plus" + " Created By : " + "https://play.google.com/store/apps/details?id=toolsappstudio.beautycameraplus");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareGoogle.putExtra(Intent.EXTRA_STREAM, uri3);
                } else {
                    shareGoogle.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(DefaultImagePaths.finalImagePath)));
                }
                try {
                    shareGoogle.setPackage("com.instagram.android");
                    startActivity(shareGoogle);
                    return;
                } catch (Exception e4) {
                    Toast.makeText(getApplicationContext(), "Instragram doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            // Unlike the other share cases, no package is set: the chooser lists every app that
            // accepts an image send, so no single app has to be installed and there is no catch.
            case R.id.iv_more:
                Uri uri4 = FileProvider.getUriForFile(this, "toolsappstudio.beautycameraplus.provider", this.imageFile);
                Intent shareMore = new Intent(Intent.ACTION_SEND);
                shareMore.setType("image/*");
                shareMore.putExtra(Intent.EXTRA_TEXT, "Beauty Camera Plus" + " Create By : " + "https://play.google.com/store/apps/details?id=toolsappstudio.beautycameraplus");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareMore.putExtra(Intent.EXTRA_STREAM, uri4);
                } else {
                    shareMore.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(DefaultImagePaths.finalImagePath)));
                }
                startActivity(Intent.createChooser(shareMore, "Share Image using"));
                return;
            case R.id.iv_tiwetter:
                // Same content-URI-or-file-URI choice and package-restricted send as the earlier
                // cases, with its own package and toast.
                Uri pathTwitter = FileProvider.getUriForFile(this, "toolsappstudio.beautycameraplus.provider", this.imageFile);
                Intent shareTwitter = new Intent(Intent.ACTION_SEND);
                shareTwitter.setType("image/*");
                shareTwitter.putExtra(Intent.EXTRA_TEXT, "Beauty Camera Plus" + " Created By : " + "https://play.google.com/store/apps/details?id=toolsappstudio.beautycameraplus");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareTwitter.putExtra(Intent.EXTRA_STREAM, pathTwitter);
                } else {
                    shareTwitter.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(DefaultImagePaths.finalImagePath)));
                }
                try {
                    shareTwitter.setPackage("com.twitter.android");
                    startActivity(shareTwitter);
                    return;
                } catch (Exception e5) {
                    Toast.makeText(getApplicationContext(), "Twitter doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.iv_whatsapp:
                // Last package-restricted share case; it follows the same steps as the ones above.
                Uri uri = FileProvider.getUriForFile(this, "toolsappstudio.beautycameraplus.provider", this.imageFile);
                Intent shareWhatsapp = new Intent(Intent.ACTION_SEND);
                shareWhatsapp.setType("image/*");
                shareWhatsapp.putExtra(Intent.EXTRA_TEXT, "Beauty Camera Plus" + " Created By : " + "https://play.google.com/store/apps/details?id=toolsappstudio.beautycameraplus");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareWhatsapp.putExtra(Intent.EXTRA_STREAM, uri);
                } else {
                    shareWhatsapp.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(DefaultImagePaths.finalImagePath)));
                }
                try {
                    shareWhatsapp.setPackage("com.whatsapp");
                    startActivity(shareWhatsapp);
                    return;
                } catch (Exception e6) {
                    Toast.makeText(getApplicationContext(), "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            // Ids not handled above do nothing.
            default:
                return;
        }
    }
    
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setContentView has to run before any findViewById below, or those lookups find no views.
        setContentView(R.layout.beautycameraplus_share);
        // FLAG_FULLSCREEN is passed as both value and mask so only that bit changes and the
        // status bar is hidden.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.backSaveButton = (ImageView) findViewById(R.id.Iv_back_save);
        this.backSaveButton.setOnClickListener(this);
        this.homeButton = (ImageView) findViewById(R.id.Iv_home);
        this.homeButton.setOnClickListener(this);
        this.finalImage = (ImageView) findViewById(R.id.finalimg);
        // Loads the preview from the shared path string, the same value that is later printed in
        // the label and wrapped in imageFile.
        this.finalImage.setImageURI(Uri.parse(DefaultImagePaths.finalImagePath));
        this.finalImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Full-screen preview of the saved image
                Dialog dialog = new Dialog(ShareNewActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
                // The dialog size comes from the current display metrics; on a 1080 by 2340
                // screen, setLayout gets 1080 and 2340, because the 1.0 factor leaves both values
                // unchanged after the int cast.
                DisplayMetrics displaymetrics = new DisplayMetrics();
                ShareNewActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                double screenheight = displaymetrics.heightPixels;
                double screenwidth = displaymetrics.widthPixels;
                // It must be requested before setContentView, which throws otherwise.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.setContentView(R.layout.beautycameraplus_fulldisplay);
                dialog.getWindow().setLayout((int) (1.0d * screenwidth), (int) (1.0d * screenheight));
                // A touch outside the content dismisses the preview; a new dialog is built on each
                // tap and none is kept in a field.
                dialog.setCanceledOnTouchOutside(true);
                ((ImageView) dialog.findViewById(R.id.iv_image)).setImageURI(Uri.parse(DefaultImagePaths.finalImagePath));
                dialog.show();
            }
        });
        this.pathText = (TextView) findViewById(R.id.tvFinalImagePath);
        // If the layout sets marquee ellipsizing, a long path only scrolls while the label is
        // selected, which this line turns on.
        this.pathText.setSelected(true);
        this.pathText.setText(DefaultImagePaths.finalImagePath);
        this.whatsappButton = (ImageView) findViewById(R.id.iv_whatsapp);
        this.whatsappButton.setOnClickListener(this);
        this.facebookButton = (ImageView) findViewById(R.id.iv_facebook);
        this.facebookButton.setOnClickListener(this);
        this.instagramButton = (ImageView) findViewById(R.id.iv_instragram);
        this.instagramButton.setOnClickListener(this);
        this.hikeButton = (ImageView) findViewById(R.id.iv_Hike);
        this.hikeButton.setOnClickListener(this);
        this.moreButton = (ImageView) findViewById(R.id.iv_more);
        this.moreButton.setOnClickListener(this);
        this.twitterButton = (ImageView) findViewById(R.id.iv_tiwetter);
        this.twitterButton.setOnClickListener(this);
        // Set last in onCreate; clicks are only delivered after onCreate returns, so every share
        // case sees this file.
        this.imageFile = new File(DefaultImagePaths.finalImagePath);
    }
}
