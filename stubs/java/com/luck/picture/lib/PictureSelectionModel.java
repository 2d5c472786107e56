// Stand-in for PictureSelector 2.x's PictureSelectionModel (not served): options of one pick, started with forResult.
package com.luck.picture.lib;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private final int mimeType;
    private final boolean camera;
    private int maxSelectNum = 9;
    private boolean compress;

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    /** The system picker keeps its own look, so the theme is not applied. */
    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** Cropping is left to the caller: no cropper ships with the system picker. */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    /**
     * This and the drag and crop-frame options below do nothing here, while PictureSelector loads
     * thumbnails with the given engine and shows its own crop screen.
     */
    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean isDragFrame) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    /** Results are always copied into the app's own storage (LocalMedia.getAndroidQToPath). */
    public PictureSelectionModel isAndroidQTransform(boolean transform) {
        return this;
    }

    public void forResult(int requestCode) {
        PictureSelector.compress = compress;
        Intent intent;
        if (camera) {
            boolean video = mimeType == PictureMimeType.ofVideo();
            intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_" + System.currentTimeMillis());
            PictureSelector.cameraUri = selector.activity.getContentResolver().insert(
                    video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (PictureSelector.cameraUri != null) intent.putExtra(MediaStore.EXTRA_OUTPUT, PictureSelector.cameraUri);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(PictureMimeType.mimeFilter(mimeType));
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // maxSelectNum only switches multiple choice on or off, so the system picker does not
            // cap the count at it, unlike PictureSelector's own picker.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        }
        if (selector.fragment != null) selector.fragment.startActivityForResult(intent, requestCode);
        else selector.activity.startActivityForResult(intent, requestCode);
    }
}
