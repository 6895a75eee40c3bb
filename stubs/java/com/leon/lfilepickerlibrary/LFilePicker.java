// Stand-in for LFilePicker (com.leon.lfilepickerlibrary): hands the choice to the system document
// picker and returns it to the caller's onActivityResult(requestCode) like the library's own
// screen: folder mode (withChooseMode(false)) puts the folder's file path in extra "path"; file
// mode puts the chosen files, copied to the app's cache, in extra "paths".
package com.leon.lfilepickerlibrary;

import android.app.Activity;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.database.Cursor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class LFilePicker {
    private Activity activity;
    private int requestCode;
    private boolean chooseMode = true;
    private boolean multiMode = true;

    public LFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public LFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public LFilePicker withChooseMode(boolean chooseFile) {
        this.chooseMode = chooseFile;
        return this;
    }

    public LFilePicker withMutilyMode(boolean multi) {
        this.multiMode = multi;
        return this;
    }

    public void start() {
        PickFragment f = new PickFragment();
        Bundle args = new Bundle();
        args.putInt("requestCode", requestCode);
        args.putBoolean("chooseFile", chooseMode);
        args.putBoolean("multi", multiMode);
        f.setArguments(args);
        activity.getFragmentManager().beginTransaction().add(f, "LFilePicker").commitAllowingStateLoss();
    }

    /** Headless fragment that runs the system picker and forwards the result to its activity. */
    public static class PickFragment extends Fragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) return;
            Intent intent;
            if (getArguments().getBoolean("chooseFile")) {
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
                        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getArguments().getBoolean("multi"));
            } else {
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            }
            startActivityForResult(intent, 1);
        }

        @Override
        public void onActivityResult(int request, int resultCode, Intent data) {
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            Intent result = new Intent();
            boolean ok = resultCode == Activity.RESULT_OK && data != null;
            if (ok && !getArguments().getBoolean("chooseFile")) {
                String path = treePath(data.getData());
                ok = path != null;
                result.putExtra("path", path);
            } else if (ok) {
                ArrayList<Uri> uris = new ArrayList<>();
                if (data.getClipData() != null) {
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) uris.add(data.getClipData().getItemAt(i).getUri());
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                ArrayList<String> paths = new ArrayList<>();
                for (Uri uri : uris) {
                    String p = copyToCache(activity, uri);
                    if (p != null) paths.add(p);
                }
                ok = !paths.isEmpty();
                result.putStringArrayListExtra("paths", paths);
            }
            try {
                PendingIntent pi = activity.createPendingResult(getArguments().getInt("requestCode"), result,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                pi.send(ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
            } catch (PendingIntent.CanceledException ignored) {
            }
        }

        /** Maps a tree picked in the external-storage provider ("primary:Download") to its file path. */
        private static String treePath(Uri tree) {
            if (tree == null || !"com.android.externalstorage.documents".equals(tree.getAuthority())) return null;
            String id = DocumentsContract.getTreeDocumentId(tree);
            int colon = id.indexOf(':');
            if (colon < 0) return null;
            String volume = id.substring(0, colon);
            File root = "primary".equalsIgnoreCase(volume) ? Environment.getExternalStorageDirectory() : new File("/storage/" + volume);
            return new File(root, id.substring(colon + 1)).getPath();
        }

        private static String copyToCache(Activity activity, Uri uri) {
            String name = "file";
            try (Cursor c = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (c != null && c.moveToFirst() && c.getString(0) != null) name = c.getString(0);
            } catch (RuntimeException ignored) {
            }
            File dir = new File(activity.getCacheDir(), "lfilepicker");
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
