/*
 * Stand-in for PictureSelector v2 (com.github.LuckSiege.PictureSelector:picture_library, not served): an invisible
 * screen that opens the system's image picker or camera, copies each picked image into the selector's cache
 * folder, makes the compressed copy (JPEG, when larger than the minimum size) and the crop (centred, to the
 * aspect ratio) when asked, and returns them as LocalMedia under PictureConfig.EXTRA_RESULT_SELECTION.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    static final String CAMERA = "camera";
    static final String MULTIPLE = "multiple";
    static final String COMPRESS = "compress";
    static final String COMPRESS_PATH = "compressSavePath";
    static final String MINIMUM_COMPRESS_KB = "minimumCompressSize";
    static final String CROP = "enableCrop";
    static final String ASPECT_X = "aspectX";
    static final String ASPECT_Y = "aspectY";

    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable(CAMERA);
            return;
        }
        Intent pick;
        if (getIntent().getBooleanExtra(CAMERA, false)) {
            cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            pick = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        } else {
            pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(MULTIPLE, false));
        }
        try {
            startActivityForResult(pick, 1);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(CAMERA, cameraUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && cameraUri != null) {
            uris.add(cameraUri);
        } else if (resultCode == RESULT_OK && data != null && data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<LocalMedia> result = new ArrayList<>();
        for (Uri uri : uris) {
            try {
                result.add(toMedia(uri));
            } catch (IOException | RuntimeException e) {
                // an image that cannot be read is left out
            }
        }
        if (cameraUri != null) {
            getContentResolver().delete(cameraUri, null, null);
        }
        setResult(result.isEmpty() ? RESULT_CANCELED : RESULT_OK,
                new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
        finish();
    }

    private LocalMedia toMedia(Uri uri) throws IOException {
        File file = new File(PictureFileUtils.getCacheDir(this), "IMG_" + System.nanoTime() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("no data: " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        // Only the paths and the cut and compressed flags are set here; width, height and mime
        // type stay unset, which the real library fills in for each picked item.
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        Intent options = getIntent();
        if (options.getBooleanExtra(CROP, false)) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            int x = options.getIntExtra(ASPECT_X, 0);
            int y = options.getIntExtra(ASPECT_Y, 0);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (x > 0 && y > 0) {
                width = Math.min(width, bitmap.getHeight() * x / y);
                height = Math.min(height, width * y / x);
            }
            Bitmap cut = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
            media.setCutPath(write(cut, new File(PictureFileUtils.getCacheDir(this), "CROP_" + file.getName()), 100));
            media.setCut(true);
        }
        if (options.getBooleanExtra(COMPRESS, false) && file.length() > options.getIntExtra(MINIMUM_COMPRESS_KB, 100) * 1024L) {
            String dir = options.getStringExtra(COMPRESS_PATH);
            File target = new File(dir != null ? new File(dir) : PictureFileUtils.getCacheDir(this), "COMPRESS_" + file.getName());
            media.setCompressPath(write(BitmapFactory.decodeFile(media.isCut() ? media.getCutPath() : file.getPath()), target, 80));
            media.setCompressed(true);
        }
        return media;
    }

    private static String write(Bitmap bitmap, File file, int quality) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return file.getPath();
    }
}
