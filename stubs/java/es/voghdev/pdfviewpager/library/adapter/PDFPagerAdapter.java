// Stand-in for PdfViewPager (es.voghdev.pdfviewpager): PagerAdapter rendering each PDF page to a bitmap with android.graphics.pdf.PdfRenderer; the path may be absolute, a file name in the cache dir, or an asset name.
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PDFPagerAdapter extends PagerAdapter {
    private static final float RENDER_QUALITY = 2f;
    private final Context context;
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    private int pageCount;

    public PDFPagerAdapter(Context context, String pdfPath) {
        this.context = context;
        try {
            descriptor = ParcelFileDescriptor.open(resolve(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            pageCount = renderer.getPageCount();
        } catch (IOException | RuntimeException | LinkageError e) {
            // LinkageError: a host without PdfRenderer's native side (Robolectric) shows no pages.
            close();
        }
    }

    private File resolve(String path) throws IOException {
        File file = new File(path);
        if (file.isAbsolute() && file.exists()) return file;
        File cached = new File(context.getCacheDir(), path);
        if (cached.exists()) return cached;
        try (InputStream in = context.getAssets().open(path); OutputStream out = new FileOutputStream(cached)) {
            byte[] buffer = new byte[16 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
        }
        return cached;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page is a plain ImageView with no zoom in this stub, while the library's adapter
        // attaches pinch-zoom to every page view.
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (renderer != null) {
            synchronized (this) {
                PdfRenderer.Page page = renderer.openPage(position);
                Bitmap bitmap = Bitmap.createBitmap((int) (page.getWidth() * RENDER_QUALITY),
                        (int) (page.getHeight() * RENDER_QUALITY), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                image.setImageBitmap(bitmap);
            }
        }
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView image = (ImageView) object;
        container.removeView(image);
        Drawable drawable = image.getDrawable();
        image.setImageDrawable(null);
        if (drawable instanceof BitmapDrawable) ((BitmapDrawable) drawable).getBitmap().recycle();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void close() {
        try {
            if (renderer != null) renderer.close();
            if (descriptor != null) descriptor.close();
        } catch (IOException | RuntimeException ignored) {
        }
        renderer = null;
        descriptor = null;
    }
}
