/*
 * Works in two stages. First, initData finds the chapter's SongInfo by id, and download copies its
 * URL to a file in the cache directory on a background thread. Then open, back on the UI thread,
 * builds a PdfRenderer over that file and shows page 0. After that, the renderer and page fields
 * hold the reading position, prev and next step through pages via show, and onDestroy closes the
 * renderer.
 */
package com.elveza.book;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elveza.book.bean.SongInfo;
import com.elveza.commonlib.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Reads a PDF book: fetches the chapter "id"'s file (its URL is in the book's "songInfos") and
 * shows it a page at a time with the device's PDF renderer; "bookname" is the title.
 */
public class PDFReadActivity extends BaseActivity {
    @BindView(R.id.chapter_tv)
    TextView chapterTv;
    @BindView(R.id.page_img)
    ImageView pageImg;
    @BindView(R.id.page_tv)
    TextView pageTv;
    private PdfRenderer renderer;
    private int page;

    @Override
    public int getLayoutId() {
        return R.layout.book_pdf_read;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle(getIntent().getStringExtra("bookname"));
        ArrayList<SongInfo> songInfos = getIntent().getParcelableArrayListExtra("songInfos");
        String id = getIntent().getStringExtra("id");
        if (songInfos != null) {
            for (SongInfo song : songInfos) {
                // The chapter's file URL comes only from the matching SongInfo; with no match
                // nothing is downloaded and the page stays blank.
                if (song.getSongId().equals(id)) {
                    chapterTv.setText(song.getSongName());
                    download(song.getSongUrl(), new File(getCacheDir(), "book_" + id + ".pdf"));
                }
            }
        }
    }

    private void download(String url, File file) {
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                // Copies in 8 KB chunks until read reports the end of the stream with -1.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                // Views may only be changed on the UI thread, so opening and the failure toast are
                // both posted back to it.
                runOnUiThread(() -> open(file));
            } catch (IOException e) {
                runOnUiThread(() -> showToast("文件下载失败"));
            }
        }).start();
    }

    private void open(File file) {
        try {
            renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            show(0);
        } catch (IOException | RuntimeException e) {
            showToast("文件无法打开");
        }
    }

    private void show(int index) {
        page = index;
        PdfRenderer.Page pdfPage = renderer.openPage(index);
        // Rendered at twice the page's size in points; for example, a 612x792 page becomes a
        // 1224x1584 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(pdfPage.getWidth() * 2, pdfPage.getHeight() * 2, Bitmap.Config.ARGB_8888);
        // PdfRenderer draws no background, so the bitmap is filled white first or blank areas
        // would be transparent.
        bitmap.eraseColor(Color.WHITE);
        pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        // The page is closed before the next show call, since PdfRenderer allows only one open
        // page at a time.
        pdfPage.close();
        pageImg.setImageBitmap(bitmap);
        pageTv.setText((index + 1) + "/" + renderer.getPageCount());
    }

    @OnClick({R.id.prev_tv, R.id.next_tv})
    public void onViewClicked(View view) {
        // renderer stays null until download and open succeed, so taps made earlier do nothing.
        if (renderer == null) {
            return;
        }
        int to = page + (view.getId() == R.id.next_tv ? 1 : -1);
        if (to < 0 || to >= renderer.getPageCount()) {
            showToast(to < 0 ? "已经是第一页" : "已经是最后一页");
        } else {
            show(to);
        }
    }

    @Override
    protected void onDestroy() {
        if (renderer != null) {
            renderer.close();
        }
        super.onDestroy();
    }
}
