/*
 * Sits between the screens and the SQLiteOpenHelper singleton, fetched again on each call through
 * dao, and holds no state of its own. Save methods parse a JSON array text, write one row per item
 * and return entities; each query method walks a cursor into entities and closes it in finally.
 * After loading, arrangeDepartments must run before arrangePersonnels, because people with no
 * matching department go to departments.get(0), which arrangeDepartments makes the root. Documents
 * from every status query pass through classify, so category data is recomputed on each read.
 */
package com.garvevik.xiaoyingschedule;

import android.content.Context;
import android.database.Cursor;

import com.garvevik.xiaoyingschedule.customclass.SQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.entity.ApplyObject;
import com.garvevik.xiaoyingschedule.entity.Department;
import com.garvevik.xiaoyingschedule.entity.Document;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.entity.Post;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Methods on the local cache database (customclass.SQLiteOpenHelper): turn server JSON and entity
 * objects into rows and cursors back into Department, Personnel and Document objects, build the
 * department tree and classify files by extension. The CustomThreadForTeam3 table threads call
 * these off the main thread.
 */
public class GlobeMethodForSQLiteOpenHelper {

    /**
     * 文件分类：image, video, music, word, excel, ppt, tarball, other。
     * The index of a category is also its categoryNumber and its imageIndex in
     * DocumentActivity.defaultImages.
     */
    public static final String[] CLASSIFICATIONS = ApplyObject.CLASSIFICATIONS;

    private GlobeMethodForSQLiteOpenHelper() {
    }

    private static SQLiteOpenHelper dao(Context context) {
        // Fetched afresh on each call; nothing is cached in this class.
        return SQLiteOpenHelper.getInstance(context);
    }

    /**
     * 删除表中所有数据
     */
    public static void deleteTableData(Context context, String tableName) {
        // The table name is forwarded unchecked.
        dao(context).deleteTebleData(tableName);
    }

    // ------------------------------------------------------------------ 组织架构

