package com.android.btgame.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.btgame.util.ToastUtils;
import com.oem.a_hookj_30162_game.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picked picture ("image_path_original") to its centre square, shown as the preview,
 * and writes it as a JPEG of at most 300 by 300 to "image_path_after_crop". Confirming returns
 * RESULT_OK with a data Intent; cancelling returns no data.
 */
public class ClipPictureActivity extends Activity implements View.OnClickListener {

    private static final int SIZE = 300;

    private Bitmap source;
    private String outputPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_picture);
        outputPath = getIntent().getStringExtra("image_path_after_crop");
        // source is null when the file cannot be decoded. The preview then stays empty and OK
        // shows the failure toast.
        source = decode(getIntent().getStringExtra("image_path_original"));
        ((ImageView) findViewById(R.id.iv_clip_picture)).setImageBitmap(source);
        findViewById(R.id.btn_clip_cancel).setOnClickListener(this);
        findViewById(R.id.btn_clip_ok).setOnClickListener(this);
    }

    /** Decodes the picture, halving it while both sides stay at least SIZE. */
    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the picture's size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while both halved sides stay at least SIZE. A 2000 by 1500 picture
        // gets sample 4 and decodes at about 500 by 375, because sample 8 would give 250 by 187.
        while (options.outWidth / (sample * 2) >= SIZE && options.outHeight / (sample * 2) >= SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_clip_ok) {
            if (source == null || !save()) {
                ToastUtils.show(this, "裁剪失败");
                return;
            }
            // The result Intent has no extras, so the caller reads the file at the path it passed
            // in.
            setResult(RESULT_OK, new Intent());
        }
        // Cancel closes the screen, and OK closes it after a successful save. A failed save
        // returns first and keeps the screen open.
        finish();
    }

    private boolean save() {
        int side = Math.min(source.getWidth(), source.getHeight());
        // The offsets centre the square on the longer side. For example, 500 by 375 crops x from
        // 62 to 437.
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        // Squares of SIZE or smaller are saved at their own size and are never enlarged.
        Bitmap scaled = side > SIZE ? Bitmap.createScaledBitmap(square, SIZE, SIZE, true) : square;
        File file = new File(outputPath);
        // The folders of the output path are made first, so a path in a new folder still saves.
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
