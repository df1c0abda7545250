/*
 * Keeps typed references to a screen's loading layout, progress bar, PDFView, frame container and
 * title bar. The constructor forwards the binding arguments to ViewDataBinding and stores each
 * widget once.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.quatator.library.base.LoadingLayout;
import com.quatator.library.view.WebviewTitleView;

public abstract class PdfBaseBinding extends ViewDataBinding {
    public final LoadingLayout loadingLayout;
    public final ProgressBar progressBar;
    public final PDFView pdfView;
    public final FrameLayout container;
    public final WebviewTitleView titleView;

    /**
     * Order matters here: PdfBinding passes slots 3, 2, 5, 4 and 1 to fill these fields in turn.
     */
    public PdfBaseBinding(Object obj, View view, int i, LoadingLayout loadingLayout, ProgressBar progressBar, PDFView pDFView, FrameLayout frameLayout, WebviewTitleView webviewTitleView) {
        super(obj, view, i);
        this.loadingLayout = loadingLayout;
        this.progressBar = progressBar;
        this.pdfView = pDFView;
        this.container = frameLayout;
        this.titleView = webviewTitleView;
    }
}
