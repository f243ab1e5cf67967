package com.draralin.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Uploads photos and documents to the blob storage account with a plain HTTPS PUT and returns the
 * blob's address. Callers run it off the main thread.
 */
public class ImageManager {

    public static final String STORAGE_HOST = "storage.blob.example";

    public static URI UploadImage(InputStream image, int imageLength, String imageName) throws IOException, URISyntaxException {
        return upload(image, imageLength, "/images/" + imageName + ".jpg", "image/jpeg");
    }

    public static URI UploadDocument(InputStream document, int length, String documentName) throws IOException, URISyntaxException {
        return upload(document, length, "/documents/" + documentName, "application/octet-stream");
    }

    /**
     * Sends exactly length bytes of the stream. Any status outside 2xx throws, so callers only
     * see a URI for a stored blob.
     */
    private static URI upload(InputStream in, int length, String path, String contentType) throws IOException, URISyntaxException {
        // The multi-argument constructor escapes spaces and other characters in the name.
        URI blob = new URI("https", STORAGE_HOST, path, null);
        HttpURLConnection connection = (HttpURLConnection) blob.toURL().openConnection();
        try {
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(length);
            connection.setRequestProperty("Content-Type", contentType);
            connection.setRequestProperty("x-ms-blob-type", "BlockBlob");
            OutputStream out = connection.getOutputStream();
            byte[] buffer = new byte[8192];
            int remaining = length;
            int read;
            while (remaining > 0 && (read = in.read(buffer, 0, Math.min(buffer.length, remaining))) != -1) {
                out.write(buffer, 0, read);
                remaining -= read;
            }
            out.close();
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new IOException("Blob upload failed: HTTP " + code);
            }
            return blob;
        } finally {
            connection.disconnect();
        }
    }
}
