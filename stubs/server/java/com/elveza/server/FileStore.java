// Part of the stand-in of the app's web API (see ApiServer): the files under the image URL
// (/files/...). Uploads are kept in a temporary folder; any other path (the seed data's pictures)
// is answered with a generated solid-colour PNG, its colour taken from the path (a seed chapter's
// .pdf or .wav file is made by BookApi).
package com.elveza.server;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import javax.imageio.ImageIO;

public class FileStore {
    private static Path dir;

    /** Keeps the bytes and answers their relative path. */
    static synchronized String save(String fileName, byte[] bytes) {
        try {
            if (dir == null) {
                dir = Files.createTempDirectory("api-files");
            }
            int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
            String path = "upload/" + UUID.randomUUID().toString().replace("-", "") + (dot < 0 ? "" : fileName.substring(dot));
            Files.createDirectories(dir.resolve("upload"));
            Files.write(dir.resolve(path), bytes);
            return path;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void serve(HttpExchange ex, String path) throws IOException {
        path = path.replaceFirst("^/+", "");
        Path file = dir == null || path.contains("..") ? null : dir.resolve(path);
        if (file != null && Files.isRegularFile(file)) {
            String type = URLConnection.guessContentTypeFromName(path);
            ApiServer.send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
            return;
        }
        byte[] media = BookApi.media(path);
        if (media != null) {
            ApiServer.send(ex, 200, path.endsWith(".pdf") ? "application/pdf" : "audio/wav", media);
            return;
        }
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = (path.hashCode() & 0x7f7f7f) + 0x404040;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ApiServer.send(ex, 200, "image/png", png.toByteArray());
    }
}
