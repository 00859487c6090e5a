/*
 * Launches the camera once, saves the bitmap it returns as a JPEG in a cache directory, and
 * finishes with the file path under "cameraPath". onCreate starts the capture and onActivityResult
 * handles it; the activity finishes after every result, with RESULT_OK only when the file was
 * written.
 */
package com.torsatec.gasoline.model.takepicture;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照: 用相机拍一张照片, 存成文件, 以 "cameraPath" 返回文件路径
 */
public class TakePicOtherActivity extends Activity {

    private static final int REQUEST_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity skips the launch, so a capture already running is not started
        // twice.
        if (savedInstanceState != null) {
            return;
        }
        try {
            // With no EXTRA_OUTPUT the camera returns only a small bitmap in the "data" extra,
            // which is what onActivityResult reads.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            // External cache is preferred, with getCacheDir as the fallback when it is
            // unavailable; the timestamp keeps each name distinct.
            File file = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                    "camera_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                setResult(RESULT_OK, new Intent().putExtra("cameraPath", file.getAbsolutePath()));
            } catch (IOException e) {
                // No result is set on a write failure, so the caller gets the default canceled
                // result.
                Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }
}
