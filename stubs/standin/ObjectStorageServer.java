// Stand-in for the object-storage service behind Uploader (which can't be had here): a small
// server on loopback that keeps in memory what is put into its buckets. PUT /bucket/key stores the
// object and answers its MD5 as ETag, as the client checks it; a bucket it wasn't given answers the
// service's NoSuchBucket error. Files of 5 MB and more come as a multipart upload: POST ?uploads
// starts one and answers its id, PUT ?partNumber=N&uploadId=... keeps a part, and POST ?uploadId=...
// joins the parts in the order the request lists them into the object.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ObjectStorageServer {

    private final HttpServer server;
    private final Map<String, Map<String, byte[]>> buckets = new ConcurrentHashMap<>();
    /** The parts of each multipart upload in progress, by upload id and part number. */
    private final Map<String, Map<Integer, byte[]>> uploads = new ConcurrentHashMap<>();

    public ObjectStorageServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void createBucket(String name) {
        buckets.putIfAbsent(name, new ConcurrentHashMap<>());
    }

    public byte[] getObject(String bucket, String key) {
        Map<String, byte[]> objects = buckets.get(bucket);
        return objects == null ? null : objects.get(key);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int slash = path.indexOf('/', 1);
        // The bucket is always the first path segment; S3 also takes it from the host name in
        // virtual-hosted style, which this server doesn't read.
        String bucket = slash < 0 ? path.substring(1) : path.substring(1, slash);
        String key = slash < 0 ? "" : path.substring(slash + 1);
        byte[] body = readAll(exchange.getRequestBody());
        if ("STREAMING-AWS4-HMAC-SHA256-PAYLOAD".equals(exchange.getRequestHeaders().getFirst("x-amz-content-sha256"))) {
            // Chunk signatures are dropped unchecked and no Authorization header is looked at,
            // whereas S3 verifies the Signature Version 4 signature and answers
            // SignatureDoesNotMatch on a mismatch.
            body = decodeChunks(body);
        }
        Map<String, byte[]> objects = buckets.get(bucket);
        if (objects == null) {
            error(exchange, 404, "NoSuchBucket", "The specified bucket does not exist");
            return;
        }
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], nameValue.length > 1 ? nameValue[1] : "");
        }
        String method = exchange.getRequestMethod();
        String uploadId = query.get("uploadId");
        if ("POST".equals(method) && query.containsKey("uploads") && !key.isEmpty()) {
            uploadId = UUID.randomUUID().toString();
            uploads.put(uploadId, new ConcurrentHashMap<>());
            xml(exchange, 200, "<InitiateMultipartUploadResult><Bucket>" + bucket + "</Bucket><Key>" + key
                    + "</Key><UploadId>" + uploadId + "</UploadId></InitiateMultipartUploadResult>");
            return;
        }
        if ("POST".equals(method) && uploadId != null && uploads.containsKey(uploadId)) {
            Map<Integer, byte[]> parts = uploads.remove(uploadId);
            ByteArrayOutputStream joined = new ByteArrayOutputStream();
            // Only the part numbers are read, in the order listed; S3 also checks each listed
            // part's ETag and requires ascending numbers, answering InvalidPart or
            // InvalidPartOrder otherwise.
            Matcher part = Pattern.compile("<PartNumber>(\\d+)</PartNumber>").matcher(new String(body, StandardCharsets.UTF_8));
            while (part.find()) {
                joined.write(parts.get(Integer.parseInt(part.group(1))));
            }
            byte[] object = joined.toByteArray();
            objects.put(key, object);
            // S3 gives a multipart object an ETag made from the parts' digests with a part-count
            // suffix, not the MD5 of the whole object as here.
            xml(exchange, 200, "<CompleteMultipartUploadResult><Bucket>" + bucket + "</Bucket><Key>" + key
                    + "</Key><ETag>\"" + md5Hex(object) + "\"</ETag></CompleteMultipartUploadResult>");
            return;
        }
        if (!"PUT".equals(method) || key.isEmpty()) {
            error(exchange, 405, "MethodNotAllowed", "Only objects can be put");
            return;
        }
        if (uploadId != null) {
            uploads.get(uploadId).put(Integer.parseInt(query.get("partNumber")), body);
        } else {
            objects.put(key, body);
        }
        exchange.getResponseHeaders().add("ETag", "\"" + md5Hex(body) + "\"");
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }

    /** Undoes the signed chunk framing: "size-in-hex;chunk-signature=...\r\n" data "\r\n", ending with size 0. */
    private static byte[] decodeChunks(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        while (pos < body.length) {
            int lineEnd = indexOf(body, pos);
            String header = new String(body, pos, lineEnd - pos, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";")[0].trim(), 16);
            if (size == 0) break;
            out.write(body, lineEnd + 2, size);
            pos = lineEnd + 2 + size + 2;
        }
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, int from) {
        for (int i = from; i < data.length - 1; i++) {
            if (data[i] == '\r' && data[i + 1] == '\n') return i;
        }
        return data.length;
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        xml(exchange, status, "<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>standin</RequestId></Error>");
    }

    private static void xml(HttpExchange exchange, int status, String document) throws IOException {
        byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + document).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/xml");
        exchange.sendResponseHeaders(status, xml.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(xml);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static String md5Hex(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
