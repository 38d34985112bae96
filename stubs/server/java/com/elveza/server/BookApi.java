// Part of the stand-in of the app's web API (see ApiServer): the e-book mall (books, their
// chapters, the users' bookcases) from the store's books, chapters and bookcases, and the chapters'
// seed files: a PDF of three pages for a .pdf path and a second of tone for a .wav path.
package com.elveza.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import static com.elveza.server.ApiServer.route;
import static com.elveza.server.ApiServer.store;
import static com.elveza.server.Store.str;

public class BookApi {
    private static final String B = "/api/bookinfo/v1/";

    static void register() {
        route(B + "app-appBookIndex", req -> {
            JsonObject answer = new JsonObject();
            answer.add("bookList", mall(req, o -> o.has("banner")));
            answer.add("goodBook", mall(req, o -> o.has("good")));
            return answer;
        });
        route(B + "app-appBookList", req -> ListHandler.page(store().where("books", o -> matches(o, req)), req, "datas"));
        route(B + "app-appLikeBookList", req -> {
            JsonObject book = book(req.str("bookId"));
            return ListHandler.page(store().where("books", o -> !o.equals(book) && str(o, "bookType").equals(str(book, "bookType"))), req, "datas");
        });
        route(B + "app-appBookInfo", BookApi::info);
        route(B + "app-appChapterList", req -> ListHandler.page(store().where("chapters", o -> req.str("bookId").equals(str(o, "bookId"))), req, "datas"));
        route(B + "app-appChapterInfo", req -> {
            JsonObject chapter = store().byId("chapters", req.str("id"));
            if (chapter == null) {
                throw new ApiServer.ApiError(0, "章节不存在");
            }
            chapter.addProperty("browseNo", chapter.get("browseNo").getAsInt() + 1);
            return chapter;
        });
        route(B + "app-addBookcase", BookApi::addBookcase);
        route(B + "app-myBookcase", req -> {
            String userId = str(req.user(), "id");
            List<JsonObject> books = new ArrayList<>();
            store().where("bookcases", o -> userId.equals(str(o, "userId"))).forEach(o -> books.add(store().byId("books", str(o, "bookId"))));
            Collections.reverse(books);
            return ListHandler.page(books, req, "datas");
        });
    }

    /** The mall's banner or good books, each with its id as bookId. */
    private static JsonArray mall(Req req, Predicate<JsonObject> which) {
        JsonArray books = store().views(store().where("books", which), req.userOrNull());
        books.forEach(o -> o.getAsJsonObject().addProperty("bookId", str(o.getAsJsonObject(), "id")));
        return books;
    }

    /** {keyword (name or author), bookType (0 any), isGood, isRecommend}. */
    private static boolean matches(JsonObject book, Req req) {
        String keyword = req.str("keyword");
        int type = req.integer("bookType", 0);
        return (str(book, "bookName").contains(keyword) || str(book, "author").contains(keyword))
                && (type == 0 || type == book.get("bookType").getAsInt())
                && (req.integer("isGood", 0) == 0 || book.has("good"))
                && (req.integer("isRecommend", 0) == 0 || book.has("recommend"));
    }

    private static JsonObject book(String id) throws ApiServer.ApiError {
        JsonObject book = store().byId("books", id);
        if (book == null) {
            throw new ApiServer.ApiError(0, "图书不存在");
        }
        return book;
    }

    /**
     * The book read once more, with its chapter count, its reviews' mean stars (the seed's when
     * none), its review count and whether it is in the user's bookcase.
     */
    private static Object info(Req req) throws ApiServer.ApiError {
        JsonObject book = book(req.str("id"));
        String id = str(book, "id");
        book.addProperty("browseNo", book.get("browseNo").getAsInt() + 1);
        JsonObject user = req.userOrNull();
        JsonObject view = store().view(book, user);
        view.addProperty("chapterNo", store().where("chapters", o -> id.equals(str(o, "bookId"))).size());
        List<JsonObject> reviews = store().where("comments", o -> id.equals(str(o, "objectId")) && !str(o, "orderId").isEmpty());
        if (!reviews.isEmpty()) {
            view.addProperty("star", reviews.stream().mapToInt(o -> o.get("stars").getAsInt()).average().getAsDouble());
        }
        view.addProperty("commentNo", reviews.size());
        view.addProperty("isMyBookcase", user != null && inBookcase(str(user, "id"), id) ? 1 : 0);
        return view;
    }

    private static boolean inBookcase(String userId, String bookId) {
        return !store().where("bookcases", o -> userId.equals(str(o, "userId")) && bookId.equals(str(o, "bookId"))).isEmpty();
    }

    /** Puts the book in the user's bookcase once; a book already there is not added again. */
    private static Object addBookcase(Req req) throws ApiServer.ApiError {
        String userId = str(req.user(), "id");
        String bookId = str(book(req.str("bookId")), "id");
        if (inBookcase(userId, bookId)) {
            req.msg = "已加入";
            return false;
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", userId);
        entry.addProperty("bookId", bookId);
        store().add("bookcases", entry);
        req.msg = "加入书架成功";
        return true;
    }

    /** A seed chapter's file for the path: a PDF (.pdf) or WAV (.wav) made from it; null for others. */
    static byte[] media(String path) {
        if (path.endsWith(".pdf")) {
            return pdf(path);
        }
        if (path.endsWith(".wav")) {
            return wav(path);
        }
        return null;
    }

    private static byte[] pdf(String path) {
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            kids.append(4 + i * 2).append(" 0 R ");
        }
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count 3 >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < 3; i++) {
            String text = "BT /F1 18 Tf 40 760 Td (" + path.replaceAll("[()\\\\]", "") + " - page " + (i + 1) + ") Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + i * 2) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        offsets.forEach(o -> pdf.append(String.format("%010d 00000 n \n", o)));
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** One second of an 8 kHz, 8-bit mono tone whose pitch comes from the path. */
    private static byte[] wav(String path) {
        int rate = 8000;
        double pitch = 220 + (path.hashCode() & 0xff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('R'); out.write('I'); out.write('F'); out.write('F');
        int32(out, 36 + rate);
        for (char c : "WAVEfmt ".toCharArray()) {
            out.write(c);
        }
        int32(out, 16);
        out.write(1); out.write(0); out.write(1); out.write(0);
        int32(out, rate);
        int32(out, rate);
        out.write(1); out.write(0); out.write(8); out.write(0);
        for (char c : "data".toCharArray()) {
            out.write(c);
        }
        int32(out, rate);
        for (int i = 0; i < rate; i++) {
            out.write((int) (128 + 60 * Math.sin(2 * Math.PI * pitch * i / rate)));
        }
        return out.toByteArray();
    }

    private static void int32(ByteArrayOutputStream out, int v) {
        for (int i = 0; i < 4; i++) {
            out.write(v >> (8 * i) & 0xff);
        }
    }
}
