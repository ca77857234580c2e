/*
 * Stores local app data in one SQLite file holding six tables, all created in onCreate at version
 * 1: departments, personnel, post categories, post jobs, documents and function modules. Callers
 * share one helper from getInstance. Each add, revise, delete or query method opens the writable
 * database on demand and maps entity getters to column names through ContentValues. The query
 * methods hand back open Cursors that the caller must close. Document rows carry a status code,
 * 1001–1004 for uploads and 2001–2004 for downloads, which the four queryAllDocumentsOf methods
 * use to split the transfer lists.
 */
package com.garvevik.xiaoyingschedule.customclass;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.entity.Department;
import com.garvevik.xiaoyingschedule.entity.Document;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.entity.Post;

public class SQLiteOpenHelper extends android.database.sqlite.SQLiteOpenHelper {
    private static final String TAG = "SQLiteOpenHelper";
    public static final String ARCHITECTURE_TABLE = "architectureTable";
    public static final String PERSONNEL_TABLE = "personnelTable";
    public static final String POST_CATEGORY_TABLE = "postTypeTable";
    public static final String POST_JOB_TABLE = "postJobTable";
    public static final String DOCUMENTS_TABLE = "documentTable";
    public static final String FUNCTION_MODULE = "functionModule";
    /**
     * Upload status codes written to documents.status. queryAllDocumentsOfUploading matches the
     * first three codes and queryAllDocumentsOfUploaded matches only UPLOADED.
     */
    public static final int UPLOADING = 1001;//上传中
    public static final int UPLOADPAUSE = 1002;//已暂停
    public static final int UPLOADFAILED = 1003;//已失败
    public static final int UPLOADED = 1004;//已上传
    /**
     * Download status codes work the same way. queryAllDocumentsOfDownloading takes 2001–2003 and
     * queryAllDocumentsOfDownloaded takes 2004.
     */
    public static final int DOWNLOADING = 2001;//下载中
    public static final int DOWNLOADPAUSE = 2002;//已暂停
    public static final int DOWNLOADFAILED = 2003;//已失败
    public static final int DOWNLOADED = 2004;//已下载
    /**
     * Filled lazily by getInstance and then returned to every caller.
     */
    private static SQLiteOpenHelper dao;//单例的dao，防止数据库对象被多次创建,这在使用数据库时都是要注意的
    private static final String DB_NAME = "HierarchicalData.db"; //数据库的名字
    /**
     * The framework helper runs onCreate only when the file does not exist yet. Raising this value
     * makes it run onUpgrade on the next open instead.
     */
    private static final int VERSION = 1;//数据库的版本号，版本号在大于1 的时候会调用onUpgrade 方法


