/*
 * Follows each kind of book into its reader. A text chapter is opened from the catalogue and then
 * advanced to the next one. An audio book's chapters are registered with ShadowMediaPlayer so the
 * player can start. A video book plays its first chapter's file. A PDF book downloads its chapter
 * file into the cache. read() keeps tapping the go-read button until the started intent carries
 * the chapters.
 */
package com.elveza.book;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.elveza.book.bean.SongInfo;
import com.elveza.commonlib.TestServer;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** U3: reading, listening to or watching a book by its format, from its details or its catalogue. */
@RunWith(RobolectricTestRunner.class)
public class ReadTest {

    @Before
    public void setUp() {
        TestServer.startWithAuth();
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void aChapterOpenedFromTheCatalogueIsTheOneShown() {
        // as the details page of bk1 (a text book) opens it
        CatalogueActivity catalogue = Robolectric.buildActivity(CatalogueActivity.class, new Intent().putExtra("id", "bk1")
                .putExtra("type", 0).putExtra("bookname", "黔西北民间故事").putExtra("number", 3)).setup().get();
        RecyclerView list = catalogue.findViewById(R.id.recyclerView);
        // Waits for the three chapters, then taps index 1, the second, which the reader must show.
        TestServer.waitFor(() -> BookKit.rows(list).size() == 3);
        BookKit.tapRow(list, 1);
        TxtReadActivity reader = BookKit.next(catalogue, TxtReadActivity.class);
        TestServer.waitFor(() -> BookKit.text(reader, R.id.chapter_tv).equals("第二章 火把节的来历"));
        assertTrue(BookKit.text(reader, R.id.content_tv).startsWith("火把节起源于"));

        // The next button moves from the second chapter to the third.
        BookKit.click(reader.findViewById(R.id.next_tv));
        TestServer.waitFor(() -> BookKit.text(reader, R.id.chapter_tv).equals("第三章 山歌对唱"));
    }

    @Test
    public void anAudioBookPlaysItsChaptersFromTheDetails() {
        // Type 2 is passed for this audio book, and the button label shows the listening prompt.
        EBookDetailsActivity details = EBookDetailsActivityTest.open("bk3", 2);
        assertEquals("开始收听", BookKit.text(details, R.id.go_read_tv));
        Intent intent = read(details);
        ArrayList<SongInfo> songs = intent.getParcelableArrayListExtra("songInfos");
        assertEquals(2, songs.size());
        // ShadowMediaPlayer needs media info for each data source it plays; each song gets a 1000
        // ms duration and no preparation delay.
        for (SongInfo song : songs) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getSongUrl()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        AudioReadActivity player = Robolectric.buildActivity(AudioReadActivity.class, intent).setup().get();
        // Waits until the play button shows the pause label, meaning the first song has started.
        TestServer.waitFor(() -> BookKit.text(player, R.id.play_tv).equals("暂停"));
        assertEquals("第一首 太阳出来喜洋洋", BookKit.text(player, R.id.chapter_tv));
        BookKit.click(player.findViewById(R.id.next_tv));
        // BookKit.click idles the looper, so the chapter title has already changed when this
        // assertion runs.
        assertEquals("第二首 月亮粑粑", BookKit.text(player, R.id.chapter_tv));
    }

    @Test
    public void aVideoBookPlaysItsFirstChapter() {
        EBookDetailsActivity details = EBookDetailsActivityTest.open("bk5", 3);
        Intent intent = read(details);
        assertEquals(VideoReadActivity.class.getName(), intent.getComponent().getClassName());
        VideoReadActivity video = Robolectric.buildActivity(VideoReadActivity.class, intent).setup().get();
        NiceVideoPlayer player = video.findViewById(R.id.player);
        TestServer.waitFor(player::isPlaying);
        // The player's URL must end with the first chapter's seeded file.
        assertTrue(player.getUrl().endsWith("files/seed/book5_1.mp4"));
        assertEquals("第1课 执笔与坐姿", BookKit.text(video, R.id.chapter_tv));
    }

    /** The pages are drawn by the device's PDF renderer, which Robolectric lacks: the test stops at the file. */
    @Test
    public void aPdfBookFetchesItsChapterFile() throws Exception {
        EBookDetailsActivity details = EBookDetailsActivityTest.open("bk2", -1);
        PDFReadActivity pdf = Robolectric.buildActivity(PDFReadActivity.class, read(details)).setup().get();
        assertEquals("卷一 山川", BookKit.text(pdf, R.id.chapter_tv));
        File file = new File(pdf.getCacheDir(), "book_ch21.pdf");
        // Waits until the file exists and ends with the PDF end marker, so a partly written file
        // does not count. ISO-8859-1 maps each byte to one char, so binary content can be matched
        // as text.
        TestServer.waitFor(() -> file.exists() && new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").endsWith("%%EOF\n"));
        // "/Count 3" is the PDF page-tree count, which checks that the three-page chapter was
        // saved.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").contains("/Count 3"));
    }

    /** Taps "go read" until the book's chapters are in (what the reader opens with). */
    private static Intent read(EBookDetailsActivity details) {
        // The array lets the polling lambda hand the accepted intent back out.
        Intent[] opened = new Intent[1];
        TestServer.waitFor(() -> {
            // An early tap may come before the chapters are in, so each try taps again.
            BookKit.click(details.findViewById(R.id.go_read_tv));
            // getNextStartedActivity takes one intent off the shadow's queue, so each try reads a
            // newly started intent or null.
            Intent intent = opened[0] = shadowOf(details).getNextStartedActivity();
            ArrayList<SongInfo> songs = intent == null ? null : intent.getParcelableArrayListExtra("songInfos");
            // An intent is accepted once it has an "id" extra or a non-empty songInfos list;
            // otherwise waitFor idles and tries again.
            return intent != null && (intent.getStringExtra("id") != null || songs != null && !songs.isEmpty());
        });
        return opened[0];
    }
}
