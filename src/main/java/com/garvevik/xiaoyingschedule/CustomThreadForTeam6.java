/*
 * Holds background work and helpers for a document list: one thread asks
 * GlobeMethodForSQLiteOpenHelper whether any downloading documents are stored, another sends a
 * search GET request to the document service and hands the Gson-parsed DocumentJsonFormat to a
 * DocumentFolderCallback. Static converters then split such a result into file and folder Document
 * lists, and only the file list is classified. The remaining static helpers work on plain names
 * and numbers: mapping a file's extension to a coarse media category, formatting byte counts, and
 * splitting extensions off file names. Both threads call their callback on the worker thread
 * itself, so UI work done there must be posted to the main thread.
 */
package com.garvevik.xiaoyingschedule;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.garvevik.xiaoyingschedule.entity.Document;
import com.garvevik.xiaoyingschedule.globe.DocumentJsonFormat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CustomThreadForTeam6 {

    /**
     * Receives one search result per run; the argument is null when the request returned a status
     * other than 200, threw an exception or timed out.
     */
    public interface DocumentFolderCallback {
        void getResult(DocumentJsonFormat documentFileJson);
    }

    /**
     * Checks off the main thread whether the local database holds any downloading documents, and
     * reports the answer once through CheckCallback.
     */
    public static class CheckMultiDownloadThread extends Thread {
        public interface CheckCallback {
            void checkDownloadResult(boolean canUse);
        }

        Context context;
        CheckCallback callback;

        public CheckMultiDownloadThread(Context context, CheckCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void run() {
            // The database query runs here so it stays off the UI thread; a null list and an empty
            // list both lead to canUse being false, any non-empty list to true.
            List<com.garvevik.xiaoyingschedule.entity.Document> documents = GlobeMethodForSQLiteOpenHelper.queryAllDocumentsOfDownloading(context);
            boolean canUse;
            if (documents != null && documents.size() != 0) {
                canUse = true;
            } else {
                canUse = false;
            }
            Log.d("CustomThreadForTeam6", "documents:  " + documents);
            if (documents != null)
                Log.d("CustomThreadForTeam6", "documents.size:" + documents.size());
            // The callback is invoked on this worker thread, not the main thread; with a null
            // callback the check still runs and only logs.
            if (callback != null)
                callback.checkDownloadResult(canUse);

        }
    }

    /**
     * Runs one document search request per start(); with the constructor that takes no callback,
     * setCallback must be called before start(), because run() returns early without contacting
     * the server when callback is null.
     */
    public static class SearchForFileName extends Thread {

        private String token;
        private String key;
        private int pageIndex;
        private int pageSize;
        private int page;
        private int ordertype;
        private int isasc;
        private URL url;
        private String urlString;
        private DocumentFolderCallback callback;

        public SearchForFileName(String token, String key, int pageIndex, int pageSize, int page, int ordertype, int isasc, DocumentFolderCallback callback) {
            this.token = token;
            this.key = key;
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
            this.page = page;
            this.ordertype = ordertype;
            this.isasc = isasc;
            this.callback = callback;
        }

        public SearchForFileName(String token, String key, int pageIndex, int pageSize, int page, int ordertype, int isasc) {
            this.token = token;
            this.key = key;
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
            this.page = page;
            this.ordertype = ordertype;
            this.isasc = isasc;
        }

        /**
         * Needed before start() when the constructor without a callback was used.
         */
        public void setCallback(DocumentFolderCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // A null or empty token ends the run with only a log line, and the callback is not
            // invoked in that case.
            if (token != null && !TextUtils.isEmpty(token)) {
                // Every value is URL-encoded below, so key must not be null; the isasc value is
                // sent under the parameter name isdesc.
                Map<String, String> params = new HashMap<>();
                params.put("token", token);
                params.put("key", key);
                params.put("pageIndex", pageIndex + "");
                params.put("pageSize", pageSize + "");
                params.put("ordertype", ordertype + "");
                params.put("isdesc", isasc + "");
                if (callback == null) {
                    Log.d("DocSearch", "回调接口未设置");
                    return;
                }
                urlString = "https://docs-service.example/api/psndoc/searchall";
                // Builds address?name=value&name=value; HashMap gives no fixed parameter order.
                // With key "a b" the pair becomes key=a+b, since URLEncoder encodes a space as a
                // plus sign.
                StringBuilder sb = new StringBuilder(urlString + "?");
                if (params != null && !params.isEmpty()) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        try {
                            sb.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // A separator follows every pair, and the extra one after the last pair is
                        // removed right after the loop.
                        sb.append("&");
                    }
                    sb.deleteCharAt(sb.length() - 1);
                    // 查询串中含有token，日志中只记录地址
                    Log.d("DocSearch", urlString);
                    DocumentJsonFormat resultJson = null;
                    HttpURLConnection connection = null;
                    try {
                        url = new URL(sb.toString());
                        System.out.println("url:" + urlString);
                        connection = (HttpURLConnection) url.openConnection();
                        connection.setRequestMethod("GET");
                        // Connecting and reading each wait at most 5000 ms; a timeout surfaces as
                        // an exception caught below, which leaves resultJson null.
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        connection.connect();
                        int code = connection.getResponseCode();
                        // Only status 200 is read and parsed; any other status keeps resultJson
                        // null while the callback is still invoked.
                        if (code == 200) {
                            Log.d("DocSearch", "根据文件夹id查看该文件夹包含的文档成功");
                            InputStream is = connection.getInputStream();
                            ByteArrayOutputStream os = new ByteArrayOutputStream();
                            // Copies the body in 1024-byte chunks until read returns -1; the inner
                            // finally closes the stream even when a read throws.
                            byte[] b = new byte[1024];
                            int len = 0;

                            try {
                                while ((len = is.read(b)) != -1) {
                                    os.write(b, 0, len);
                                }
                            } finally {
                                is.close();
                            }
                            os.close();
                            // The collected bytes are decoded with the platform default charset.
                            String result = new String(os.toByteArray());
                            Log.d("DocSearch", "服务器返回数据 result:" + result);
                            // Malformed JSON makes Gson throw, which the outer catch turns into a
                            // null result for the callback.
                            resultJson = json2JsonArray(result);

                        } else {
                            Log.d("DocSearch", "搜索文件夹失败");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("DocSearch", "异常原因" + e.toString());
                    } finally {
                        // Disconnecting in finally releases the connection on success, on an error
                        // status and on an exception alike.
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                    // Runs on this worker thread after the connection is released, with either the
                    // parsed object or null.
                    callback.getResult(resultJson);
                }
            } else {
                Log.d("DocSearch", "不含有有效token搜索终止");
            }
        }

        /**
         * Maps the response body onto DocumentJsonFormat fields by name with Gson; an empty string
         * yields null and invalid JSON throws JsonSyntaxException.
         */
        public DocumentJsonFormat json2JsonArray(String json) {
            Gson gson = new Gson();
            gson.fromJson(json, DocumentJsonFormat.class);

            return gson.fromJson(json, DocumentJsonFormat.class);
        }
    }

    /**
     * Keeps only entries whose Type is not 0, the non-folders, and copies each into a new Document
     * in the order of Data, including Catalog and DocType. json and json.Data must be non-null
     * because both are dereferenced, so a null search result cannot be passed straight in; an
     * empty Data list gives an empty list.
     */
    public static List<Document> DocumentJson2FileDocument(DocumentJsonFormat json) {
        List<Document> documents = new ArrayList<>();
        for (DocumentJsonFormat.DataBean documentFileData : json.Data) {
            if (documentFileData.Type != 0) {//只转换非文件夹
                Document document = new Document();
                document.setId(documentFileData.Id);
                document.setName(documentFileData.Name);
                document.setUrl(documentFileData.Url);
                document.setType(documentFileData.Type);
                document.setCreateTime(documentFileData.CreateTime);
                document.setDepartmentId(documentFileData.DepartmentId);
                document.setSize(documentFileData.Size);
                document.setCreator(documentFileData.Creator);
                document.setThumbnailUrl(documentFileData.ThumbnailUrl);
                document.setDepartmentName(documentFileData.DepartmentName);
                document.setCatalog(documentFileData.Catalog);
                document.setDocType(documentFileData.DocType);
                // Classification runs after all fields are copied, so it sees the complete
                // Document before it is added to the list.
                classify(document);
                documents.add(document);
            }
        }

        return documents;

    }

    /**
     * Thin wrapper so the conversion code calls a local name while the work is done by
     * GlobeMethodForSQLiteOpenHelper.classify on the same Document object.
     */
    private static void classify(Document document) {
        GlobeMethodForSQLiteOpenHelper.classify(document);
    }

    /**
     * Counterpart of DocumentJson2FileDocument for Type 0 entries, the folders: the shared fields
     * are copied the same way, but Catalog and DocType stay unset and no classification runs. The
     * same non-null rule holds for json and json.Data.
     */
    public static List<Document> DocumentJson2FolderDocument(DocumentJsonFormat json) {
        List<Document> documents = new ArrayList<>();
        for (DocumentJsonFormat.DataBean documentFileData : json.Data) {
            if (documentFileData.Type == 0) {//只需要文件夹转换
                Document document = new Document();
                document.setId(documentFileData.Id);
                document.setName(documentFileData.Name);
                document.setUrl(documentFileData.Url);
                document.setType(documentFileData.Type);
                document.setCreateTime(documentFileData.CreateTime);
                document.setDepartmentId(documentFileData.DepartmentId);
                document.setSize(documentFileData.Size);
                document.setCreator(documentFileData.Creator);
                document.setThumbnailUrl(documentFileData.ThumbnailUrl);
                document.setDepartmentName(documentFileData.DepartmentName);
                documents.add(document);
            }
        }

        return documents;

    }

    /**
     * 在传入的文件全名后追加 .jpg 后缀
     */
    public static String updateSuffix(String fileSuffixName) {
        // Plain string concatenation: "report.pdf" becomes "report.pdf.jpg", so an existing
        // extension is kept rather than replaced, and null becomes "null.jpg".
        return fileSuffixName + ".jpg";
    }

    /**
     * 根据传入的文件生成类型：1 图片，2 视频，3 其他；文件不存在时返回 -1
     */
    public static int determineType(File downLoadFile) {
        // Stays -1 only when the file does not exist; every existing file ends as 1, 2 or 3 after
        // the second switch.
        int fileType = -1;
        if (downLoadFile.exists()) {
            // The text after the last dot, lowercased, is taken as the extension; a name without a
            // dot has lastIndexOf -1, so the whole name is used, e.g. "README" gives "readme",
            // which no case matches.
            String showName = downLoadFile.getName()
                    .substring(
                            downLoadFile.getName().lastIndexOf(".") + 1,
                            downLoadFile.getName().length()).toLowerCase();


            // The first pass gives each known extension its own code and leaves -1 for an unknown
            // one; for example "Clip.MP4" yields "mp4" and code 33.
            switch (showName) {
                case "bmp":
                    fileType = 1;
                    break;
                case "jpg":
                    fileType = 2;
                    break;
                case "jpeg":
                    fileType = 3;
                    break;
                case "tiff":
                    fileType = 4;
                    break;
                case "pcx":
                    fileType = 5;
                    break;
                case "tga":
                    fileType = 6;
                    break;
                case "exif":
                    fileType = 7;
                    break;
                case "fpx":
                    fileType = 8;
                    break;
                case "svg":
                    fileType = 9;
                    break;
                case "psd":
                    fileType = 10;
                    break;
                case "cdr":
                    fileType = 11;
                    break;
                case "pcd":
                    fileType = 12;
                    break;
                case "dxf":
                    fileType = 13;
                    break;
                case "ufo":
                    fileType = 14;
                    break;
                case "eps":
                    fileType = 15;
                    break;
                case "ai":
                    fileType = 16;
                    break;
                case "raw":
                    fileType = 17;
                    break;

                case "avi":
                    fileType = 23;
                    break;
                case "mov":
                    fileType = 24;
                    break;
                case "mlv":
                    fileType = 18;
                    break;
                case "mpg":
                    fileType = 21;
                    break;
                case "mpe":
                    fileType = 19;
                    break;
                case "mpeg":
                    fileType = 20;
                    break;
                case "dat":
                    fileType = 22;
                    break;
                case "asf":
                    fileType = 25;
                    break;
                case "navi":
                    fileType = 26;
                    break;
                case "3gp":
                    fileType = 27;
                    break;
                case "mkv":
                    fileType = 28;
                    break;
                case "flv":
                    fileType = 29;
                    break;
                case "f4v":
                    fileType = 30;
                    break;
                case "rmvb":
                    fileType = 31;
                    break;
                case "webm":
                    fileType = 32;
                    break;
                case "mp4":
                    fileType = 33;
                    break;
                case "wav":
                    fileType = 34;
                    break;
                case "mp3":
                    fileType = 35;
                    break;
                case "ogg":
                    fileType = 36;
                    break;
                case "ape":
                    fileType = 37;
                    break;
                case "cda":
                    fileType = 38;
                    break;
                case "au":
                    fileType = 39;
                    break;
                case "aac":
                    fileType = 40;
                    break;
                case "aiff":
                    fileType = 41;
                    break;
                case "mid":
                    fileType = 42;
                    break;
                case "wma":
                    fileType = 43;
                    break;
                case "ra":
                    fileType = 44;
                    break;
                case "ram":
                    fileType = 45;
                    break;
                case "vqf":
                    fileType = 46;
                    break;
                case "oggvorbis":
                    fileType = 47;
                    break;
                case "amr":
                    fileType = 48;
                    break;
                case "gif":
                    fileType = 49;
                    break;
                case "wmv":
                    fileType = 50;
                    break;
                case "png":
                    fileType = 0;
                    break;
                default:
                    break;
            }

            // 将细分类型归并为大类
            switch (fileType) {
                // Codes 0 to 17 plus 49, i.e. png, the listed image formats and gif, fold into 1.
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 49:
                    fileType = 1;
                    break;
                // Codes 18 to 33 plus 50, the listed video formats with wmv, fold into 2, so code
                // 33 from "mp4" returns 2.
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 50:
                    fileType = 2;
                    break;
                // Audio codes 34 to 48 fold into 3, the same value the default branch gives to -1
                // from an unknown extension, so audio and unrecognised files both return 3.
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                case 47:
                case 48:
                    fileType = 3;
                    break;
                default:
                    fileType = 3;
                    break;
            }
        }

        return fileType;
    }


    /**
     * Uses binary steps of 1024 and picks the largest unit the value reaches, with two decimals in
     * the device locale: 1536 gives "1.50 KB", 1048576 gives "1.00 MB" and 1023 gives "1023 B".
     * Zero and negative values take the byte branch.
     */
    public static String convertBitFormat(long bitDocument) {
        long oneK = 1024;
        long oneM = 1024 * oneK;
        long oneG = 1024 * oneM;
        String convertSize = "";
        if (bitDocument >= oneG) {
            // The float cast keeps the fraction that long division would drop, e.g. 1.5 rather
            // than 1.
            float temp = (float) bitDocument / oneG;
            convertSize = String.format(Locale.getDefault(), "%1$.2f GB", temp);
        } else if (bitDocument >= oneM) {
            float temp = (float) bitDocument / oneM;
            convertSize = String.format(Locale.getDefault(), "%1$.2f MB", temp);
        } else if (bitDocument >= oneK) {
            float temp = (float) bitDocument / oneK;
            convertSize = String.format(Locale.getDefault(), "%1$.2f KB", temp);
        } else {
            convertSize = String.format(Locale.getDefault(), "%d B", bitDocument);
        }
        return convertSize;
    }

    /**
     * Long division truncates toward zero, so 1536 gives 1 and 1023 gives 0.
     */
    public static long convertBitToKB(long bitDocument) {
        long oneK = 1024;
        return bitDocument / oneK;
    }

    /**
     * java获取文件扩展名的方法
     */
    public static String getExtensionName(String filename) {
        // Null and empty input are returned unchanged instead of an empty extension.
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            Log.v("exten", "dot:" + dot);
            // The dot must exist and not be the last character: "a.tar.gz" gives "gz", while "a."
            // and "noext" give the empty string.
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
            //文件无后缀名时返回空串
            else {
                return "";
            }
        }
        return filename;
    }

    /**
     * Java去除文件名后缀
     */
    public static String getFileNameNoEx(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            // Cuts at the last dot, so "a.tar.gz" gives "a.tar", "a." gives "a" and ".hidden"
            // gives the empty string; a name without a dot comes back unchanged, as do null and
            // empty input.
            if ((dot > -1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

}
