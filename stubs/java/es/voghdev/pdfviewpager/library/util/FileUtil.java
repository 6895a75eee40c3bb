// Stand-in for PdfViewPager (es.voghdev.pdfviewpager): file-name helper; the name is what RemotePDFViewPager saves under in the cache dir.
package es.voghdev.pdfviewpager.library.util;

public final class FileUtil {
    /** "https://host/a/b/file.pdf?x=1" -> "file.pdf". */
    public static String extractFileNameFromURL(String url) {
        if (url == null) return null;
        String name = url;
        int cut = name.indexOf('?');
        if (cut >= 0) name = name.substring(0, cut);
        cut = name.indexOf('#');
        if (cut >= 0) name = name.substring(0, cut);
        return name.substring(name.lastIndexOf('/') + 1);
    }
}
