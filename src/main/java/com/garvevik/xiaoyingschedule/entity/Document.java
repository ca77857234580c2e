/*
 * Describes one file or folder in a document store and starts or stops its transfer. Besides
 * metadata such as name, url, size, creator, department and catalog, it keeps transfer state
 * (status, speed strings, byte totals) and optional folder links to a parent folder, child folders
 * and child documents. startUpload and startDownload put this object into an Intent under the
 * extra key "document" and start DocumentUploadService or DocumentDownloadService. The pause and
 * cancel calls look up the service instance in the ServiceManager singleton and forward to it.
 * When the object is serialized, its non-transient fields and every linked document are written
 * with it.
 */
package com.garvevik.xiaoyingschedule.entity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;

import com.garvevik.xiaoyingschedule.ServiceManager;
import com.garvevik.xiaoyingschedule.customclass.SQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.downloader.DownloadFileInterface;
import com.garvevik.xiaoyingschedule.service.DocumentDownloadService;
import com.garvevik.xiaoyingschedule.service.DocumentUploadService;
import com.garvevik.xiaoyingschedule.uploader.UploadFileInterface;

import java.io.Serializable;
import java.util.List;

public class Document implements Serializable, UploadFileInterface,
        DownloadFileInterface {
    /**
     * IMAGE, VIDEO and FILE give the values 1, 2 and 3 for the type field. Because type starts at
     * -1, an object from a constructor that does not set it, such as the no-argument one, matches
     * none of them.
     */
    public static final int IMAGE = 1;
    public static final int VIDEO = 2;
    public static final int FILE = 3;
    /**
     * The fixed serialVersionUID lets Java serialization match written and read classes across
     * compatible field changes. Altering it makes documents serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String url;
    private String thumbnailUrl;
    /**
     * Marked transient, so Java serialization skips the Drawable. A Document read back from
     * serialized form has a null thumbnail, and only thumbnailUrl is left to locate the image.
     */
    private transient Drawable thumbnail;
    private int categoryNumber;
    // type 1代表image 2代表vedio
    private int type = -1;

    private int imageIndex;

    /**
     * startDownload sets status to SQLiteOpenHelper.DOWNLOADING. Apart from that, only the
     * constructors that take a status and setStatus write it.
     */
    private int status;
    // 以下是下载和上传过程中用到的字段
    private String downloadingSpeed = "";

    private String uploadingSpeed = "";

    // 被下载的总字节数
    private long downloadedTotalBytes;

    // 被上传的总字节数
    private long uploadedTotalBytes;

    private String createTime = "";
    private long size;
    private String creator = "";
    private String departmentId = "";
    private String departmentName = "";
    private String catalog = "";
    /**
     * docType is separate from type. Among the constructors only the last one sets it, so it
     * otherwise stays -1 until setDocType is called.
     */
    private int docType = -1;
    private String parentId = "";
    /**
     * parentFolder, childFolders and childDocuments form a folder tree through object references,
     * separate from the parentId string. Only the constructor that takes these lists and their
     * setters fill them, and nothing keeps parentId in step with them.
     */
    private Document parentFolder;
    private List<Document> childFolders;
    private List<Document> childDocuments;
    /**
     * uploaderID is the only protected field, so it is the one a subclass can reach directly. It
     * starts as the string "-1".
     */
    protected String uploaderID="-1";
    private int _id;
    private int module;

    private String filePath = "";
    private String uploadPath = "";
    private String category = "";

    /**
     * Sets the int _id but not the String id, which stays null. createTime and departmentName keep
     * their empty-string defaults.
     */
    public Document(int _id, String name, String url, int type, long size,
                    String creator, String thumbnailUrl, String departmentId,
                    String parentId, String catalog, int status, int module,
                    String filePath, String uploadPath) {
        super();
        this._id = _id;
        this.name = name;
        this.url = url;
        this.type = type;
        this.size = size;
        this.creator = creator;
        this.thumbnailUrl = thumbnailUrl;
        this.departmentId = departmentId;
        this.parentId = parentId;
        this.catalog = catalog;
        this.status = status;
        this.module = module;
        this.filePath = filePath;
        this.uploadPath = uploadPath;
    }

    public Document() {
    }

    public Document(String id, String name, String url, int type, long size,
                    String thumbnailUrl, String catalog, int status) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.type = type;
        this.size = size;
        this.thumbnailUrl = thumbnailUrl;
        this.catalog = catalog;
        this.status = status;
    }

    public Document(String id, String name, String url, int type, long size,
                    String thumbnailUrl, String catalog, String uploadPath, int status) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.type = type;
        this.size = size;
        this.thumbnailUrl = thumbnailUrl;
        this.catalog = catalog;
        this.uploadPath = uploadPath;
        this.status = status;
    }

    /**
     * The DepartmentName parameter is stored in the departmentName field. url stays null and size
     * stays 0.
     */
    public Document(String id, String name, int type, String createTime,
                    String creator, String departmentId, String DepartmentName,
                    String catalog) {
        super();
        this.id = id;
        this.name = name;
        this.type = type;
        this.createTime = createTime;
        this.creator = creator;
        this.departmentId = departmentId;
        this.departmentName = DepartmentName;
        this.catalog = catalog;
    }

    public Document(String id, String name, int type, String createTime,
                    String creator, String departmentId, String DepartmentName,
                    Document parentFolder, List<Document> childFolders,
                    List<Document> childDocuments) {
        super();
        this.id = id;
        this.name = name;
        this.type = type;
        this.createTime = createTime;
        this.creator = creator;
        this.departmentId = departmentId;
        this.departmentName = DepartmentName;
        this.parentFolder = parentFolder;
        this.childFolders = childFolders;
        this.childDocuments = childDocuments;
    }

    public Document(String id, String name, String departmentId) {
        super();
        this.id = id;
        this.name = name;
        this.departmentId = departmentId;
    }

    /**
     * Fills both metadata and transfer fields in one call, but _id stays 0 and docType stays -1.
     */
    public Document(String id, String name, String url, int type,
                    String createTime, long size, String creator,
                    String thumbnailUrl, String departmentId,
                    String DepartmentName, String parentId, String catalog,
                    int status, int module, String filePath, String uploadPath) {
        super();
        this.id = id;
        this.name = name;
        this.url = url;
        this.type = type;
        this.createTime = createTime;
        this.size = size;
        this.creator = creator;
        this.thumbnailUrl = thumbnailUrl;
        this.departmentId = departmentId;
        this.departmentName = DepartmentName;
        this.parentId = parentId;
        this.catalog = catalog;
        this.status = status;
        this.module = module;
        this.filePath = filePath;
        this.uploadPath = uploadPath;
    }

    public Document(String id, String name, String url, int type,
                    String createTime, long size, String creator,
                    String thumbnailUrl, String departmentId,
                    String DepartmentName, String catalog, int docType) {
        super();
        this.id = id;
        this.name = name;
        this.url = url;
        this.type = type;
        this.createTime = createTime;
        this.size = size;
        this.creator = creator;
        this.thumbnailUrl = thumbnailUrl;
        this.departmentId = departmentId;
        this.departmentName = DepartmentName;
        this.catalog = catalog;
        this.docType = docType;
    }

    public   String getUploaderID() {
        return uploaderID;
    }


    public void setUploaderID(String uploaderID) {
        this.uploaderID = uploaderID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public Drawable getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Drawable thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getCategoryNumber() {
        return categoryNumber;
    }

    public void setCategoryNumber(int categoryNumber) {
        this.categoryNumber = categoryNumber;
    }

    public String getDownloadingSpeed() {
        return downloadingSpeed;
    }

    public void setDownloadingSpeed(String downloadingSpeed) {
        this.downloadingSpeed = downloadingSpeed;
    }

    public String getUploadingSpeed() {
        return uploadingSpeed;
    }

    public void setUploadingSpeed(String uploadingSpeed) {
        this.uploadingSpeed = uploadingSpeed;
    }

    public int getDocType() {
        return docType;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String DepartmentName) {
        this.departmentName = DepartmentName;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public Document getParentFolder() {
        return parentFolder;
    }

    public void setParentFolder(Document parentFolder) {
        this.parentFolder = parentFolder;
    }

    public List<Document> getChildFolders() {
        return childFolders;
    }

    public void setChildFolders(List<Document> childFolders) {
        this.childFolders = childFolders;
    }

    public List<Document> getChildDocuments() {
        return childDocuments;
    }

    public void setChildDocuments(List<Document> childDocuments) {
        this.childDocuments = childDocuments;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public void setImageIndex(int imageIndex) {
        this.imageIndex = imageIndex;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getDownloadedTotalBytes() {
        return downloadedTotalBytes;
    }

    /**
     * A long total, so byte counts beyond the int range fit. Within this class it changes only
     * through this setter.
     */
    public void setDownloadedTotalBytes(long downloadedTotalBytes) {
        this.downloadedTotalBytes = downloadedTotalBytes;
    }

    public long getUploadedTotalBytes() {
        return uploadedTotalBytes;
    }

    public void setUploadedTotalBytes(long uploadedTotalBytes) {
        this.uploadedTotalBytes = uploadedTotalBytes;
    }

    /**
     * Starts DocumentUploadService with this document stored under the extra key "document", and
     * reading it back needs that same key. startService returns at once, so the upload runs in the
     * service and not within this call.
     */
    @Override
    public void startUpload(Context context,String useToken,Handler handler) {
        Intent sendDocServiceIntent = new Intent(context,
                DocumentUploadService.class);
        sendDocServiceIntent.putExtra("document", this);
        context.startService(sendDocServiceIntent);
    }

    /**
     * Cancels through the service instance that ServiceManager returns. cancel() takes no
     * argument, so the call does not name this particular document. If the lookup returns null,
     * nothing happens.
     */
    @Override
    public void cancleUpload() {
        DocumentUploadService uploadService = (DocumentUploadService) ServiceManager
                .getInstance().getService(DocumentUploadService.class);
        if (null != uploadService) {
            uploadService.cancel();
        }
    }

    /**
     * Sets status to SQLiteOpenHelper.DOWNLOADING before attaching this object to the Intent, so
     * the attached document already carries the downloading status. It then starts
     * DocumentDownloadService, which does its work after this call has returned.
     */
    @Override
    public void startDownload(Context context) {
        // marks the document as downloading
        status = SQLiteOpenHelper.DOWNLOADING;
        Intent intent = new Intent(context, DocumentDownloadService.class);
        intent.putExtra("document", this);
        // Logs with an empty tag. Because Document does not override toString, the message ends
        // with the class name and hash code rather than any field values.
        Log.d("", "^%%$!@#@#$@#$存入处文件代码:  " + this);
        context.startService(intent);
    }

    public void pauseDownload() {
        DocumentDownloadService downloadService = (DocumentDownloadService) ServiceManager
                .getInstance().getService(DocumentDownloadService.class);
        if (null != downloadService) {
            downloadService.pause();
        }
    }

    /**
     * Uses the same lookup as pauseDownload but forwards to cancel(). It does not change status,
     * so a document started by startDownload still reads DOWNLOADING afterwards.
     */
    @Override
    public void cancelDownload() {
        DocumentDownloadService downloadService = (DocumentDownloadService) ServiceManager
                .getInstance().getService(DocumentDownloadService.class);
        if (null != downloadService) {
            downloadService.cancel();
        }
    }
}