    /**
     * Stores the departments of the server's allDepartment "Data" array (keys DepartmentId,
     * ParentID, Title, ManagerProfileId, OrderID, Ranks, NodeLevel) and returns them as read back
     * from the table, with maxRank and maxNodeLevel filled in.
     */
    public static List<Department> saveArchitecture(Context context, String data) {
        List<Department> departments = new ArrayList<>();
        try {
            // If the text is not a JSON array the result is empty; if an element is not an object,
            // the departments parsed before it are returned, but none is written, because writing
            // starts only after the whole array has parsed.
            JSONArray array = new JSONArray(data);
            int maxRank = 0;
            int maxNodeLevel = 0;
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Department department = new Department();
                department.setId(object.optString("DepartmentId"));
                department.setParentId(object.optString("ParentID"));
                department.setTitle(object.optString("Title"));
                department.setManagerProfileId(object.optString("ManagerProfileId"));
                // OrderID is narrowed to a byte, so values above 127 wrap, e.g. 130 becomes -126.
                department.setOrderId((byte) object.optInt("OrderID"));
                department.setRank(object.optInt("Ranks"));
                department.setNodeLevel(object.optInt("NodeLevel"));
                // Both maxima start at 0, and optInt gives 0 for a missing key, so all-negative or
                // missing values leave them at 0.
                maxRank = Math.max(maxRank, department.getRank());
                maxNodeLevel = Math.max(maxNodeLevel, department.getNodeLevel());
                departments.add(department);
            }
            // A second pass is needed because the maxima are known only after every item is read;
            // each row then stores the same maxima.
            SQLiteOpenHelper dao = dao(context);
            for (Department department : departments) {
                department.setMaxRank(maxRank);
                department.setMaxNodeLevel(maxNodeLevel);
                // The row id from addDepartment, a long, is narrowed to int and kept as _id before
                // reviseDepartment is called on the same object.
                department.set_id((int) dao.addDepartment(department));
                dao.reviseDepartment(department);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return departments;
    }

    public static List<Department> queryAllDepartments(Context context) {
        List<Department> departments = new ArrayList<>();
        Cursor cursor = dao(context).queryAllDepartments();
        try {
            // getColumnIndex gives -1 for a column the query did not select, and reading index -1
            // fails, so every name here must be in the helper query's result.
            while (cursor.moveToNext()) {
                departments.add(new Department(
                        cursor.getInt(cursor.getColumnIndex("_id")),
                        cursor.getString(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("title")),
                        cursor.getString(cursor.getColumnIndex("parentId")),
                        cursor.getString(cursor.getColumnIndex("managerProfileId")),
                        (byte) cursor.getInt(cursor.getColumnIndex("orderID")),
                        cursor.getInt(cursor.getColumnIndex("ranks")),
                        cursor.getInt(cursor.getColumnIndex("maxRanks")),
                        cursor.getInt(cursor.getColumnIndex("nodeLevel")),
                        cursor.getInt(cursor.getColumnIndex("maxNodeLevel")),
                        new ArrayList<Department>(), new ArrayList<Personnel>()));
            }
        } finally {
            cursor.close();
        }
        return departments;
    }

    /**
     * 部门目录：只有id和名称
     */
    public static List<Department> queryDepartmentsCatalog(Context context) {
        List<Department> departments = new ArrayList<>();
        Cursor cursor = dao(context).queryDepartmentsCatalog();
        try {
            while (cursor.moveToNext()) {
                // Fills only id and title, through the two-argument constructor.
                departments.add(new Department(cursor.getString(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("title"))));
            }
        } finally {
            cursor.close();
        }
        return departments;
    }

    public static List<Department> queryDepartmentsForChoose(Context context) {
        List<Department> departments = new ArrayList<>();
        Cursor cursor = dao(context).queryDepartmentsForChoose();
        try {
            while (cursor.moveToNext()) {
                // Reads only _id, id, title, parentId, ranks and maxNodeLevel.
                departments.add(new Department(
                        cursor.getInt(cursor.getColumnIndex("_id")),
                        cursor.getString(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("title")),
                        cursor.getString(cursor.getColumnIndex("parentId")),
                        cursor.getInt(cursor.getColumnIndex("ranks")),
                        cursor.getInt(cursor.getColumnIndex("maxNodeLevel")),
                        new ArrayList<Department>(), new ArrayList<Personnel>()));
            }
        } finally {
            cursor.close();
        }
        return departments;
    }

    /**
     * 公司（表中第一行），表为空时返回null
     */
    public static Department queryCompany(Context context) {
        Cursor cursor = dao(context).queryCompany();
        try {
            // moveToFirst is false on an empty cursor, which leads to the null return after the
            // cursor is closed.
            if (cursor.moveToFirst()) {
                // The title is passed as null; only id and maxNodeLevel are filled.
                Department company = new Department(cursor.getString(cursor.getColumnIndex("id")), null);
                company.setMaxNodeLevel(cursor.getInt(cursor.getColumnIndex("maxNodeLevel")));
                return company;
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    public static void saveTheOneArchitecture(Context context, Department department) {
        // The new row id is narrowed to int and stored back on the department.
        department.set_id((int) dao(context).addDepartment(department));
    }

    public static void reviseTheOneArchitecture(Context context, Department department) {
        dao(context).reviseDepartment(department);
    }

    public static void deleteTheOneArchitecture(Context context, String id) {
        dao(context).deleteOneDepartment(id);
    }

    /**
     * Builds the department tree in the list itself: every department gets a fresh list of its
     * direct subordinates (in list order) and its superior; the root (the department whose parent
     * is not in the list) is moved to index 0. Calling it again on the same list gives the same
     * tree.
     */
    public static void arrangeDepartments(List<Department> departments) {
        if (departments == null || departments.isEmpty()) {
            return;
        }
        // The fresh lists and cleared superiors keep a second call from adding each subordinate
        // twice.
        for (Department department : departments) {
            department.setSubordinates(new ArrayList<Department>());
            department.setSuperior(null);
        }
        Department root = null;
        for (Department department : departments) {
            // A linear lookup for each department, so the pass is quadratic in list size; a
            // department whose parentId is its own id is treated as having no parent.
            Department parent = findDepartment(departments, department.getParentId());
            if (parent != null && parent != department) {
                parent.getSubordinates().add(department);
                department.setSuperior(parent);
            } else if (root == null) {
                root = department;
            }
        }
        // Moves the root to index 0; the other departments keep their relative order.
        if (root != null && departments.get(0) != root) {
            departments.remove(root);
            departments.add(0, root);
        }
    }

    /**
     * Puts every person into the personnelsNotAssigned list of their own department (found by
     * departmentId). People whose department is not in the list go to the root, departments.get(0),
     * so arrangeDepartments should run first.
     */
    public static void arrangePersonnels(List<Department> departments, List<Personnel> personnels) {
        if (departments == null || departments.isEmpty()) {
            return;
        }
        // The lists are replaced even when personnels is null, so no earlier assignment remains.
        for (Department department : departments) {
            department.setPersonnelsNotAssigned(new ArrayList<Personnel>());
        }
        if (personnels == null) {
            return;
        }
        Department root = departments.get(0);
        for (Personnel personnel : personnels) {
            Department department = findDepartment(departments, personnel.getDepartmentId());
            if (department == null) {
                // E.g. a person whose departmentId is "D9", with no such department in the list,
                // is placed in departments.get(0) and gets it as their department.
                department = root;
            }
            department.getPersonnelsNotAssigned().add(personnel);
            personnel.setDepartment(department);
        }
    }

    private static Department findDepartment(List<Department> departments, String id) {
        // A null id matches nothing, so a null parentId makes a department a root candidate and a
        // null departmentId sends a person to the root.
        if (id == null) {
            return null;
        }
        for (Department department : departments) {
            if (id.equals(department.getId())) {
                return department;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ 人员

    /**
     * Stores the people of the server's AllEmployee "Data" array (keys ProfileId, EmployeeID,
     * EmpolyeeNO, EmployeeName, DepartmentId, DepartmentName, FaceURL, Mobile, RoleType, and Jobs
     * [{CompanyJobId, JobName, IsMastJob, DepartmentId, DepartmentName}], kept as JSON text in the
     * posts column) and returns them as read back from the table.
     */
    public static List<Personnel> savePersonnels(Context context, String data) {
        SQLiteOpenHelper dao = dao(context);
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // optJSONArray gives null for a missing or non-array Jobs, which is stored as
                // "[]".
                JSONArray jobs = object.optJSONArray("Jobs");
                String majorPostName = "";
                // If several jobs are marked IsMastJob the last one wins; with none, the name
                // stays empty.
                for (Post post : posts(jobs)) {
                    if (post.isMajor()) {
                        majorPostName = post.getName();
                    }
                }
                Personnel personnel = new Personnel(object.optString("ProfileId"),
                        object.optString("EmployeeID"), object.optString("EmpolyeeNO"),
                        object.optString("EmployeeName"), object.optString("DepartmentId"),
                        object.optString("DepartmentName"), object.optString("FaceURL"),
                        object.optString("Mobile"), String.valueOf(object.optInt("RoleType")),
                        jobs == null ? "[]" : jobs.toString());
                personnel.setMajorPostName(majorPostName);
                // Rows are added one by one, so after a JSON error the people added before it stay
                // in the table.
                dao.addPersonnel(personnel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The result comes from a new query of the whole table, so it also holds rows that were
        // there before this call.
        return queryAllPersonnels(context);
    }

    /**
     * The posts of a person's Jobs array: the main one (major) and those held part-time in other
     * units.
     */
    private static List<Post> posts(JSONArray jobs) {
        List<Post> posts = new ArrayList<>();
        // Null jobs give an empty list, and elements that are not objects are skipped.
        for (int j = 0; jobs != null && j < jobs.length(); j++) {
            JSONObject job = jobs.optJSONObject(j);
            if (job != null) {
                posts.add(new Post(job.optString("CompanyJobId"), job.optString("JobName"),
                        job.optString("DepartmentId"), job.optString("DepartmentName"),
                        job.optBoolean("IsMastJob")));
            }
        }
        return posts;
    }

    public static List<Personnel> queryAllPersonnels(Context context) {
        List<Personnel> personnels = new ArrayList<>();
        Cursor cursor = dao(context).queryAllPersonnels();
        try {
            while (cursor.moveToNext()) {
                // The posts column holds the Jobs JSON text; null or unparsable text gives no
                // posts instead of failing the whole read.
                String jobs = cursor.getString(cursor.getColumnIndex("posts"));
                List<Post> posts;
                try {
                    posts = posts(new JSONArray(jobs == null ? "[]" : jobs));
                } catch (JSONException e) {
                    posts = new ArrayList<>();
                }
                // The same last-one-wins rule as in savePersonnels.
                Post majorPost = null;
                for (Post post : posts) {
                    if (post.isMajor()) {
                        majorPost = post;
                    }
                }
                Personnel personnel = new Personnel(
                        cursor.getInt(cursor.getColumnIndex("_id")),
                        cursor.getString(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("employeeId")),
                        cursor.getString(cursor.getColumnIndex("employeeNumber")),
                        cursor.getString(cursor.getColumnIndex("employeeName")),
                        cursor.getString(cursor.getColumnIndex("departmentId")),
                        cursor.getString(cursor.getColumnIndex("departmentName")),
                        cursor.getString(cursor.getColumnIndex("faceUrl")),
                        cursor.getString(cursor.getColumnIndex("mobile")),
                        cursor.getString(cursor.getColumnIndex("role")),
                        jobs, majorPost, posts, false);
                // Taken from its own column rather than from majorPost.
                personnel.setMajorPostName(cursor.getString(cursor.getColumnIndex("majorPostName")));
                personnels.add(personnel);
            }
        } finally {
            cursor.close();
        }
        return personnels;
    }

    public static List<Personnel> queryPersonnelsForChoose(Context context) {
        List<Personnel> personnels = new ArrayList<>();
        Cursor cursor = dao(context).queryPersonnelsForChoose();
        try {
            while (cursor.moveToNext()) {
                personnels.add(new Personnel(
                        cursor.getInt(cursor.getColumnIndex("_id")),
                        cursor.getString(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("employeeName")),
                        cursor.getString(cursor.getColumnIndex("departmentId")),
                        cursor.getString(cursor.getColumnIndex("faceUrl")),
                        cursor.getString(cursor.getColumnIndex("majorPostName"))));
            }
        } finally {
            cursor.close();
        }
        return personnels;
    }

    public static void saveTheOneEmployee(Context context, Personnel personnel) {
        // The row id is narrowed to int and stored back on the person.
        personnel.set_id((int) dao(context).addPersonnel(personnel));
    }

    public static void updateTheOnePersonnel(Context context, Personnel personnel) {
        dao(context).updatePersonnel(personnel);
    }

    /**
     * @param profileId 人员的profileId
     */
    public static void deleteTheOneEmployee(Context context, String profileId) {
        dao(context).deletePersonnel(profileId);
    }

    // ------------------------------------------------------------------ 文档

    /**
     * Adds the document row; the new row's _id is set on the document.
     */
    public static void addDocument(Context context, Document document) {
        document.set_id((int) dao(context).addDocument(document));
    }

    public static void deleteDocument(Context context, String id) {
        dao(context).deleteDocument(id);
    }

    public static void deleteDocument(Context context, int _id) {
        // This overload passes the local row number _id; the String overload passes the id value.
        dao(context).deleteDocument(_id);
    }

    public static void reviseDocument(Context context, Document document) {
        dao(context).reviseDocument(document);
    }

    public static void reviseDocumentId(Context context, Document document) {
        dao(context).reviseDocumentId(document);
    }

    public static void reviseDocumentStatus(Context context, Document document) {
        dao(context).reviseDocumentStatus(document);
    }

    public static List<Document> queryAllDocumentsOfUploading(Context context) {
        return toDocuments(dao(context).queryAllDocumentsOfUploading());
    }

    public static List<Document> queryAllDocumentsOfUploaded(Context context) {
        return toDocuments(dao(context).queryAllDocumentsOfUploaded());
    }

    public static List<Document> queryAllDocumentsOfDownloading(Context context) {
        return toDocuments(dao(context).queryAllDocumentsOfDownloading());
    }

    public static List<Document> queryAllDocumentsOfDownloaded(Context context) {
        return toDocuments(dao(context).queryAllDocumentsOfDownloaded());
    }

    /**
     * Reads whichever document columns the query returned, then classifies each document.
     */
    private static List<Document> toDocuments(Cursor cursor) {
        List<Document> documents = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                Document document = new Document();
                int index;
                // Each column is read only if the query selected it, so the status queries can
                // return different columns; an absent column leaves that field unset here.
                if ((index = cursor.getColumnIndex("_id")) != -1) {
                    document.set_id(cursor.getInt(index));
                }
                if ((index = cursor.getColumnIndex("id")) != -1) {
                    document.setId(cursor.getString(index));
                }
                if ((index = cursor.getColumnIndex("name")) != -1) {
                    document.setName(cursor.getString(index));
                }
                if ((index = cursor.getColumnIndex("url")) != -1) {
                    document.setUrl(cursor.getString(index));
                }
                if ((index = cursor.getColumnIndex("type")) != -1) {
                    document.setType(cursor.getInt(index));
                }
                if ((index = cursor.getColumnIndex("size")) != -1) {
                    // size is read as text and parsed, so blank or non-numeric text gives 0
                    // instead of throwing.
                    document.setSize(parseLong(cursor.getString(index)));
                }
                if ((index = cursor.getColumnIndex("creator")) != -1) {
                    document.setCreator(cursor.getString(index));
                }
                if ((index = cursor.getColumnIndex("thumbnailUrl")) != -1) {
                    document.setThumbnailUrl(cursor.getString(index));
                }
                if ((index = cursor.getColumnIndex("departmentId")) != -1) {
                    document.setDepartmentId(cursor.getString(index));
                }
                if ((index = cursor.getColumnIndex("parentId")) != -1) {
                    document.setParentId(cursor.getString(index));
                }
                if ((index = cursor.getColumnIndex("catalog")) != -1) {
                    document.setCatalog(cursor.getString(index));
                }
                if ((index = cursor.getColumnIndex("status")) != -1) {
                    document.setStatus(cursor.getInt(index));
                }
                if ((index = cursor.getColumnIndex("module")) != -1) {
                    document.setModule(cursor.getInt(index));
                }
                if ((index = cursor.getColumnIndex("filePath")) != -1) {
                    document.setFilePath(cursor.getString(index));
                }
                if ((index = cursor.getColumnIndex("uploadPath")) != -1) {
                    document.setUploadPath(cursor.getString(index));
                }
                // The category is worked out again on each read, not stored.
                classify(document);
                documents.add(document);
            }
        } finally {
            cursor.close();
        }
        return documents;
    }

    private static long parseLong(String value) {
        if (value == null) {
            return 0;
        }
        try {
            // Spaces are trimmed first, so " 2048 " gives 2048, while "12 KB" gives 0.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Sets category (one of CLASSIFICATIONS), categoryNumber and imageIndex (both the category's
     * index) from the extension of the document's name. Names without a known extension are
     * "other".
     */
    public static void classify(Document document) {
        String name = document.getName();
        String extension = "";
        // No dot or a trailing dot leaves the extension empty, and "a.tar.gz" gives "gz".
        if (name != null && name.lastIndexOf(".") != -1 && name.lastIndexOf(".") < name.length() - 1) {
            extension = name.substring(name.lastIndexOf(".") + 1).toLowerCase();
        }
        // The default is the last index, the "other" category.
        int category = CLASSIFICATIONS.length - 1;
        if (extension.length() > 0) {
            // The last EXTENSIONS entry is never searched, since it matches the default; indexes
            // of EXTENSIONS and CLASSIFICATIONS must line up, because i is used for both.
            for (int i = 0; i < ApplyObject.EXTENSIONS.length - 1; i++) {
                // Each entry is a dot-separated list, e.g. "jpg.png" splits into "jpg" and "png";
                // empty pieces from a leading or doubled dot are skipped.
                String[] extensions = ApplyObject.EXTENSIONS[i].split("\\.");
                boolean found = false;
                for (String ex : extensions) {
                    if (ex.length() > 0 && ex.equals(extension)) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    // The first category whose list holds the extension wins.
                    category = i;
                    break;
                }
            }
        }
        // All three fields get the same index, e.g. an extension found in EXTENSIONS[2] sets
        // CLASSIFICATIONS[2] with categoryNumber and imageIndex 2.
        document.setCategory(CLASSIFICATIONS[category]);
        document.setCategoryNumber(category);
        document.setImageIndex(category);
    }
}
