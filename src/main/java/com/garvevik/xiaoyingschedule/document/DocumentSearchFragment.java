/*
 * Runs a search on every text change. It records the key as currentKey, clears the old results and
 * sends two GET requests: one to the enterprise document endpoint and one to the personal one.
 * Each response is parsed in its callback. On the UI thread, a result is stored in its own list
 * only if its key still equals currentKey, so late answers for an older key are dropped.
 * showResults rebuilds the shown list as enterprise results followed by personal results. It shows
 * the empty image only for a non-empty key with no hits. Tapping a folder opens
 * DocumentNextFolderFragment.
 */
package com.garvevik.xiaoyingschedule.document;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeMethodForSQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicOldFragment;
import com.garvevik.xiaoyingschedule.entity.Document;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索云端文档：按关键字同时搜索企业文档（公司、部门）和个人文档，结果合在一个列表里。
 * 点文件夹进入该文件夹；文件的操作（下载、移动、重命名、删除）由列表适配器交给 DocumentActivity，
 * 操作完成后 DocumentActivity 调用 onListchange 更新本页列表。
 */
public class DocumentSearchFragment extends BasicOldFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, DocumentActivity.listChangeListener {

    /**
     * Each source is asked only for page 1, so at most 50 hits per source are shown.
     */
    private static final int PAGE_SIZE = 50;
    private static final String HOST = "https://api.docs.example/";

