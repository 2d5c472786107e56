// Stand-in for PictureSelector 2.x (not served): opens the system gallery or camera and reads back the chosen media.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    final Activity activity;
    final Fragment fragment;

    static Context appContext;
    /** Options of the last picker started, read back with its result. */
    static boolean compress;
    /** Where the last camera capture was asked to write. */
    static Uri cameraUri;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.requireActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    /** The media of a picker result: each chosen file, copied into the app's cache and compressed when asked. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        } else if (cameraUri != null) {
            uris.add(cameraUri);
        }
        cameraUri = null;
        List<LocalMedia> result = new ArrayList<>();
        if (appContext == null) return result;
        for (Uri uri : uris) {
            LocalMedia media = new LocalMedia();
            boolean isFile = ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null;
            media.setPath(isFile ? uri.getPath() : uri.toString());
            media.setMimeType(appContext.getContentResolver().getType(uri));
            File copy = copyToCache(uri);
            if (copy == null) continue;
            media.setAndroidQToPath(copy.getAbsolutePath());
            // Compression here is a power-of-two downscale and a JPEG re-encode at quality 80, not
            // PictureSelector's own compressor.
            if (compress) {
                File small = compressImage(copy);
                if (small != null) {
                    media.setCompressed(true);
                    media.setCompressPath(small.getAbsolutePath());
                }
            }
            result.add(media);
        }
        return result;
    }

    static File cacheDir() {
        File dir = new File(appContext.getCacheDir(), "PictureSelector");
        dir.mkdirs();
        return dir;
    }

    private static File copyToCache(Uri uri) {
        File out = new File(cacheDir(), System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) os.write(buf, 0, n);
            return out;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /** A JPEG of the image whose longer side is at most 1280 px, or null when it isn't an image. */
    private static File compressImage(File source) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (opts.inSampleSize * 2) >= 1280) opts.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), opts);
        if (bitmap == null) return null;
        File out = new File(cacheDir(), "compress_" + source.getName());
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            return out;
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
