/*
 * Shows one picture and, when it is tapped, a dialog with its author and description from the
 * intent extras. onCreate builds a media URL from the extra "ID" with W=300&H=500, shows a
 * progress dialog and starts DownloadFilesTask. The task downloads and shrinks the image on a
 * worker thread and then sets it in the image view. onDestroy clears drawable callbacks and child
 * views under the image view.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvovex.core.Settings;

import java.net.URL;

public class GetGamePictureDetails extends Activity {
    private ImageView picImageView = null;
    ProgressDialog myProgressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_picture_details);

        picImageView = (ImageView) findViewById(R.id.gamePictureDetailImageView);
        final Intent intent = getIntent();
        final String desc = intent.getStringExtra("Description");
        System.out.println("desc---" + desc);
        // The dialog is created once and reused; each tap resets its title, message and button
        // before showing it.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        picImageView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                alertDialog.setTitle(intent.getStringExtra("AuthorName"));
                alertDialog.setMessage(desc);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            }


        });

        RelativeLayout topbarLayout = (RelativeLayout) findViewById(R.id.top_bar);
        topbarLayout.setBackgroundResource(R.drawable.top_background);

        TextView title = (TextView) findViewById(R.id.team_title);
        title.setVisibility(View.VISIBLE);
        title.setText(Html.fromHtml("<B>" + GameInfo.GAME_NAME + "<B>"));

        String imageURL = "";

        imageURL = Settings.mediaPath + "getmedia.aspx?Action=PIC&ID=" + getIntent().getStringExtra("ID") + "&W=300&H=500";
        try {
            myProgressDialog = ProgressDialog.show(GetGamePictureDetails.this, "", "loading...", true);
        } catch (Exception e) {
        }
        System.out.println("url --- " + imageURL);
        new DownloadFilesTask().execute(imageURL);
    }

    /**
     * Scales each side on its own, so the aspect ratio is not kept: a 75×125 bitmap resized to
     * 120×120 uses factors 1.6 and 0.96. Height comes before width in the parameters.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // resize the bit map
        matrix.postScale(scaleWidth, scaleHeight);
        // recreate the new Bitmap
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }

    /**
     * Decodes the stream at one quarter of each dimension (inSampleSize 4), so a 300×500 image
     * decodes to 75×125, and then stretches it to 120×120. Any failure is printed and null is
     * returned, and the task sets that null as the image.
     */
    private Bitmap LoadImageFromWebOperations(String url) {
        Bitmap d = null;
        try {
            URL url_value = new URL(url);
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inSampleSize = 4;
            d = BitmapFactory.decodeStream(url_value.openConnection().getInputStream(), null, bmOptions);
            d = getResizedBitmap(d, 120, 120);
        } catch (Exception e) {
            System.out.println("Exc=" + e);
        }

        return d;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unbindDrawables(findViewById(R.id.gamePictureDetailImageView));
        System.gc();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.onDestroy();
    }

    /**
     * Walks the view tree depth-first, detaching each background drawable's callback and removing
     * all children of every group after visiting them.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);

        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * doInBackground downloads on a worker thread; onPostExecute runs on the UI thread, dismissing
     * the progress dialog and showing the bitmap.
     */
    public class DownloadFilesTask extends AsyncTask<String, Integer, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            return LoadImageFromWebOperations(params[0]);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            myProgressDialog.dismiss();
            picImageView.setImageBitmap(result);
        }

    }

}
