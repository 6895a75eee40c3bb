// Stand-in for EasyPhotos (com.huantansheng.easyphotos): opens the system picker (ACTION_GET_CONTENT
// for the filtered type) from a headless fragment, copies each chosen item into the app's cache and
// gives SelectCallback the Photo list and those file paths on the main thread. Cancelling calls
// nothing. Capture and the puzzle/clean menus belong to the library's own album screen: the camera
// is a device, so they have no effect here.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class AlbumBuilder {
    private final Activity activity;
    private String type = "image/*";

    /**
     * The isShowCamera and imageEngine arguments are dropped here, whereas the library's own album
     * uses them for its camera entry and for loading thumbnails.
     */
    AlbumBuilder(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        this.activity = activity;
    }

    public AlbumBuilder filter(String type) {
        this.type = type;
        return this;
    }

    public AlbumBuilder setCapture(String capture) {
        return this;
    }

    public AlbumBuilder setPuzzleMenu(boolean show) {
        return this;
    }

    public AlbumBuilder setCleanMenu(boolean show) {
        return this;
    }

    public void start(SelectCallback callback) {
        PickFragment f = new PickFragment();
        f.callback = callback;
        f.type = type;
        activity.getFragmentManager().beginTransaction().add(f, "EasyPhotos").commitAllowingStateLoss();
    }

    /** Headless fragment owning one pick. */
    public static class PickFragment extends Fragment {
        SelectCallback callback;
        String type;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) return;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(type);
            startActivityForResult(Intent.createChooser(intent, null), 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback == null || activity == null || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return;
            Uri uri = data.getData();
            String path = copyToCache(activity, uri);
            if (path == null) return;
            ArrayList<Photo> photos = new ArrayList<>();
            photos.add(new Photo(uri, path, activity.getContentResolver().getType(uri)));
            ArrayList<String> paths = new ArrayList<>();
            paths.add(path);
            // There is always exactly one photo and isOriginal is always false here, because the
            // picker is opened without multiple selection and has no original-image choice.
            callback.onResult(photos, paths, false);
        }

        private static String copyToCache(Activity activity, Uri uri) {
            String name = "photo";
            try (Cursor c = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (c != null && c.moveToFirst() && c.getString(0) != null) name = c.getString(0);
            } catch (RuntimeException ignored) {
            }
            File dir = new File(activity.getCacheDir(), "easyphotos");
            dir.mkdirs();
            File out = new File(dir, name);
            try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
                return out.getPath();
            } catch (Exception e) {
                return null;
            }
        }
    }
}