    private DocumentActivity Act;
    private View v;
    private EditText searchEditText;
    private FrameLayout searchClear;
    private TextView searchCancel;
    private ImageView noFileImage;
    private ListView fileList;
    private DocumentFileNormalAdapter fileAdapter;
    /**
     * The list the adapter was built with. showResults refills this same list instead of replacing
     * it.
     */
    private List<Document> files = new ArrayList<>();
    private List<Document> enterpriseResults = new ArrayList<>();
    private List<Document> personnelResults = new ArrayList<>();
    /**
     * 只接受最后一次搜索的结果。
     */
    private String currentKey = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Act = (DocumentActivity) getActivity();
        v = inflater.inflate(R.layout.fragment_document_search, container, false);
        searchEditText = (EditText) v.findViewById(R.id.custom_searchview_et);
        searchCancel = (TextView) v.findViewById(R.id.custom_searchview_cancel_tv);
        searchClear = (FrameLayout) v.findViewById(R.id.custom_searchview_clear_iv);
        fileList = (ListView) v.findViewById(R.id.document_company_file_list);
        noFileImage = (ImageView) v.findViewById(R.id.document_company_nofile);
        fileAdapter = new DocumentFileNormalAdapter(Act, files, DocumentFileNormalAdapter.SHOW_SEARCH_DIRECTORY);
        fileList.setAdapter(fileAdapter);
        fileList.setOnItemClickListener(this);
        noFileImage.setVisibility(View.GONE);
        searchCancel.setOnClickListener(this);
        searchClear.setOnClickListener(this);
        searchEditText.setHint(R.string.document_103);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so text made only of spaces counts as empty and clears the results
                // without a request.
                search(s.toString().trim());
            }
        });
        // When the view is rebuilt, for example on return from a folder through the back stack,
        // the result fields still hold the last answers. They are shown again without a new
        // request.
        if (!TextUtils.isEmpty(currentKey)) {
            showResults();
        }
        return v;
    }

    @Override
    public void onResume() {
        // 搜索页使用自己的搜索栏，隐藏 Activity 的标题栏
        Act.topBar.setVisibility(View.GONE);
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Shows the bar that onResume hid once this view goes away.
        Act.topBar.setVisibility(View.VISIBLE);
        super.onDestroyView();
    }

    private void search(final String key) {
        // Set before any request goes out, so answers for earlier keys fail the key check in the
        // callbacks.
        currentKey = key;
        // Both lists are emptied up front. Whichever source answers first is shown alone until the
        // other one answers.
        enterpriseResults.clear();
        personnelResults.clear();
        if (TextUtils.isEmpty(key)) {
            showResults();
            return;
        }
        // The key is URL-encoded. _catalogId and depid are sent empty, and pageIndex, ordertype
        // and isasc are fixed values.
        String params = "?Token=" + Act.token + "&_catalogId=&depid=&key=" + Uri.encode(key)
                + "&pageIndex=1&pageSize=" + PAGE_SIZE + "&ordertype=1&isasc=0";
        // The two requests run independently and may finish in either order. Each fills only its
        // own list.
        request(HOST + "api/doc/get" + params, key, false);
        request(HOST + "api/psndoc/get" + params, key, true);
    }

    private void request(String url, final String key, final boolean personnel) {
        OkHttp3Utils.getInstance().doGet(url, new HashMap<String, String>(), new HashMap<String, String>(),
                new OkHttp3Utils.NetCallback() {
                    @Override
                    public void onFailure(IOException e) {
                        // On failure, the list is still redrawn for the current key. This source
                        // then shows as empty while the other source's hits, if any, remain.
                        showFailure(key);
                    }

                    @Override
                    public void onSuccess(final String content) {
                        final List<Document> result = new ArrayList<>();
                        try {
                            parse(content, result, personnel);
                        } catch (JSONException e) {
                            showFailure(key);
                            return;
                        }
                        if (Act == null) {
                            return;
                        }
                        Act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.equals(key, currentKey)) {
                                    return;
                                }
                                if (personnel) {
                                    // Replaced rather than appended, so a second answer for the
                                    // same key does not duplicate hits.
                                    personnelResults.clear();
                                    personnelResults.addAll(result);
                                } else {
                                    enterpriseResults.clear();
                                    enterpriseResults.addAll(result);
                                }
                                showResults();
                            }
                        });
                    }
                });
    }

    private void showFailure(final String key) {
        if (Act == null) {
            return;
        }
        Act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.equals(key, currentKey)) {
                    showResults();
                }
            }
        });
    }

    /**
     * 与文档列表相同的结果格式：Data[{Id, Name, Url, Type, CreateTime, DepartmentIds, Size, Creator,
     * ThumbnailUrl, DepartmentId, DepartmentName, Catalog, DocType}]。
     * 服务端没给 DocType 时，个人文档记为 0，有部门的企业文档记为 2（部门），其余记为 1（公司）。
     */
    private void parse(String content, List<Document> result, boolean personnel) throws JSONException {
        // A response without a Data array throws JSONException, which request turns into
        // showFailure.
        JSONArray data = new JSONObject(content).getJSONArray("Data");
        for (int i = 0; i < data.length(); i++) {
            JSONObject json = data.getJSONObject(i);
            // A JSON null becomes an empty string, not the text "null" that optString would return
            // for it.
            String departmentId = json.isNull("DepartmentId") ? "" : json.optString("DepartmentId");
            // A missing, null, non-numeric or -1 DocType is derived. An enterprise hit with
            // DepartmentId "12" gets 2, an enterprise hit without one gets 1, and any personal hit
            // gets 0.
            int docType = json.isNull("DocType") ? -1 : json.optInt("DocType", -1);
            if (docType == -1) {
                docType = personnel ? 0 : (TextUtils.isEmpty(departmentId) ? 1 : 2);
            }
            Document document = new Document(json.optString("Id"), json.optString("Name"), json.optString("Url"),
                    json.optInt("Type"), json.optString("CreateTime"), json.optLong("Size"),
                    json.optString("Creator"),
                    json.isNull("ThumbnailUrl") ? "" : json.optString("ThumbnailUrl"),
                    departmentId,
                    json.isNull("DepartmentName") ? "" : json.optString("DepartmentName"),
                    json.isNull("Catalog") ? "" : json.optString("Catalog"),
                    docType);
            GlobeMethodForSQLiteOpenHelper.classify(document);
            result.add(document);
        }
    }

    private void showResults() {
        files.clear();
        files.addAll(enterpriseResults);
        files.addAll(personnelResults);
        fileAdapter.setFiles(files);
        fileAdapter.notifyDataSetChanged();
        // An empty key never shows the image, even with no results, since that is just a cleared
        // search.
        noFileImage.setVisibility(!TextUtils.isEmpty(currentKey) && files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Hides the keyboard on any click, before the switch picks the action.
        Act.hideInputMethod();
        switch (view.getId()) {
            case R.id.custom_searchview_cancel_tv:
                // Cancel pops the back stack, and onDestroyView then shows the top bar again.
                Act.fragmentManager.popBackStack();
                break;
            case R.id.custom_searchview_clear_iv:
                // Setting empty text fires afterTextChanged, which searches with an empty key and
                // so empties the list.
                searchEditText.setText("");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads from the adapter's list, which showResults sets to files.
        Document document = fileAdapter.getFiles().get(position);
        // 类型 0 为文件夹：按所属文档库进入（4 公司，5 部门，6 个人）
        if (document.getType() == 0) {
            int documentType;
            // A folder with DocType 2 opens as library 5, DocType 0 as 6, and 1 or any other value
            // as 4.
            switch (document.getDocType()) {
                case 0:
                    documentType = 6;
                    break;
                case 2:
                    documentType = 5;
                    break;
                default:
                    documentType = 4;
                    break;
            }
            // The search page stays on the back stack, so going back returns to it with its
            // results.
            Act.Ft = Act.fragmentManager.beginTransaction();
            Act.Ft.addToBackStack(null);
            Act.Ft.replace(R.id.main_activity_container, new DocumentNextFolderFragment(document, documentType),
                    "DocumentNextFolderFragment");
            Act.Ft.commit();
        }
    }

    @Override
    public void onListchange(Document document, int type) {
        // Hands the document, this page's adapter and the reported action type to the activity,
        // which updates the shown list.
        Act.refreshDocuments(document, fileAdapter, type);
    }
}
