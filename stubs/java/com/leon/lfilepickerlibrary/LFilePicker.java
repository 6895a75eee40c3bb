// Stand-in for LFilePicker (com.leon.lfilepickerlibrary): its picker screen, started for the caller's
// requestCode like the library's own, hands the choice to the system document picker and returns it
// to the caller's onActivityResult(requestCode): folder mode (withChooseMode(false)) puts the folder's file path in extra "path"; file
// mode puts the chosen files, copied to the app's cache, in extra "paths".
package com.leon.lfilepickerlibrary;

import android.app.Activity;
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
        Intent intent = new Intent(activity, PickActivity.class).putExtra("chooseFile", chooseMode).putExtra("multi", multiMode);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The picker screen: runs the system picker and answers its caller with the chosen folder or files. */
    public static class PickActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) return;
            Intent intent;
            if (getIntent().getBooleanExtra("chooseFile", true)) {
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
                        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra("multi", true));
            } else {
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            }
            startActivityForResult(intent, 1);
        }

        @Override
        protected void onActivityResult(int request, int resultCode, Intent data) {
            Activity activity = this;
            Intent result = new Intent();
            boolean ok = resultCode == Activity.RESULT_OK && data != null;
            if (ok && !getIntent().getBooleanExtra("chooseFile", true)) {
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
                // Items that fail to copy are left out, and if none copy the caller gets
                // RESULT_CANCELED although the extras still carry the empty list.
                ok = !paths.isEmpty();
                result.putStringArrayListExtra("paths", paths);
            }
            setResult(ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
            finish();
        }

        /** Maps a tree picked in the external-storage provider ("primary:Download") to its file path. */
        private static String treePath(Uri tree) {
            // A tree from any other provider gives null, so the caller gets RESULT_CANCELED and no
            // path, while the library's own browser always hands back a file path.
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
            // Files that share a display name are written to the same cache file, so their paths
            // end up equal and name only the last copy.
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