    /**
     * Ignores its name, factory and version arguments and always opens DB_NAME at VERSION with the
     * default cursor factory. getInstance relies on this.
     */
    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DB_NAME, null, VERSION);
    }

    /**
     * Unlike the constructor above, passes every argument through, so the caller's name and
     * version decide which file opens.
     */
    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every table gets a local autoincrement _id plus a separate text id column. Most update
        // and delete methods match on id, while some document methods match on _id. The declared
        // type nvarchar2 contains "CHAR", so SQLite gives these columns TEXT affinity.
        db.execSQL("create table " + ARCHITECTURE_TABLE + " (_id integer primary key autoincrement," +
                "id nvarchar2," +
                "title nvarchar2," +
                "parentId nvarchar2," +
                "managerProfileId nvarchar2," +
                "orderID integer," +
                "ranks integer," +
                "maxRanks integer," +
                "nodeLevel integer," +
                "maxNodeLevel integer)");
        db.execSQL("create table " + PERSONNEL_TABLE + " (_id integer primary key autoincrement," +
                "id nvarchar2," +
                "employeeId nvarchar2," +
                "employeeNumber nvarchar2," +
                "employeeName nvarchar2," +
                "departmentId nvarchar2," +
                "departmentName nvarchar2," +
                "faceUrl nvarchar2," +
                "mobile nvarchar2," +
                "role nvarchar2," +
                "posts nvarchar2," +
                "majorPostName nvarchar2)");
        db.execSQL("create table " + POST_CATEGORY_TABLE + " (_id integer primary key autoincrement," +
                "id nvarchar2," +
                "name nvarchar2," +
                "count nvarchar2," +
                "jobs nvarchar2)");
        db.execSQL("create table " + POST_JOB_TABLE + " (_id integer primary key autoincrement," +
                "id nvarchar2," +
                "jobName nvarchar2," +
                "categoryId nvarchar2," +
                "categoryName nvarchar2, " +
                "description nvarchar2)");
        // status and module are integers. status holds the 1001–1004 and 2001–2004 codes above.
        db.execSQL("create table " + DOCUMENTS_TABLE + " (_id integer primary key autoincrement," +
                "id nvarchar2," +
                "name nvarchar2," +
                "url nvarchar2," +
                "type integer," +
                "createTime nvarchar2," +
                "size nvarchar2," +
                "creator nvarchar2," +
                "thumbnailUrl nvarchar2," +
                "departmentId nvarchar2," +
                "departmentName nvarchar2," +
                "parentId integer," +
                "catalog nvarchar2," +
                "status integer," +
                "module integer," +
                "filePath nvarchar2," +
                "uploadPath nvarchar2)");
        // Enable is stored as an integer because SQLite has no boolean type. addFunctionModule and
        // updateFunctionModule write it as 1 or 0.
        db.execSQL("create table " + FUNCTION_MODULE + " (_id integer primary key autoincrement," +
                "id nvarchar2," +
                "name nvarchar2," +
                "colorfulImage integer," +
                "greyImage integer," +
                "functionIndex integer," +
                "Enable integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only logs. No table is altered, so existing tables and rows stay as they are across
        // version changes.
        System.out.println("onUpgrade");
    }

    /**
     * Only the first call's context reaches the constructor. Later calls return the same helper
     * whatever context they pass.
     */
    public static final SQLiteOpenHelper getInstance(Context context) {
        if (dao == null) {
            synchronized (SQLiteOpenHelper.class) {
                if (dao == null) {
                    System.out.println("getInstance");
                    // The null name and the version 1 passed here are discarded by the
                    // four-argument constructor.
                    dao = new SQLiteOpenHelper(context, null, null, 1);
                }
            }
        }
        return dao;
    }

    /**
     * Counts rows rather than checking the schema. It returns true only when the table holds at
     * least one row. An empty table gives false, and a null or blank name gives false without
     * querying.
     */
    public boolean isExistTable(String tableName) {
        boolean exist = false;
        if (tableName != null) {
            if (tableName.trim().length() == 0) {
                return false;
            }

            // Table names cannot be bound as ? arguments, so the trimmed name is concatenated into
            // the SQL. A table that does not exist makes rawQuery throw.
            String sql = "select count(*) from " + tableName.trim();
            Cursor c = getWritableDatabase().rawQuery(sql, null);
            try {
                //这个cursor本身就是记录的指针，因此不可用foreach遍历或用索引记录数来遍历
                if (c.moveToNext() && c.getInt(0) > 0) {
                    System.out.println("isExistTable_c.getInt(0):" + c.getInt(0));
                    exist = true;
                }
            } finally {
                // Runs in finally so the cursor is released even if reading the count throws.
                c.close();
            }
        }

        return exist;
    }

    public void deleteTebleData(String tableName) {
        // Removes every row but keeps the table and its schema. The name is concatenated as given.
        getWritableDatabase().execSQL("delete from " + tableName);
    }

    /**
     * Returns the new row's _id, or -1 if the insert fails. maxRanks and maxNodeLevel are not
     * written here and stay NULL until reviseDepartment sets them.
     */
    public long addDepartment(Department department) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", department.getId());
        contentValues.put("title", department.getTitle());
        contentValues.put("parentId", department.getParentId());
        contentValues.put("managerProfileId", department.getManagerProfileId());
        contentValues.put("orderID", department.getOrderId());
        contentValues.put("ranks", department.getRank());
        contentValues.put("nodeLevel", department.getNodeLevel());
        return getWritableDatabase().insert(ARCHITECTURE_TABLE, null, contentValues);
    }

    public long reviseDepartment(Department department) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", department.getTitle());
        contentValues.put("parentId", department.getParentId());
        contentValues.put("managerProfileId", department.getManagerProfileId());
        contentValues.put("orderID", department.getOrderId());
        contentValues.put("ranks", department.getRank());
        contentValues.put("maxRanks", department.getMaxRank());
        contentValues.put("nodeLevel", department.getNodeLevel());
        contentValues.put("maxNodeLevel", department.getMaxNodeLevel());
        // Returns the number of rows changed. Every row whose text id matches is updated, and the
        // id column itself is never rewritten.
        return getWritableDatabase().update(ARCHITECTURE_TABLE, contentValues, "id=?", new String[]{department.getId()});
    }

    public long deleteOneDepartment(String id) {
        // Returns how many rows were deleted, which is 0 when no id matches.
        return getWritableDatabase().delete(ARCHITECTURE_TABLE, "id=?", new String[]{id});
    }

    public Cursor queryAllDepartments() {
        return getWritableDatabase().query(ARCHITECTURE_TABLE, null, null, null, null, null, null);
    }

    public Cursor queryDepartmentsCatalog() {
        return getWritableDatabase().query(ARCHITECTURE_TABLE, new String[]{"id", "title"}, null, null,
                null, null, null);
    }

    public Cursor queryDepartmentsForChoose() {
        return getWritableDatabase().query(ARCHITECTURE_TABLE, new String[]{"_id", "id", "title", "parentId", "ranks", "maxNodeLevel"}, null,
                null, null, null, null);
    }

    public Cursor queryCompany() {
        // Has no ORDER BY and a limit of "1", so it returns whichever single row SQLite scans
        // first.
        return getWritableDatabase().query(ARCHITECTURE_TABLE, new String[]{"id", "maxNodeLevel"}, null,
                null, null, null, null, "1");
    }

    public long addPersonnel(Personnel personnel) {
        ContentValues contentValues = new ContentValues();
        // The id column holds the profile id, not the employee id. deletePersonnel and
        // updatePersonnel match rows on this value.
        contentValues.put("id", personnel.getProfileId());
        contentValues.put("employeeId", personnel.getEmployeeId());
        contentValues.put("employeeNumber", personnel.getEmployeeNumber());
        contentValues.put("employeeName", personnel.getEmployeeName());
        contentValues.put("departmentId", personnel.getDepartmentId());
        contentValues.put("departmentName", personnel.getDepartmentName());
        contentValues.put("faceUrl", personnel.getFaceUrl());
        contentValues.put("mobile", personnel.getMobile());
        contentValues.put("role", personnel.getRole());
        contentValues.put("posts", personnel.getPost());
        contentValues.put("majorPostName", personnel.getMajorPostName());
        return getWritableDatabase().insert(PERSONNEL_TABLE, null, contentValues);
    }

    /**
     * Leaves the shared database open after the delete, since other callers use it.
     */
    public long deletePersonnel(String id) {
        SQLiteDatabase database = getWritableDatabase();
        return database.delete(PERSONNEL_TABLE, "id=?", new String[]{id});
    }

    /**
     * Matches on the profile id. Like deletePersonnel, it leaves the shared database open.
     */
    public long updatePersonnel(Personnel personnel) {
        SQLiteDatabase database = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("employeeId", personnel.getEmployeeId());
        contentValues.put("employeeNumber", personnel.getEmployeeNumber());
        contentValues.put("employeeName", personnel.getEmployeeName());
        contentValues.put("departmentId", personnel.getDepartmentId());
        contentValues.put("departmentName", personnel.getDepartmentName());
        contentValues.put("faceUrl", personnel.getFaceUrl());
        contentValues.put("mobile", personnel.getMobile());
        contentValues.put("role", personnel.getRole());
        contentValues.put("posts", personnel.getPost());
        contentValues.put("majorPostName", personnel.getMajorPostName());
        return database.update(PERSONNEL_TABLE, contentValues, "id=?", new String[]{personnel.getProfileId()});
    }

    public Cursor queryAllPersonnels() {
        return getWritableDatabase().query(PERSONNEL_TABLE, null, null, null, null, null, null);
    }

    public Cursor queryPersonnelsForChoose() {
        return getWritableDatabase().query(PERSONNEL_TABLE, new String[]{"_id", "id", "employeeName", "departmentId", "faceUrl", "majorPostName"}, null,
                null, null, null, null);
    }

    public long addPostCategory(Post post) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", post.getId());
        contentValues.put("name", post.getName());
        contentValues.put("count", post.getName());
        contentValues.put("jobs", post.getName());
        return getWritableDatabase().insert(POST_CATEGORY_TABLE, null, contentValues);
    }

    public Cursor deletePost(String name) {
        return null;
    }

    public Cursor revisePost(String name) {
        return null;
    }

    public Cursor queryPost(String name) {
        return null;
    }

    /**
     * Writes all sixteen data columns. The returned _id is the local key that reviseDocumentId,
     * reviseDocumentStatus and deleteDocument(int) later match on.
     */
    public long addDocument(Document document) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", document.getId());
        contentValues.put("name", document.getName());
        contentValues.put("url", document.getUrl());
        contentValues.put("type", document.getType());
        contentValues.put("createTime", document.getCreateTime());
        contentValues.put("size", document.getSize());
        contentValues.put("creator", document.getCreator());
        contentValues.put("thumbnailUrl", document.getThumbnailUrl());
        contentValues.put("departmentId", document.getDepartmentId());
        contentValues.put("departmentName", document.getDepartmentName());
        contentValues.put("parentId", document.getParentId());
        contentValues.put("catalog", document.getCatalog());
        contentValues.put("status", document.getStatus());
        contentValues.put("module", document.getModule());
        contentValues.put("filePath", document.getFilePath());
        contentValues.put("uploadPath", document.getUploadPath());
        return getWritableDatabase().insert(DOCUMENTS_TABLE, null, contentValues);
    }

    /**
     * This overload matches the text id column. The int overload below matches the local _id
     * instead.
     */
    public long deleteDocument(String id) {
        return getWritableDatabase().delete(DOCUMENTS_TABLE, "id=?", new String[]{id});
    }

    public long deleteDocument(int _id) {
        System.out.println("_id:" + _id);
        return getWritableDatabase().delete(DOCUMENTS_TABLE, "_id=?", new String[]{String.valueOf(_id)});
    }

    /**
     * Matches on the text id and leaves parentId, module, filePath and uploadPath untouched. size
     * is stored through String.valueOf into its text column.
     */
    public long reviseDocument(Document document) {
        ContentValues contentValues = new ContentValues();
        System.out.println("reviseDocument_document:" + document);
        contentValues.put("name", document.getName());
        contentValues.put("url", document.getUrl());
        contentValues.put("type", document.getType());
        contentValues.put("createTime", document.getCreateTime());
        contentValues.put("size", String.valueOf(document.getSize()));
        contentValues.put("creator", document.getCreator());
        contentValues.put("thumbnailUrl", document.getThumbnailUrl());
        contentValues.put("departmentId", document.getDepartmentId());
        contentValues.put("departmentName", document.getDepartmentName());
        contentValues.put("catalog", document.getCatalog());
        contentValues.put("status", document.getStatus());
        return getWritableDatabase().update(DOCUMENTS_TABLE, contentValues, "id=?", new String[]{String.valueOf(document.getId())});
    }

    /**
     * Writes only the id column, finding the row by its local _id. This works even while the row's
     * id is still empty.
     */
    public long reviseDocumentId(Document document) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", document.getId());
        return getWritableDatabase().update(DOCUMENTS_TABLE, contentValues, "_id=?", new String[]{String.valueOf(document.get_id())});
    }

    /**
     * Changes only status, found by _id. For example, moving a row from 1001 to 1004 takes it out
     * of queryAllDocumentsOfUploading and into queryAllDocumentsOfUploaded.
     */
    public long reviseDocumentStatus(Document document) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("status", document.getStatus());
        return getWritableDatabase().update(DOCUMENTS_TABLE, contentValues, "_id=?", new String[]{String.valueOf(document.get_id())});
    }

    /**
     * Paused and failed rows count as uploading here. This is the only document query that returns
     * _id, filePath and uploadPath.
     */
    public Cursor queryAllDocumentsOfUploading() {
        return getWritableDatabase().query(DOCUMENTS_TABLE, new String[]{"_id", "name", "url", "type", "size",
                        "creator", "thumbnailUrl", "departmentId", "parentId", "catalog", "status",
                        "module", "filePath", "uploadPath"},
                "status=? or status=? or status=?", new String[]{String.valueOf(UPLOADING),
                        String.valueOf(UPLOADPAUSE), String.valueOf(UPLOADFAILED)}, null, null, null);
    }

    public Cursor queryAllDocumentsOfUploaded() {
        return getWritableDatabase().query(DOCUMENTS_TABLE, new String[]{"id", "name", "url",
                        "type", "size", "thumbnailUrl", "catalog", "uploadPath"},
                "status=?", new String[]{String.valueOf(UPLOADED)}, null, null, null);
    }

    /**
     * Returns status so the caller can tell downloading, paused and failed rows apart. The other
     * download query omits it.
     */
    public Cursor queryAllDocumentsOfDownloading() {
        return getWritableDatabase().query(DOCUMENTS_TABLE, new String[]{"id", "name", "url",
                        "type", "size", "thumbnailUrl", "catalog", "status"},
                "status=? or status=? or status=?", new String[]{String.valueOf(DOWNLOADING),
                        String.valueOf(DOWNLOADPAUSE), String.valueOf(DOWNLOADFAILED)}, null, null, null);
    }

    public Cursor queryAllDocumentsOfDownloaded() {
        return getWritableDatabase().query(DOCUMENTS_TABLE, new String[]{"id", "name", "url",
                        "type", "size", "thumbnailUrl", "catalog"},
                "status=?", new String[]{String.valueOf(DOWNLOADED)}, null, null, null);
    }

    /**
     * isEnable is mapped to 1 or 0 before storage.
     */
    public long addFunctionModule(GlobeData.WorkItem workItem) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", workItem.getId());
        contentValues.put("name", workItem.getName());
        contentValues.put("colorfulImage", workItem.getColorfulImage());
        contentValues.put("greyImage", workItem.getGreyImage());
        contentValues.put("functionIndex", workItem.getFunctionIndex());
        contentValues.put("Enable", workItem.isEnable()?1:0);
        return getWritableDatabase().insert(FUNCTION_MODULE, null, contentValues);
    }

    public Cursor queryAllFunctionModule() {
        // Rows come back ordered by functionIndex ascending.
        return getWritableDatabase().query(FUNCTION_MODULE, new String[]{"id", "name",
                        "colorfulImage", "greyImage", "functionIndex", "Enable"},
                null, null, null, null, "functionIndex asc");
    }

    public Cursor queryFunctionModuleByIndex(int functionIndex) {
        // Can return several rows if more than one module shares the same functionIndex.
        return getWritableDatabase().query(FUNCTION_MODULE, new String[]{"id", "name",
                        "colorfulImage", "greyImage", "functionIndex", "Enable"}, "functionIndex=? ",
                new String[]{String.valueOf(functionIndex)}, null, null, null);
    }

    /**
     * Rewrites every column, including id with its own value, on each row whose id matches.
     */
    public long updateFunctionModule(GlobeData.WorkItem workItem) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", workItem.getId());
        contentValues.put("name", workItem.getName());
        contentValues.put("colorfulImage", workItem.getColorfulImage());
        contentValues.put("greyImage", workItem.getGreyImage());
        contentValues.put("functionIndex", workItem.getFunctionIndex());
        contentValues.put("Enable", workItem.isEnable()?1:0);
        return getWritableDatabase().update(FUNCTION_MODULE, contentValues, "id=?", new String[]{String.valueOf(workItem.getId())});
    }
}
