// Stand-in for the verification server (which can't be had here), a small server on loopback that
// answers from the data it is given: the verify config per verify token, the card record per
// request id of an NFC read, the OCR of each card side, and it keeps the tracking reports
// and image uploads it receives. What it doesn't know gets an error code.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class VerifyServer {

    public static final int CODE_UNKNOWN_TOKEN = 1001;
    public static final int CODE_UNKNOWN_REQ_ID = 2001;
    public static final int CODE_UPLOAD_REFUSED = 3001;
    public static final int CODE_NOT_RECOGNIZED = 4001;

    private final HttpServer server;
    private final Map<String, JSONObject> configs = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> cards = new ConcurrentHashMap<>();
    private final Map<String, String> verifyIds = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> ocr = new ConcurrentHashMap<>();
    public final List<JSONObject> reports = new CopyOnWriteArrayList<>();
    public final List<JSONObject> uploads = new CopyOnWriteArrayList<>();

    public VerifyServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The verify config handed out for a verify token. */
    public void putConfig(String verifyToken, JSONObject verifyConfig) {
        configs.put(verifyToken, verifyConfig);
    }

    /** The card read under a request id, and the verify id the server gives that verification. */
    public void putCard(String reqId, String verifyId, JSONObject idcardAuthInfo) {
        cards.put(reqId, idcardAuthInfo);
        verifyIds.put(reqId, verifyId);
    }

    /** What the OCR of a card side's photo reads (image type 0 front, 1 back), with the card's token. */
    public void putOcr(int imageType, String idCardToken, JSONObject ocrInfo) throws Exception {
        ocr.put(String.valueOf(imageType), new JSONObject().put("idCardToken", idCardToken).put("ocrInfo", ocrInfo));
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject reply;
        try {
            JSONObject body = new JSONObject(new String(ObjectStorageServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            reply = answer(exchange.getRequestURI().getPath(), body);
        } catch (Exception e) {
            reply = error(400, "bad request: " + e.getMessage());
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(String path, JSONObject body) throws Exception {
        switch (path) {
            case "/f/queryVerifyConfig": {
                JSONObject config = configs.get(body.optString("verifyToken"));
                return config == null ? error(CODE_UNKNOWN_TOKEN, "verifyToken无效") : ok(config);
            }
            case "/f/securityQueryAllAuthInfo": {
                String reqId = body.optString("serverVerifyId");
                JSONObject card = cards.get(reqId);
                if (card == null) {
                    return error(CODE_UNKNOWN_REQ_ID, "未查询到证件信息")
                            .put("data", new JSONObject().put("verifyId", "").put("promptMsg", "未查询到证件信息"));
                }
                return ok(new JSONObject().put("idcardAuthInfo", card).put("verifyId", verifyIds.get(reqId)).put("promptMsg", ""));
            }
            case "/f/securityUploadIdcardImage": {
                String verifyId = body.optString("serverVerifyId");
                JSONObject data = new JSONObject().put("verifyId", verifyId);
                if (!verifyIds.containsValue(verifyId) || body.optString("idcardImage").isEmpty()) {
                    return error(CODE_UPLOAD_REFUSED, "核验失败").put("data", data.put("promptMsg", "证件照片无效，请重新读取"));
                }
                uploads.add(body);
                return ok(data.put("promptMsg", ""));
            }
            case "/f/idcardOcrRecognize": {
                JSONObject read = ocr.get(body.optString("idImageType"));
                if (read == null || body.optString("faceData").isEmpty()) {
                    return error(CODE_NOT_RECOGNIZED, "未识别到证件信息");
                }
                return ok(read);
            }
            case "/report/logs/card/ui":
                reports.add(body);
                return ok(new JSONObject());
            default:
                return null;
        }
    }

    private static JSONObject ok(JSONObject data) throws Exception {
        return new JSONObject().put("code", 0).put("msg", "").put("data", data);
    }

    private static JSONObject error(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
