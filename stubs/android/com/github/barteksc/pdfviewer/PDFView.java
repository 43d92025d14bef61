// Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc:android-pdf-viewer), which is not served: only the
// members the app calls. It shows the document's pages, drawn by android.graphics.pdf.PdfRenderer, in a
// RecyclerView: vertical, or horizontal with swipeHorizontal; pageSnap/pageFling snap one page at a time;
// autoSpacing fits each page to the view.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PDFView extends FrameLayout {

    private final RecyclerView pages;
    private final TextView message;
    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new RecyclerView(context);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setVisibility(GONE);
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        close();
    }

    private void close() {
        try {
            if (renderer != null) {
                renderer.close();
            }
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (IOException e) {
            Log.w("PDFView", e);
        }
        renderer = null;
        descriptor = null;
    }

    private void show(File file, boolean horizontal, boolean snap, boolean fitPage) {
        close();
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
        } catch (IOException | RuntimeException | LinkageError e) {
            // e.g. under Robolectric, which has no native PDF renderer
            Log.w("PDFView", "Cannot open the document", e);
            close();
            message.setText("The PDF document cannot be shown here.");
            message.setVisibility(VISIBLE);
            return;
        }
        message.setVisibility(GONE);
        pages.setLayoutManager(new LinearLayoutManager(getContext(),
                horizontal ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
        if (snap && pages.getOnFlingListener() == null) {
            new PagerSnapHelper().attachToRecyclerView(pages);
        }
        pages.setAdapter(new PageAdapter(renderer, fitPage));
    }

    /** Collects the display options, then load() reads the document (off the main thread) and shows it. */
    public class Configurator {
        private final InputStream stream;
        private boolean swipeHorizontal;
        private boolean pageSnap;
        private boolean autoSpacing;
        private boolean pageFling;

        Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator pageSnap(boolean pageSnap) {
            this.pageSnap = pageSnap;
            return this;
        }

        public Configurator autoSpacing(boolean autoSpacing) {
            this.autoSpacing = autoSpacing;
            return this;
        }

        public Configurator pageFling(boolean pageFling) {
            this.pageFling = pageFling;
            return this;
        }

        public void load() {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try {
                    File file = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
                    file.deleteOnExit();
                    try (InputStream in = stream; OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // pageSnap and pageFling both just attach one PagerSnapHelper here. In the
                    // library, pageFling makes a fling move one page and pageSnap snaps pages to
                    // the screen edge, each on its own.
                    main.post(() -> show(file, swipeHorizontal, pageSnap || pageFling, autoSpacing));
                } catch (IOException e) {
                    Log.w("PDFView", "Cannot read the document", e);
                }
            }, "PDFView-load").start();
        }
    }

    /** One ImageView a page, drawn when it comes into view. */
    private static final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final PdfRenderer renderer;
        private final boolean fitPage;

        PageAdapter(PdfRenderer renderer, boolean fitPage) {
            this.renderer = renderer;
            this.fitPage = fitPage;
        }

        @Override
        public int getItemCount() {
            return renderer.getPageCount();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    fitPage ? RecyclerView.LayoutParams.MATCH_PARENT : RecyclerView.LayoutParams.WRAP_CONTENT));
            image.setAdjustViewBounds(!fitPage);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView image = (ImageView) holder.itemView;
            // Every page is drawn once at display width with no zoom, whereas the library's
            // PDFView lets the user zoom in and out.
            int width = Math.max(image.getResources().getDisplayMetrics().widthPixels, 1);
            try (PdfRenderer.Page page = renderer.openPage(position)) {
                int height = Math.max(1, width * page.getHeight() / Math.max(page.getWidth(), 1));
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                image.setImageBitmap(bitmap);
            } catch (RuntimeException | LinkageError e) {
                Log.w("PDFView", "Cannot draw page " + position, e);
            }
        }
    }
}
