/*
 * Draws the "text" extra and the string from reference(Bundle) into a square bitmap once, in
 * onCreate. That one bitmap serves both the preview and shareImage, which writes it to the cache
 * as a PNG and sends it through a chooser with a FileProvider URI. Subclasses change only how the
 * reference is built; this class reads it from "bookV". When "verseHistory" is set, a button to
 * VerseHistoryActivity is also shown.
 */
package com.soltanex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.soltanex.BaseActivity;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Draws a verse and its reference on a plain background and hands the picture, as a PNG, to a
 * share intent.
 */
public class ImageOptionActivity extends BaseActivity {
    /**
     * Side of the square picture in pixels. The text box is SIZE - 80 wide, which leaves a
     * 40-pixel margin on each side.
     */
    private static final int SIZE = 720;
    Bitmap verseImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_option);
        Bundle extras = getIntent().getExtras();
        // A missing "text" becomes empty, so the picture then holds only two blank lines and the
        // reference.
        verseImage = drawVerse(extras.getString("text", "").trim() + "\n\n" + reference(extras));
        ((ImageView) findViewById(R.id.verseImage)).setImageBitmap(verseImage);
        findViewById(R.id.imageBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.shareImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage();
            }
        });
        // opened from the home screen's History cell: a button to the list of recorded verses
        if (extras.getBoolean("verseHistory", false)) {
            View history = findViewById(R.id.historyImage);
            history.setVisibility(View.VISIBLE);
            history.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ImageOptionActivity.this, VerseHistoryActivity.class));
                }
            });
        }
    }

    /** The reference drawn under the verse, "Book chapter:verse". */
    protected String reference(Bundle extras) {
        // A missing "bookV" draws no reference line.
        return extras.getString("bookV", "");
    }

    private Bitmap drawVerse(String text) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor("#1565c0"));
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTypeface(MiddlewareInterface.tf_MyriadPro);
        StaticLayout layout;
        // Starts at 44 and shrinks the text by 4 until the wrapped block is no taller than 640
        // pixels. The smallest size tried is 16: after it, textSize is 12 and the loop ends, so
        // text still too tall at 16 is drawn at 16.
        int textSize = 44;
        do {
            paint.setTextSize(textSize);
            layout = new StaticLayout(text, paint, SIZE - 80, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            textSize -= 4;
        } while (layout.getHeight() > SIZE - 80 && textSize > 12);
        // Centres the block vertically. For example, a layout 300 pixels tall starts at y = (720 -
        // 300) / 2 = 210. The x offset of 40 matches the SIZE - 80 wrap width.
        canvas.translate(40, (SIZE - layout.getHeight()) / 2f);
        layout.draw(canvas);
        return bitmap;
    }

    /** Writes the picture to the cache as a PNG and offers it to the apps that take an image. */
    void shareImage() {
        try {
            // The file name is always the same, so each share overwrites the previous picture
            // instead of adding files to the cache.
            File dir = new File(getCacheDir(), "images");
            dir.mkdirs();
            File file = new File(dir, "verse.png");
            FileOutputStream out = new FileOutputStream(file);
            verseImage.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // The authority is the package name plus ".fileprovider". getUriForFile throws when no
            // provider with that authority is declared, and that lands in the catch below.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/png");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the app the user picks read the content URI for this share.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "Share verse"));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image not shared", Toast.LENGTH_SHORT).show();
        }
    }
}
