/*
 * Hosts the upload-destination picker: a department fragment is shown first, then nested folder
 * fragments list the subfolders of the current folder, and confirming returns the chosen path to
 * the caller as a result. The folder fragments call getEnterpriseDocument or getPersonnelDocument,
 * whose network callbacks move to the UI thread and hand the JSON to parsegetDocumentJson, which
 * refills the visible fragment's folder list in place. The fragments read and write this
 * activity's fields directly: type picks which listing to request, currentDepartmentId and
 * currentDepartmentName identify the chosen department, and folderLevels holds the path of opened
 * folders that confirmChoosed turns into the result.
 */
package com.garvevik.xiaoyingschedule.document;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam3;
import com.garvevik.xiaoyingschedule.GlobeMethodForSQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicOldActivity;
import com.garvevik.xiaoyingschedule.entity.Document;
import com.garvevik.xiaoyingschedule.entity.Post;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentChooseUploadDirectionActivity extends BasicOldActivity {

    /**
     * Weak handle to this activity, created in onCreate, so code holding it does not keep the
     * activity alive.
     */
    public WeakReference<BasicActivity> actWeakReference;

    public FrameLayout topBar;
    public ImageView imageViewOnBar;
    public ImageView rightTopImageOnBar;
    public TextView titleOnBar;
    public TextView leftTopTextOnBar;
    public TextView rightTopTextOnBar;

    FragmentManager Fm;
    Fragment fgRoot;
    FragmentTransaction Ft;
    String token;
    /**
     * Department ids passed in by the caller under the "departmentIds" extra; null if the extra is
     * absent.
     */
    public List<String> departmentIds;

    /**
     * The chosen department; saved in onSaveInstanceState and read back in onCreate after
     * recreation.
     */
    String currentDepartmentName = "";
    String currentDepartmentId = "";
    /**
     * Opened folders from the outermost to the one now shown; each folder fragment appends its own
     * folder when its view is created, and back navigation trims the list. The last entry is the
     * folder returned by confirmChoosed.
     */
    List<Document> folderLevels = new ArrayList<>();
    /**
     * Result path text, built only in confirmChoosed.
     */
    String level = "";
    /**
     * Verb text from the "action" extra, used in the folder fragment titles; never null after
     * onCreate.
     */
    String action;
    boolean isCreator;
    /**
     * Listing kind read by the folder fragment: 4 requests the enterprise listing, 5 the same
     * listing filtered to the current department, and 6 the personal listing. It stays -1 until
     * assigned.
     */
    int type = -1;
    /**
     * Catalog id of the most recent request, stamped onto each parsed Document by getData.
     */
    String parentId;
    int ordertype = 1;
    /**
     * TotalCount from the last parsed listing response.
     */
    int TotalCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        action = intent.getStringExtra("action");
        departmentIds = intent.getStringArrayListExtra("departmentIds");
        isCreator = intent.getBooleanExtra("isCreator", false);
        // Normalized so that title formatting in the folder fragment never receives null.
        if (action == null) {
            action = "";
        }

        topBar = (FrameLayout) findViewById(R.id.actionBar_main);
        imageViewOnBar = (ImageView) topBar.findViewById(R.id.return_button);
        rightTopImageOnBar = (ImageView) topBar.findViewById(R.id.right_top_image_on_bar);
        titleOnBar = (TextView) topBar.findViewById(R.id.title_Actionbar);
        leftTopTextOnBar = (TextView) topBar.findViewById(R.id.left_top_exit_text_on_bar);
        rightTopTextOnBar = (TextView) topBar.findViewById(R.id.right_top_text_on_bar);
        rightTopTextOnBar.setVisibility(View.VISIBLE);
        topBar.setVisibility(View.VISIBLE);
        imageViewOnBar.setVisibility(View.GONE);

        // On first creation the department picker is added. After recreation the FragmentManager
        // restores the fragment stack itself, so adding the picker again would stack a second
        // copy; only the picker state is restored here.
        Fm = getSupportFragmentManager();
        if (savedInstanceState == null) {
            Fm.beginTransaction().add(R.id.main_activity_container, new DocumentChooseUploadDepartmentFragmnet()).commit();
        } else {
            type = savedInstanceState.getInt("type");
            currentDepartmentId = savedInstanceState.getString("currentDepartmentId");
            currentDepartmentName = savedInstanceState.getString("currentDepartmentName");
        }
        actWeakReference = new WeakReference<BasicActivity>(this);
        // Session token sent with every request; null if the preference was never written.
        token = getSharedPreferences(getString(R.string.preference_system), Context.MODE_PRIVATE).getString("userData_Token", null);
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putInt("type", type);
        outState.putString("currentDepartmentId", currentDepartmentId);
        outState.putString("currentDepartmentName", currentDepartmentName);
    }

    @Override
    public void onBackPressed() {
        // A folder fragment whose view is re-created after a pop appends its folder to
        // folderLevels again, so going back removes both the current folder and the parent that is
        // about to be re-added. Example: at [A, B], back leaves [] and A's re-created view makes
        // it [A]; at [A], back leaves [] and the root folder fragment, which has no folder, adds
        // nothing.
        if (Fm.findFragmentById(R.id.main_activity_container) instanceof DocumentChooseUploadFolderFragment) {
            if (folderLevels.size() > 1) {
                folderLevels.remove(folderLevels.size() - 1);
                folderLevels.remove(folderLevels.size() - 1);
            } else if (folderLevels.size() > 0) {
                folderLevels.remove(folderLevels.size() - 1);
            }
        }
        // Pops the fragment back stack or, when none is left, finishes the activity.
        super.onBackPressed();
    }


    public void confirmChoosed() {
        // The path text starts from the department name. With no name, level keeps its prior
        // value, which is empty on first use, so the result then begins with ">".
        if (currentDepartmentName != null && currentDepartmentName.length() > 0) {
            level = currentDepartmentName;
        }
        // Appends each opened folder in order; for example, department Sales with folders Docs and
        // Reports gives "Sales>Docs>Reports".
        if (folderLevels.size() > 0) {
            for (int i = 0; i < folderLevels.size(); i++) {
                level = level + ">" + folderLevels.get(i).getName();
            }
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("choseLevel", level);
        // The deepest opened folder is the destination; an empty id means the department or top
        // level itself.
        if (folderLevels.size() > 0) {
            bundle.putString("chooseFolderId", folderLevels.get(folderLevels.size() - 1).getId());
        } else {
            bundle.putString("chooseFolderId", "");
        }
        bundle.putString("chooseDepartmentId", currentDepartmentId);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        // The caller receives the result under this result code, together with the department id
        // and type.
        setResult(GlobeDataForTeam3.CHOOSE_DEPARTMENT_RESULT, intent);
        finish();
    }

    /**
     * 获取公司部门
     */
    public void getAllDepartmentThread() {
        // Fetches every department and, on success, delivers the parsed list to the department
        // fragment on the UI thread.
        final String url = "https://api.schedule-app.example/api/department/allDepartment?Token=" + token;
        OkHttp3Utils.getInstance(this).doGet(url, new HashMap(), new HashMap(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
                // Network callbacks may run off the main thread, so toasts and UI changes are
                // posted with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(getString(R.string.network_failed));
                    }
                });
            }

            @Override
            public void onSuccess(final String content) {
                // "0" means a usable payload and "1" is dropped without feedback; any other return
                // value is shown to the user as the error text.
                final String  message = OkHttp3Utils.handleServerException(content);
                switch (message) {
                    case "0":
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getDepartments(content);
                            }
                        });
                        break;
                    case "1":
                        break;
                    default:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(message);
                            }
                        });
                        break;

                }

            }
        });
    }

    /**
     * 构造所有部门岗位列表
     *
     * @param result
     */
    private void getDepartments(String result) {
        try {
            // Each Data entry becomes a Post built from its Title and DepartmentId.
            JSONObject jo = new JSONObject(result);
            JSONArray Data = jo.getJSONArray("Data");
            List<Post> posts = new ArrayList<Post>();
            for (int i = 0; i < Data.length(); i++) {
                JSONObject jsonObjec = (JSONObject) Data.get(i);
                // These reads keep no value, but getString and getInt throw JSONException when the
                // key is absent or cannot be converted, and that abandons the whole list.
                jsonObjec.getString("ParentID");
                String DepartmentId = jsonObjec.getString("DepartmentId");
                String Title = jsonObjec.getString("Title");
                jsonObjec.getString("ManagerProfileId");
                jsonObjec.getInt("OrderID");
                jsonObjec.getInt("Ranks");
                Post post = new Post(Title, DepartmentId);
                posts.add(post);
            }
            // The list is delivered only if the department fragment is still the visible one;
            // otherwise it is discarded.
            fgRoot = Fm.findFragmentById(R.id.main_activity_container);
            if (fgRoot != null && fgRoot instanceof DocumentChooseUploadDepartmentFragmnet) {

                ((DocumentChooseUploadDepartmentFragmnet) fgRoot).getAllDepartmentsOk(posts);
            }

        } catch (JSONException e) {
            // On a parse failure nothing is delivered to the fragment.
            e.printStackTrace();
        }

    }

    /**
     * 单位文件
     */
    public void getEnterpriseDocument(String id, String departmentId, String key, final int pageIndex, final int pageSize, int ordertype, int isasc, final int documentType) {
        // Recorded before the request so that getData can set it as the parent id of every result.
        parentId = id;
        final String url = "https://api.schedule-app.example/api/doc/get?Token=" + token + "&_catalogId=" + id + "&depid=" + departmentId + "&key=" + key + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&ordertype=" + ordertype + "&isasc=" + isasc;
        OkHttp3Utils.getInstance(this).doGet(url, new HashMap(), new HashMap(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(getString(R.string.network_failed));
                    }
                });
            }

            @Override
            public void onSuccess(final String content) {
                final String  message = OkHttp3Utils.handleServerException(content);
                switch (message) {
                    case "0":
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The documentType passed in by the caller decides how the
                                // response is filtered.
                                parsegetDocumentJson(content, documentType);
                            }
                        });
                        break;
                    case "1":
                        break;
                    default:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(message);
                            }
                        });
                        break;

                }

            }
        });


    }

    public void parsegetDocumentJson(String result, int documentType) {
        Fragment currentFragment;
        try {
            // Results reach only a visible folder fragment; if the user has moved to another
            // screen, the response is ignored.
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
            List<Document> files = new ArrayList<>();
            if (currentFragment instanceof DocumentChooseUploadFolderFragment) {
                DocumentChooseUploadFolderFragment documentFragment = (DocumentChooseUploadFolderFragment) currentFragment;
                switch (documentType) {
                    case 4:   //公司文件
                        // getData fills files before the list is cleared, so a parse failure
                        // leaves the previous folders on screen.
                        getData(result, files);
                        documentFragment.folders.clear();
                        documentFragment.folders.addAll(getFolder(files));
                        // folders is the adapter's own list, so clearing and refilling it and then
                        // notifying the adapter redraws the rows.
                        documentFragment.documentsFoldersAdapter.notifyDataSetChanged();
                        break;
                    case 5:   //部门文件
                        getData(result, files);
                        List<Document> folders = getFolder(files);
                        // Keeps only folders whose DepartmentId equals the current department. For
                        // example, with current d1 and folders tagged d1, d2 and empty, only the
                        // d1 folder remains.
                        folders.removeAll(removeOtherDepartment(folders, documentFragment.act.currentDepartmentId));
                        documentFragment.folders.clear();
                        documentFragment.folders.addAll(folders);
                        documentFragment.documentsFoldersAdapter.notifyDataSetChanged();
                        break;
                    case 6:  //个人文件
                        getData(result, files);
                        documentFragment.folders.clear();
                        documentFragment.folders.addAll(getFolder(files));
                        documentFragment.documentsFoldersAdapter.notifyDataSetChanged();
                        break;
                }

            }
        } catch (Exception e) {
            // Any failure, including a missing key or a bad cast, is only logged.
            e.printStackTrace();
        }
    }

    /**
     * Returns the entries whose Type is 0, in response order; these are the only entries listed.
     * Empty input gives an empty list.
     */
    private List<Document> getFolder(List<Document> files) {
        List<Document> folders = new ArrayList<>();
        for(int i=0;i<files.size();i++){
            if(files.get(i).getType()==0){
                folders.add(files.get(i));
            }
        }
        return folders;
    }

    /**
     * Returns the entries whose DepartmentId differs from departmenId. getData turns a null
     * DepartmentId into an empty string, so such entries count as another department unless
     * departmenId is empty.
     */
    private List<Document> removeOtherDepartment(List<Document> folders, String departmenId) {
        List<Document> otherFolders = new ArrayList<>();
        for(int i=0;i<folders.size();i++){
            if(!folders.get(i).getDepartmentId().equals(departmenId)){
                otherFolders.add(folders.get(i));
            }
        }
        return otherFolders;
    }

    private void getData(String result, List<Document> files) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        JSONArray Data = jsonObject.getJSONArray("Data");
        // TotalCount is stored on the activity and must be present, or the parse stops here.
        TotalCount = jsonObject.getInt("TotalCount");
        // Id, Name, Url, Type, CreateTime, Size and Creator are required and throw JSONException
        // if absent, which stops the parse partway. The null-checked fields default to an empty
        // string, or to -1 for DocType.
        for (int i = 0; i < Data.length(); i++) {
            JSONObject json = (JSONObject) Data.get(i);
            String Id = json.getString("Id");
            String Name = json.getString("Name");
            String Url = json.getString("Url");
            int Type = json.getInt("Type");
            String CreateTime = json.getString("CreateTime");
            List<String> DepartmentIds = new ArrayList<>();
            // Each element is cast to String, so a non-string element throws ClassCastException,
            // which the caller's catch also absorbs.
            if (!json.isNull("DepartmentIds")) {
                JSONArray numberList = json.getJSONArray("DepartmentIds");
                for (int j = 0; j < numberList.length(); j++) {
                    DepartmentIds.add((String) numberList.get(j));
                    System.out.println(numberList.get(j));
                }
            }
            int Size = json.getInt("Size");
            String Creator = json.getString("Creator");
            String ThumbnailUrl = "";
            if (!json.isNull("ThumbnailUrl")) {
                ThumbnailUrl = json.getString("ThumbnailUrl");
            }
            String DepartmentId = "";
            if (!json.isNull("DepartmentId")) {
                DepartmentId = json.getString("DepartmentId");
            }
            String DepartmentName = "";
            if (!json.isNull("DepartmentName")) {
                DepartmentName = json.getString("DepartmentName");
            }
            String Catalog = "";
            if (!json.isNull("Catalog")) {
                Catalog = json.getString("Catalog");
            }
            int DocType = -1;
            if (!json.isNull("DocType")) {
                DocType = json.getInt("DocType");
            }
            Document file = new Document(Id, Name, Url, Type, CreateTime, Size, Creator, ThumbnailUrl, DepartmentId, DepartmentName, Catalog, DocType);
            file.setParentId(parentId);
            classify(file);
            files.add(file);
        }

    }

    /**
     * 个人文件
     */
    public void getPersonnelDocument(String id, String departmentId, String key, final int pageIndex, final int pageSize, int ordertype, int isasc) {
        // Follows the same flow as getEnterpriseDocument but against the personal listing, whose
        // responses are always parsed as type 6.
        parentId = id;
        final String url = "https://api.schedule-app.example/api/psndoc/get?Token=" + token + "&_catalogId=" + id + "&depid=" + departmentId + "&key=" + key + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&ordertype=" + ordertype + "&isasc=" + isasc;
        OkHttp3Utils.getInstance(this).doGet(url, new HashMap(), new HashMap(), new OkHttp3Utils.NetCallback() {
            @Override
            public void onFailure(IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(getString(R.string.network_failed));
                    }
                });
            }

            @Override
            public void onSuccess(final String content) {
                final String  message = OkHttp3Utils.handleServerException(content);
                switch (message) {
                    case "0":
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                parsegetDocumentJson(content, 6);
                            }
                        });
                        break;
                    case "1":
                        break;
                    default:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(message);
                            }
                        });
                        break;

                }

            }
        });
    }


    private void classify(Document document) {
        GlobeMethodForSQLiteOpenHelper.classify(document);
    }

    private GoogleApiClient client;

    /**
     * Describes this screen as a completed view action for the App Indexing API; onStart and
     * onStop build it each time.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("DocumentChooseUploadDirection Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The client connects before the view is started, and in onStop the view is ended before
        // the client disconnects.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }
}
