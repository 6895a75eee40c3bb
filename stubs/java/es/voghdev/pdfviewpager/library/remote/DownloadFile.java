// Stand-in for PdfViewPager (es.voghdev.pdfviewpager): download callbacks used by RemotePDFViewPager (delivered on the main thread).
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {
    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
