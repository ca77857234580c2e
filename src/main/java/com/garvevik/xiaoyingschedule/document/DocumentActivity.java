/*
 * Hosts the document-management screens. It reads the login token and user name from preferences,
 * asks the server for module permissions, pauses or cancels any transfer service already running,
 * starts four table threads and, on a fresh start, puts a DocumentFragment in the container. The
 * fragments shown in that container call back into this activity for server work: listing,
 * renaming, deleting, moving and creating folders. Each network reply hops to the UI thread and
 * then updates whichever fragment is on top. Shared state for these round trips lives in fields:
 * document and newName hold the item being acted on, parentId tags parsed items, TotalCount
 * carries the page total, and pathDocuments tracks the folder trail.
 */
package com.garvevik.xiaoyingschedule.document;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.CustomHandlerForTeam3;
import com.garvevik.xiaoyingschedule.CustomThreadForTeam3;
import com.garvevik.xiaoyingschedule.GlobeDataForTeam2;
import com.garvevik.xiaoyingschedule.GlobeMethodForSQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.ServiceManager;
import com.garvevik.xiaoyingschedule.base.AppManager;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.base.BasicOldActivity;
import com.garvevik.xiaoyingschedule.customclass.ObservableThreadPoolExecutor;
import com.garvevik.xiaoyingschedule.customclass.SQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.entity.Document;
import com.garvevik.xiaoyingschedule.entity.FunctionPermission;
import com.garvevik.xiaoyingschedule.entity.Post;
import com.garvevik.xiaoyingschedule.entity.TheResultOfListOfModuleAuth;
import com.garvevik.xiaoyingschedule.globe.GlobeMethodForTeam3;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.netutil.callback.ObjectCallBack;
import com.garvevik.xiaoyingschedule.service.DocumentDownloadService;
import com.garvevik.xiaoyingschedule.service.DocumentUploadService;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentActivity extends BasicOldActivity {
	private static final String TAG = "DocumentActivity";
	/**
	 * The action bar views are looked up once in onCreate. titleOnBar is also the focus target
	 * when the keyboard is hidden, and the anchor for the rename and delete pop-ups opened from
	 * activity results.
	 */
	public FrameLayout topBar;
	public ImageView imageViewOnBar;
	public ImageView rightTopImageOnBar;
	public TextView titleOnBar;
	public TextView leftTopTextOnBar;
	public TextView rightTopTextOnBar;

	public Dialog dialog;
	public List<Post> posts;

	/**
	 * Read from preferences in onCreate and appended to every request URL; it stays an empty
	 * string if the preference is missing.
	 */
	String token = "";
	/**
	 * Set by each listing request just before it is sent, and stamped onto every Document that
	 * getData builds, so parsed items carry the catalog id of the most recently issued listing
	 * request.
	 */
	String parentId;
	String creator = "";
	/**
	 * Set to true in onCreate when the stored role is 128 or the stored admin profile id equals
	 * profileId; otherwise it keeps its default of false.
	 */
	public boolean isCreator;
	/**
	 * Holds the handler built in onCreate, which is created before queryData starts the table
	 * threads that are handed this activity.
	 */
	public AtomicReference<Handler> documentTableThreadHandler;

	public WeakReference<BasicActivity> actWeakReference;

	/**
	 * Only localDocuments is created in onCreate. downloadingDocuments is created on demand by
	 * download, and the other three lists are read here but never created in this class, so they
	 * hold whatever was assigned to them from outside.
	 */
	public List<Document> localDocuments;
	public List<Document> downloadingDocuments;
	public List<Document> uploadingDocuments;
	public List<Document> downloadedDocuments;
	public List<Document> uploadedDocuments;

	/**
	 * The item currently being acted on. It is set by activity results, by the transport pop-up
	 * result and by the rename calls, and read by the success handlers and nextStep. It is saved
	 * across recreation by onSaveInstanceState.
	 */
	Document document;
	/**
	 * Kept between RenameFolder or RenameFile and reNameDocumentSuccess, which applies it to
	 * document only after the server accepts the new name.
	 */
	String newName = "";
	/**
	 * Each show method replaces this field with a new pop-up, so the yes and no listeners dismiss
	 * whichever pop-up was shown last.
	 */
	PopupWindow popupWindow;
	FragmentManager Fm;
	Fragment fgRoot;
	FragmentTransaction Ft;

	/**
	 * Folder trail from the root. getPath joins its names, getFirstPathId and getLastPathId read
	 * its two ends, and onBackPressed drops the folder of the fragment being left.
	 */
	List<Document> pathDocuments = new ArrayList<Document>();
	/**
	 * Cleared after a successful move.
	 */
	List<Document> pathMoves = new ArrayList<Document>();
	/**
	 * Overwritten by each getData call and then passed to the fragment's update together with the
	 * parsed page.
	 */
	int TotalCount;// 从服务接口获取的总数据条数
	// 启动界面获取权限List
	public List<FunctionPermission> functionPermissions = new ArrayList<FunctionPermission>();
	/**
	 * Rebuilt from scratch by every getEnableDepartmentIds call; an id that appears in several
	 * permissions is kept more than once.
	 */
	List<String> enableDepartmentIds = new ArrayList<String>();
	/**
	 * Obtained from ObservableThreadPoolExecutor.getInstance in onCreate.
	 */
	public ObservableThreadPoolExecutor singleThreadExecutor;
	/**
	 * Request codes. Of these, onActivityResult handles only MANAGECODE and SELECTIMAGE, and
	 * SELECTIMAGE does nothing.
	 */
	final int SORTCODE = 3588;
	final int MANAGECODE = 3948;
	final int SELECTIMAGE = 3988;
	public final int TRANSPROT = 3780;
	/**
	 * Result codes that a MANAGECODE result can carry; onActivityResult maps them to download,
	 * move, rename and delete.
	 */
	final int DOWNLOAD = 1001;
	final int MOVE = 2001;
	final int RENAME = 3001;
	final int DELETE = 4001;
	final int FORNAME = 1010;
	final int FORDATA = 2010;
	final int FORTYPE = 3010;
	/**
	 * Result codes passed to onTransportSelectPopupWindowResult. The left code goes to leftAction,
	 * which toggles pause and resume; the right code goes to rightAction, which asks before
	 * deleting.
	 */
	final int TRANSPROT_LEFT = 1321;
	final int TRANSPROT_RIGHT = 1156;
	final int PAGESIZE = 10;

	public final int[] defaultImages = { R.drawable.tupian, R.drawable.video, R.drawable.music, R.drawable.word,
			R.drawable.excel, R.drawable.ppt, R.drawable.zip_file, R.drawable.other, };
	final int TYPEFORDATE = 1;
	final int TYPEFORNAME = 2;
	final int TYPEFORCATA = 3;

	/**
	 * Passed unchanged to each fragment's update together with the parsed page.
	 */
	int ordertype = TYPEFORDATE;// 1为时间正序，2为名字正序,3为类别正序

	/**
	 * Order matters here. The handler is built before queryData starts the table threads, the
	 * services are paused or cancelled before that, and the root fragment is added last, so its
	 * first requests find the token, the permissions request already sent and the transfer
	 * services idle.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered with AppManager here and removed again in onDestroy.
		AppManager.getInstance().addActivity(this);
		topBar = (FrameLayout) findViewById(R.id.actionBar_main);
		imageViewOnBar = (ImageView) topBar.findViewById(R.id.return_button);
		rightTopImageOnBar = (ImageView) topBar.findViewById(R.id.right_top_image_on_bar);
		titleOnBar = (TextView) topBar.findViewById(R.id.title_Actionbar);
		leftTopTextOnBar = (TextView) topBar.findViewById(R.id.left_top_exit_text_on_bar);
		rightTopTextOnBar = (TextView) topBar.findViewById(R.id.right_top_text_on_bar);
		topBar.setVisibility(View.VISIBLE);
		imageViewOnBar.setVisibility(View.VISIBLE);
		Fm = getSupportFragmentManager();
		localDocuments = new ArrayList<Document>();
		// A missing token or user name falls back to an empty string, and a missing role falls
		// back to -1.
		SharedPreferences PreferSys = getSharedPreferences(getString(R.string.preference_system), Context.MODE_PRIVATE);
		this.token = PreferSys.getString("userData_Token", "");
		this.creator = PreferSys.getString("userData_Username", "");
		int role = PreferSys.getInt(getString(R.string.role), -1);
		String adminProfileId = PreferSys.getString(getString(R.string.adminProfileId), "默认值");
		System.out.println("role:" + role + ",," + adminProfileId);
		// The default value keeps equals from running on null. Either condition on its own is
		// enough to set isCreator.
		if (role == 128 || adminProfileId.equals(profileId)) {
			isCreator = true;
		}
		actWeakReference = new WeakReference<BasicActivity>(this);
		documentTableThreadHandler = new AtomicReference<Handler>(
				new CustomHandlerForTeam3.DocumentTableThreadHandler(this));
		// -1 means the intent carried no functionId. getMyFunc then sends no request, and
		// functionPermissions stays an empty list.
		int functionId = getIntent().getIntExtra("functionId", -1);
		getMyFunc(functionId);
		singleThreadExecutor = ObservableThreadPoolExecutor.getInstance(this);
		// Any download left running is paused and any upload is cancelled before this screen loads
		// its own data.
		pauseDownloading();
		stopUploading();
		// the callback of an earlier documents screen's transfer list would move that screen's lists, not these
		DocumentDownloadService.downloadCallback = null;
		queryData();
		// Only a fresh start adds the root fragment. After recreation the fragment manager
		// restores its own back stack, so only document needs to be read back from the bundle.
		if (savedInstanceState == null) {
			Fm.beginTransaction().add(R.id.main_activity_container, new DocumentFragment(),
					DocumentFragment.class.getName()).commit();
		} else {
			document = (Document) savedInstanceState.getSerializable("document");
		}
	}

	/**
	 * document must be Serializable for this; it is read back at the end of onCreate.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("document", document);
	}

	/**
	 * Fetches the permissions of one module. On a successful reply with a non-empty list it
	 * replaces functionPermissions with one FunctionPermission per entry, checked when the status
	 * is 1. A failure, an unsuccessful reply or an empty list leaves the previous permissions in
	 * place.
	 */
	private void getMyFunc(int functionId) {
		if (functionId != -1) {
			String url = "https://api.docs.example/api/module/get_moduleauth?Token=" + token + "&moduleId=" + functionId;
			OkHttp3Utils.getInstance(this).doGet(url, new HashMap<String, String>(),
					new ObjectCallBack<TheResultOfListOfModuleAuth>() {
						// Failures are ignored, so functionPermissions keeps its previous
						// contents.
						public void onFailure(Exception e) {
						}

						public void onSuccess(TheResultOfListOfModuleAuth theResultOfListOfModuleAuth) {
							if (theResultOfListOfModuleAuth.isSuccessful() && theResultOfListOfModuleAuth.getData() != null
									&& theResultOfListOfModuleAuth.getData().size() > 0) {
								List<FunctionPermission> list = new ArrayList<>();
								for (int i = 0; i < theResultOfListOfModuleAuth.getData().size(); i++) {
									TheResultOfListOfModuleAuth.ModuleAuth moduleAuth = theResultOfListOfModuleAuth
											.getData().get(i);
									FunctionPermission functionPermission = new FunctionPermission(moduleAuth.getName(),
											moduleAuth.getStatus() == 1, moduleAuth.getDepartmentId());
									list.add(functionPermission);
								}
								// The new list is filled first and assigned at the end, rather
								// than the existing list being changed in place.
								functionPermissions = list;
							}

						}
					});
		}

	}

	/**
	 * Does nothing when ServiceManager holds no DocumentDownloadService; otherwise the download is
	 * paused, not cancelled.
	 */
	private void pauseDownloading() {
		DocumentDownloadService downloadService = (DocumentDownloadService) ServiceManager.getInstance()
				.getService(DocumentDownloadService.class);
		if (downloadService != null) {
			downloadService.pause();
		}
	}

	/**
	 * Cancels instead of pausing; it is used when a download record is deleted from the transfer
	 * list.
	 */
	private void stopDownloading() {
		DocumentDownloadService downloadService = (DocumentDownloadService) ServiceManager.getInstance()
				.getService(DocumentDownloadService.class);
		if (downloadService != null) {
			downloadService.cancel();
		}
	}

	/**
	 * Cancels any upload at once; there is no pause step for uploads in this class.
	 */
	private void stopUploading() {
		DocumentUploadService uploadService = (DocumentUploadService) ServiceManager.getInstance()
				.getService(DocumentUploadService.class);
		if (uploadService != null) {
			uploadService.cancel();
		}
	}

	public void onResume() {
		super.onResume();
	}

	/**
	 * Removes this activity from AppManager before the framework teardown runs.
	 */
	@Override
	protected void onDestroy() {
		AppManager.getInstance().finishActivity(this);
		super.onDestroy();
	}

	/**
	 * Before the pop, this removes the folder of the top DocumentNextFolderFragment or
	 * DocumentMoveFragment from pathDocuments, so the trail matches the screen about to show.
	 * remove drops only the first equal entry, and any other fragment on top leaves the trail
	 * untouched.
	 */
	@Override
	public void onBackPressed() {
		if (Fm.findFragmentById(R.id.main_activity_container) instanceof DocumentNextFolderFragment) {
			DocumentNextFolderFragment fragment = (DocumentNextFolderFragment) Fm
					.findFragmentById(R.id.main_activity_container);
			pathDocuments.remove(fragment.folder);
		} else if (Fm.findFragmentById(R.id.main_activity_container) instanceof DocumentMoveFragment) {
			DocumentMoveFragment fragment = (DocumentMoveFragment) Fm.findFragmentById(R.id.main_activity_container);
			pathDocuments.remove(fragment.folder);
		}
		super.onBackPressed();
	}

	/**
	 * Hides the keyboard for whichever view holds focus, then moves focus to the title so no edit
	 * text keeps it. It is called by the pop-up dismiss listener.
	 */
	public void hideInputMethod() {
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) titleOnBar.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		titleOnBar.requestFocus();
	}

	/**
	 * Starts four DocumentTableThread instances with codes 3, 4, 5 and 6. They run concurrently,
	 * so the order in which they finish is not fixed.
	 */
	private void queryData() {
		CustomThreadForTeam3.DocumentTableThread thread1 = new CustomThreadForTeam3.DocumentTableThread(this, 3);
		thread1.start();
		CustomThreadForTeam3.DocumentTableThread thread2 = new CustomThreadForTeam3.DocumentTableThread(this, 4);
		thread2.start();
		CustomThreadForTeam3.DocumentTableThread thread3 = new CustomThreadForTeam3.DocumentTableThread(this, 5);
		thread3.start();
		CustomThreadForTeam3.DocumentTableThread thread4 = new CustomThreadForTeam3.DocumentTableThread(this, 6);
		thread4.start();

	}

	public float getDensity() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.density;
	}

	/**
	 * Joins the folder names with '>' and drops the trailing separator. For a trail of A and B
	 * this builds 'A>B>' and returns 'A>B'. The trail must hold at least one folder, because
	 * substring(0, -1) on an empty string throws.
	 */
	public String getPath() {
		String path = "";
		for (int i = 0; i < pathDocuments.size(); i++) {
			path += pathDocuments.get(i).getName() + ">";
		}
		String allPath = path.substring(0, path.length() - 1);
		System.out.println("allPath:" + allPath);
		return allPath;
	}

	/**
	 * Returns the id of the root-most folder, or an empty string when the trail is empty.
	 */
	public String getFirstPathId() {
		return pathDocuments.size() == 0 ? "" : pathDocuments.get(0).getId();
	}

	/**
	 * Returns the id of the deepest folder, or an empty string when the trail is empty.
	 * onActivityResult uses the empty case to choose move code 4.
	 */
	public String getLastPathId() {
		return pathDocuments.size() == 0 ? "" : pathDocuments.get(pathDocuments.size() - 1).getId();
	}

	/**
	 * Collects department ids from each checked permission whose name equals funName into
	 * enableDepartmentIds, which is cleared first; nothing is returned. A comma-separated value is
	 * split, so '12,34' adds '12' and '34'.
	 */
	public void getEnableDepartmentIds(String funName) {
		enableDepartmentIds.clear();
		for (int i = 0; i < functionPermissions.size(); i++) {
			FunctionPermission functionPermission = functionPermissions.get(i);
			if (funName.equals(functionPermission.getName()) && functionPermission.getIsChecked()) {
				// A value without a comma is added as it is, including an empty one.
				if (functionPermission.getDepartmentId().contains(",")) {
					String[] departmentId = functionPermission.getDepartmentId().split(",");
					Collections.addAll(enableDepartmentIds, departmentId);
				} else {
					enableDepartmentIds.add(functionPermission.getDepartmentId());
				}
			}
		}
	}

	/**
	 * Folders (type 0) show their whole name for editing. Files show only the part before the last
	 * dot, and the extension is added back on confirm: 'report.pdf' shows 'report', and typing
	 * 'q3' saves 'q3.pdf'. A file name with no dot leaves the field empty and the clear button
	 * without a listener.
	 */
	@SuppressLint("WrongConstant")
	public void showRenamePopupwindow(View view, final Document document) {
		View contentView = getLayoutInflater().inflate(R.layout.popupwindow_enterprise_document_manage_folder_rename,
				null);
		popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		final EditText editText = (EditText) contentView
				.findViewById(R.id.enterprise_document_manage_popupwindow_folder_rename);
		TextView yes = (TextView) contentView.findViewById(R.id.enterprise_document_manage_popupwindow_folder_yes);
		TextView no = (TextView) contentView.findViewById(R.id.enterprise_document_manage_popupwindow_folder_no);
		ImageView clear = (ImageView) contentView
				.findViewById(R.id.enterprise_document_manage_popupwindow_folder_delete);
		String endStrings = "";
		// 如果弹出重命名弹窗当前为文件夹类型
		if (document.getType() == 0) {
			editText.setText(document.getName());
			GlobeDataForTeam2.SetSelection(editText.getText());
			clear.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					editText.setText("");
				}
			});
		}
		// 当文件为文件类型时
		else {
			if (document.getName().length() > 0 && document.getName().contains(".")) {
				// The split is at the last dot, so 'a.b.txt' edits 'a.b' and keeps '.txt' fixed.
				int i = document.getName().lastIndexOf(".");
				String startString = document.getName().substring(0, i);
				String endString = document.getName().substring(i);
				endStrings = endString;
				editText.setText(startString);
				if (editText.getText() instanceof Spannable) {
					Spannable spanText = editText.getText();
					// i equals the length of the base name, so this puts the cursor at the end of
					// the text.
					Selection.setSelection(spanText, i);
				}
				clear.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						editText.setText("");
					}
				});
			}
		}
		// Copied into a final local so the click listener can read it.
		final String finalEndStrings = endStrings;
		yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The trimmed input plus the kept extension, which is empty for folders and for
				// names without a dot.
				String newName = editText.getText().toString().trim() + finalEndStrings;
				// 如果新名字与原名字相同,或者输入的名字长度为0时
				if (newName.equals(document.getName()) || editText.getText().toString().trim().length() == 0) {
					// Returning keeps the pop-up open, so the user can correct the name or press
					// no.
					return;
				}
				// The type picks the endpoint. In both cases the lists change only in
				// reNameDocumentSuccess, after the server replies with code '0'.
				if (document.getType() == 0) {
					RenameFolder(document, newName);
				} else {
					RenameFile(document, newName);
				}
				// Dismissed as soon as the request is sent, before the reply arrives.
				popupWindow.dismiss();
			}
		});
		no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// A transparent background together with outside touch lets a tap outside the pop-up
		// dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		// The second call replaces the mode set by the first, so resize is the mode in effect.
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Dims the activity window while the pop-up is open; poponDismissListener restores full
		// alpha.
		backgroundAlpha(0.4f);
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		popupWindow.showAsDropDown(view);
		popupWindow.setOnDismissListener(new poponDismissListener());
	}

	/**
	 * Confirm pop-up for a transfer-list item. On yes it cancels the upload service for any upload
	 * status, or the download service for an unfinished download, and then deletes the record
	 * through deleteRecord. A DOWNLOADED item falls through the switch, so only its record is
	 * removed.
	 */
	public void showDeleteDownloadFilesPopupwindow(View view, final Document document) {
		System.out.println("showDeleteDownloadFilesPopupwindow");
		View contentView = getLayoutInflater().inflate(R.layout.popupwindow_document_delete_folder, null);
		popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		TextView title = (TextView) contentView.findViewById(R.id.enterprise_architecture_popupwindow_title);
		TextView yes = (TextView) contentView.findViewById(R.id.enterprise_architecture_popupwindow_confirm_yes);
		TextView no = (TextView) contentView.findViewById(R.id.enterprise_architecture_popupwindow_confirm_no);
		title.setText("是否确定删除");
		yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
				switch (document.getStatus()) {
				case SQLiteOpenHelper.UPLOADING:
				case SQLiteOpenHelper.UPLOADPAUSE:
				case SQLiteOpenHelper.UPLOADFAILED:
				case SQLiteOpenHelper.UPLOADED:
					DocumentUploadService uploadService = (DocumentUploadService) ServiceManager.getInstance()
							.getService(DocumentUploadService.class);
					if (uploadService != null) {
						uploadService.cancel();
					}
					break;
				case SQLiteOpenHelper.DOWNLOADING:
				case SQLiteOpenHelper.DOWNLOADPAUSE:
				case SQLiteOpenHelper.DOWNLOADFAILED:
					stopDownloading();
					break;
				}
				// Runs for every status, after any service has been stopped.
				deleteRecord(document);
			}
		});
		no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		backgroundAlpha(0.4f);
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		popupWindow.showAsDropDown(view);
		popupWindow.setOnDismissListener(new poponDismissListener());
		System.out.println("popupWindow.show");
	}

	/**
	 * Server-side delete. On yes it calls deleteFileOrFolder, whose success handler removes the
	 * item named by the document field. onActivityResult sets that field to this same item before
	 * it opens the pop-up.
	 */
	public void showDeleteFoldersAndFilesPopupwindow(View view, final Document document) {
		View contentView = getLayoutInflater().inflate(R.layout.popupwindow_document_delete_folder, null);
		popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		TextView title = (TextView) contentView.findViewById(R.id.enterprise_architecture_popupwindow_title);
		TextView yes = (TextView) contentView.findViewById(R.id.enterprise_architecture_popupwindow_confirm_yes);
		TextView no = (TextView) contentView.findViewById(R.id.enterprise_architecture_popupwindow_confirm_no);
		title.setText("是否确定删除");
		yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
				deleteFileOrFolder(document);
			}
		});
		no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		backgroundAlpha(0.4f);
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		popupWindow.showAsDropDown(view);
		popupWindow.setOnDismissListener(new poponDismissListener());
	}

	// 已下载文件,重新开始下载
	public void showRedownloadFilesPopupwindow(View view, final Document document) {
		// Confirm pop-up for a file that already exists locally. On yes it repeats the start of
		// download: it adds the item to downloadingDocuments, marks it DOWNLOADING, records it on
		// a table thread with code 0 and starts the download.
		View contentView = getLayoutInflater().inflate(R.layout.popupwindow_document_delete_folder, null);
		popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		TextView title = (TextView) contentView.findViewById(R.id.enterprise_architecture_popupwindow_title);
		TextView yes = (TextView) contentView.findViewById(R.id.enterprise_architecture_popupwindow_confirm_yes);
		TextView no = (TextView) contentView.findViewById(R.id.enterprise_architecture_popupwindow_confirm_no);
		title.setText("文件已下载,是否确定重新下载?");
		yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
				// 更新界面UI
				downloadingDocuments.add(document);
				// The status is set before the table thread starts, so the thread is handed the
				// document already in the DOWNLOADING state.
				document.setStatus(SQLiteOpenHelper.DOWNLOADING);
				CustomThreadForTeam3.DocumentTableThread tableThread = new CustomThreadForTeam3.DocumentTableThread(
						DocumentActivity.this, 0, document);
				tableThread.start();
				// 开启服务下载
				document.startDownload(DocumentActivity.this);
			}
		});
		no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		backgroundAlpha(0.4f);
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		popupWindow.showAsDropDown(view);
		popupWindow.setOnDismissListener(new poponDismissListener());
	}

	/**
	 * Variant that takes a service. When the box is ticked and the service is a
	 * DocumentDownloadService, it deletes that service's fileDownloading file if it exists. In
	 * every case it then stops the download service through ServiceManager. No record or list
	 * entry is removed here.
	 */
	public void showDeleteLocationFilePopupwindow(View view, final Document document, final Service service) {
		View contentView = getLayoutInflater().inflate(R.layout.popupwindow_document_delete_location, null);
		popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		TextView title = (TextView) contentView.findViewById(R.id.enterprise_architecture_popupwindow_title);
		TextView yes = (TextView) contentView.findViewById(R.id.enterprise_architecture_popupwindow_confirm_yes);
		TextView no = (TextView) contentView.findViewById(R.id.enterprise_architecture_popupwindow_confirm_no);
		title.setText("是否确定删除");
		final CheckBox checkBox = (CheckBox) contentView.findViewById(R.id.checkBox1);
		// The listener does nothing; the box is read only when yes is pressed.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			}
		});
		yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
				if (checkBox.isChecked()) {
					if (service != null && service instanceof DocumentDownloadService) {
						DocumentDownloadService downloadService = (DocumentDownloadService) service;
						if (downloadService.fileDownloading.exists()) {
							downloadService.fileDownloading.delete();
						}
					}
				}
				// Runs whether or not the box was ticked.
				ServiceManager.getInstance().stopService(DocumentDownloadService.class);
			}
		});
		no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		backgroundAlpha(0.4f);
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		popupWindow.showAsDropDown(view);
		popupWindow.setOnDismissListener(new poponDismissListener());
	}

	/**
	 * Shared by every pop-up in this class. When a pop-up closes, by a button or by an outside
	 * tap, it hides the keyboard and undoes the 0.4 dimming.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			hideInputMethod();
			backgroundAlpha(1f);
		}
	}

	/**
	 * Sets the window alpha: 0.4 while a pop-up shows and 1 after it closes. FLAG_DIM_BEHIND is
	 * added on every call and is not cleared anywhere in this class.
	 */
	private void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	// 由重命名弹窗获取新的名字后调用
	public void reNameDocumentSuccess() {
		// Applies newName to document and then asks every list that may show the item to replace
		// it, using type 3. On the root pager all three tabs are told, because the item may appear
		// in any of them. If another kind of fragment is on top, no list is updated.
		document.setName(newName);
		fgRoot = Fm.findFragmentById(R.id.main_activity_container);
		if (fgRoot instanceof DocumentFragment) {
			DocumentFragment fragment = (DocumentFragment) fgRoot;
			DocumentCompanyFragment companyFragment = (DocumentCompanyFragment) fragment.adapter
					.instantiateItem(fragment.pagers, 0);
			companyFragment.onListchange(document, 3);
			DocumentDepartmentFragment departmentFragment = (DocumentDepartmentFragment) fragment.adapter
					.instantiateItem(fragment.pagers, 1);
			departmentFragment.onListchange(document, 3);
			DocumentPersonnelFragment personnelFragment = (DocumentPersonnelFragment) fragment.adapter
					.instantiateItem(fragment.pagers, 2);
			personnelFragment.onListchange(document, 3);
		} else if (fgRoot instanceof DocumentNextFolderFragment) {
			DocumentNextFolderFragment fragment = (DocumentNextFolderFragment) fgRoot;
			fragment.onListchange(document, 3);
		} else if (fgRoot instanceof DocumentSearchFragment) {
			DocumentSearchFragment fragment = (DocumentSearchFragment) fgRoot;
			fragment.onListchange(document, 3);
		}
	}

	/**
	 * Uses the same dispatch as reNameDocumentSuccess with type 2, which removes the entry whose
	 * id matches document's. Because document is a field, it must still point at the deleted item
	 * when the reply arrives.
	 */
	public void deleteDocumentSuccess() {
		fgRoot = Fm.findFragmentById(R.id.main_activity_container);
		if (fgRoot instanceof DocumentFragment) {
			DocumentFragment fragment = (DocumentFragment) fgRoot;
			DocumentCompanyFragment companyFragment = (DocumentCompanyFragment) fragment.adapter
					.instantiateItem(fragment.pagers, 0);
			companyFragment.onListchange(document, 2);
			DocumentDepartmentFragment departmentFragment = (DocumentDepartmentFragment) fragment.adapter
					.instantiateItem(fragment.pagers, 1);
			departmentFragment.onListchange(document, 2);
			DocumentPersonnelFragment personnelFragment = (DocumentPersonnelFragment) fragment.adapter
					.instantiateItem(fragment.pagers, 2);
			personnelFragment.onListchange(document, 2);
		} else if (fgRoot instanceof DocumentNextFolderFragment) {
			DocumentNextFolderFragment fragment = (DocumentNextFolderFragment) fgRoot;
			fragment.onListchange(document, 2);
		} else if (fgRoot instanceof DocumentSearchFragment) {
			DocumentSearchFragment fragment = (DocumentSearchFragment) fgRoot;
			fragment.onListchange(document, 2);
		}
	}

	public void moveDocumentSuccess() {
		// A flags value of 0 pops every entry above the one named 'move' and leaves 'move' itself
		// in place. The next line then pops 'move', which undoes nextStep's transaction and shows
		// the fragment that nextStep removed.
		Fm.popBackStackImmediate("move", 0);
		Fm.popBackStack();
		pathMoves.clear();
	}

	/**
	 * Pops one back-stack entry, asynchronously.
	 */
	public void createFolderSuccess() {
		Fm.popBackStack();
	}

	/**
	 * Implemented by the list fragments, which the success handlers call with the type codes
	 * listed below; refreshDocuments handles the same three codes for one adapter.
	 */
	public interface listChangeListener {
		/**
		 * @param document
		 * @param type
		 *            1 新增 2 删除 3 重命名(修改)
		 */
		public void onListchange(Document document, int type);
	}

	/**
	 * Applies one change to the adapter's list by id and then redraws. Type 1 appends when the
	 * list is empty, and otherwise inserts at the top unless the id is already present. Type 2
	 * removes the matching entry, and type 3 replaces matching entries with the given object. Any
	 * other type changes nothing but still triggers a redraw.
	 */
	public void refreshDocuments(Document document, DocumentFileNormalAdapter fileCompanyAdapter, int type) {
		System.out.println(type);
		switch (type) {
		case 1:
			if (fileCompanyAdapter.getFiles().size() == 0) {
				fileCompanyAdapter.getFiles().add(document);
			} else {
				boolean exists = false;
				for (int i = 0; i < fileCompanyAdapter.getFiles().size(); i++) {
					if (fileCompanyAdapter.getFiles().get(i).getId().equals(document.getId())) {
						exists = true;
						break;
					}
				}
				if (!exists) {
					// New items go to index 0, so they show first no matter what sort order the
					// list uses.
					fileCompanyAdapter.getFiles().add(0, document);
				}
			}
			break;
		case 2:
			for (int i = 0; i < fileCompanyAdapter.getFiles().size(); i++) {
				if (fileCompanyAdapter.getFiles().get(i).getId().equals(document.getId())) {
					fileCompanyAdapter.getFiles().remove(i);
				}
			}
			break;
		case 3:
			for (int i = 0; i < fileCompanyAdapter.getFiles().size(); i++) {
				if (fileCompanyAdapter.getFiles().get(i).getId().equals(document.getId())) {
					fileCompanyAdapter.getFiles().set(i, document);
				}
			}
			break;
		}
		fileCompanyAdapter.notifyDataSetChanged();
	}

	/**
	 * Only MANAGECODE carries work. The returned document becomes the current item, and the result
	 * code picks download, move, rename or delete. A result without a 'document' extra returns
	 * early, so super.onActivityResult is not reached for it.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case SELECTIMAGE:
			break;
		case MANAGECODE:
			if (data == null || !data.hasExtra("document")) {
				return;
			}
			document = (Document) data.getSerializableExtra("document");
			Log.d("DocumentActivity", "^%%$!@#@#$@#$存入处文件代码:  " + document);
			if (resultCode == DOWNLOAD) {
				download(document);
			} else if (resultCode == MOVE) {
				System.out.println(document.getName());
				// 启动移动界面
				if (getSupportFragmentManager().findFragmentById(R.id.main_activity_container) instanceof DocumentFragment) {
					DocumentFragment fragment = (DocumentFragment) getSupportFragmentManager()
							.findFragmentById(R.id.main_activity_container);
					if (fragment.adapter.getCurrentFragment() instanceof DocumentCompanyFragment) {
						nextStep(4, "");
					} else if (fragment.adapter.getCurrentFragment() instanceof DocumentDepartmentFragment) {
						nextStep(5, "");
					} else if (fragment.adapter.getCurrentFragment() instanceof DocumentPersonnelFragment) {
						nextStep(6, "");
					}
				} else if (getSupportFragmentManager().findFragmentById(R.id.main_activity_container) instanceof DocumentNextFolderFragment) {
					DocumentNextFolderFragment nextFolderFragment = (DocumentNextFolderFragment) getSupportFragmentManager()
							.findFragmentById(R.id.main_activity_container);
					// Inside a subfolder, documentType 6 maps to 6. Otherwise an empty last path
					// id, which means an empty trail, maps to 4, and any other trail maps to 5.
					if (nextFolderFragment.documentType == 6) {
						nextStep(6, "");
					} else if (getFirstPathId() != null && getLastPathId().equals("")) {
						nextStep(4, "");
					} else {
						nextStep(5, "");
					}
				} else if (getSupportFragmentManager().findFragmentById(R.id.main_activity_container) instanceof DocumentSearchFragment) {
					// From search results the item's DocType decides: 0 maps to 6, 1 to 4 and 2 to
					// 5. Any other DocType, including the -1 that getData sets when the field is
					// missing, opens nothing.
					switch (document.getDocType()) {
					case 0:
						nextStep(6, "");
						break;
					case 1:
						nextStep(4, "");
						break;
					case 2:
						nextStep(5, "");
						break;
					}
				}
			} else if (resultCode == RENAME) {
				// 启动重命名弹窗
				showRenamePopupwindow(titleOnBar, document);
			} else if (resultCode == DELETE) {
				// 启动删除弹窗
				showDeleteFoldersAndFilesPopupwindow(titleOnBar, document);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Entry point for the transport-list action pop-up. An intent with a 'document' extra makes
	 * that item current and is sent left or right by result code; requestCode is only logged. A
	 * null intent, an intent without the extra or any other result code does nothing.
	 */
	public void onTransportSelectPopupWindowResult(int requestCode, int resultCode, Intent data) {
		if (data == null) {
			System.out.println("data == null");
		} else {
			if (data.hasExtra("document")) {
				System.out.println("!data.hasExtra(\"document\")");
				document = (Document) data.getSerializableExtra("document");
				System.out.println("requestCode:" + requestCode + "," + "resultCode:" + resultCode);
				if (resultCode == TRANSPROT_LEFT) {
					leftAction(document);
				} else if (resultCode == TRANSPROT_RIGHT) {
					rightAction(document);
				}
			}
		}

	}

	/**
	 * Allows one download at a time: while downloadingDocuments holds anything, a toast refuses
	 * the request. Otherwise, if a file with the document's bare name already exists locally, it
	 * asks whether to download again. Failing that, it marks the item DOWNLOADING, adds it to the
	 * list, records it on a table thread with code 0, starts the download and shows a toast.
	 */
	private void download(Document document) {
		GlobeMethodForSQLiteOpenHelper.classify(document);
		if (downloadingDocuments != null && downloadingDocuments.size() > 0) {
			ToastUtil.showToast(getString(R.string.documents_510));
		} else {
			if (downloadingDocuments == null) {
				downloadingDocuments = new ArrayList<Document>();
			}
			// The local path is built from the name alone, so two documents with the same name map
			// to the same file. Names that are not a bare file name skip the existence check and
			// download straight away.
			String filePath = GlobeMethodForTeam3.getFilePath(document.getName());
			File fileDownloaded = new File(filePath);
			// 如果在文档管理中,选择了一个已经下载在本地的文件
			if (isPlainFileName(document.getName()) && fileDownloaded.exists()) {
				Log.d("DocumentActivity", "启动DocumentActivity中的  showRedownloadFilesPopupwindow");
				showRedownloadFilesPopupwindow(titleOnBar, document);
			} else {
				downloadingDocuments.add(document);
				document.setStatus(SQLiteOpenHelper.DOWNLOADING);
				CustomThreadForTeam3.DocumentTableThread tableThread = new CustomThreadForTeam3.DocumentTableThread(
						this, 0, document);
				tableThread.start();
				startDownloadService(document);
				ToastUtil.showToast(getString(R.string.documents_512));
			}
		}
	}

	public void startDownloadService(Document document) {
		document.startDownload(this);
	}

	/**
	 * Only redraws the uploading adapter on page 1, and only when the transport list is on top.
	 * The new status is already on the shared document object, because reviseRecord set it just
	 * before.
	 */
	private void updateUploadList(Document document, int status) {
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
		if (fragment instanceof DocumentTransportListFragment) {
			DocumentTransportListFragment documentFragment = (DocumentTransportListFragment) fragment;
			DocumentPushFragment currentFragment = (DocumentPushFragment) documentFragment.adapter
					.instantiateItem(documentFragment.pagers, 1);
			if (currentFragment.uploadingAdapter != null) {
				currentFragment.uploadingAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Same as updateUploadList for the downloading adapter on page 0.
	 */
	private void updateDownloadList(Document document, int status) {
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
		if (fragment instanceof DocumentTransportListFragment) {
			DocumentTransportListFragment documentFragment = (DocumentTransportListFragment) fragment;
			DocumentDownloadFragment currentFragment = (DocumentDownloadFragment) documentFragment.adapter
					.instantiateItem(documentFragment.pagers, 0);
			// 避免空指针
			if (currentFragment.downloadingAdapter != null) {
				currentFragment.downloadingAdapter.notifyDataSetChanged();
			}
		}
	}

	private void downloadOnResume(Document document) {
		document.startDownload(this);
	}

	private void downloadOnPause(Document document) {
		document.pauseDownload();
	}

	private void uploadOnResume(Document document) {
		document.startUpload(this, token, null);
	}

	/**
	 * Pausing an upload cancels it. uploadOnResume later starts it again through startUpload with
	 * the current token.
	 */
	private void uploadOnPause(Document document) {
		Log.d("uploadPause", "运行uploadOnPause方法,尝试停止service");
		document.cancleUpload();
	}

	/**
	 * Opens the folder picker for a move. It removes the visible fragment and adds a new
	 * DocumentMoveFragment, with the move code and document's department, in one back-stack entry
	 * named 'move'. If a fragment tagged documentMoveFragment is still registered, that fragment
	 * is given the new arguments and re-added under an unnamed entry instead.
	 */
	private void nextStep(int type, String departmentId) {
		Fragment fgRoot = Fm.findFragmentById(R.id.main_activity_container);
		Fragment fg = Fm.findFragmentByTag("documentMoveFragment");
		DocumentMoveFragment documentMoveFragment = new DocumentMoveFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		// The department comes from the document field, so document must be set before this runs.
		bundle.putString("departmentId", document.getDepartmentId());
		FragmentTransaction Ft = Fm.beginTransaction();
		documentMoveFragment.setArguments(bundle);
		if (fg == null) {
			Ft.remove(fgRoot);
			Ft.addToBackStack("move");
			Ft.add(R.id.main_activity_container, documentMoveFragment, "documentMoveFragment");
		} else {
			fg.setArguments(bundle);
			Ft.remove(fgRoot);
			Ft.addToBackStack(null);
			Ft.add(R.id.main_activity_container, fg);
		}
		// commitAllowingStateLoss lets this run from onActivityResult even after state was saved;
		// the trade-off is that the transaction can be lost if the activity is restored.
		Ft.commitAllowingStateLoss();
	}

	/**
	 * Requests the user's jobs. When handleServerException returns '0', the raw body goes to
	 * getMyDepartments on the UI thread. A '1' is dropped silently, and any other value is shown
	 * as a toast. A network failure shows the network_failed toast.
	 */
	public void getDepartmentIds() {
		String url = "https://api.docs.example/api/Employee/myjobs?Token=" + token;
		OkHttp3Utils.getInstance(this).doGet(url, new HashMap<String, String>(), new HashMap<String, String>(),
				new OkHttp3Utils.NetCallback() {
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
						final String message = OkHttp3Utils.handleServerException(content);
						switch (message) {
						case "0":
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									getMyDepartments(content);
								}
							});
							break;
						case "1":
							break;
						default:
							runOnUiThread(new Runnable() {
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
	 * Parses the posts and uses them only when the root pager is on top and at least one post
	 * exists. The posts go to the department tab (page 1) and the company tab (page 0), each only
	 * if that fragment is resumed; otherwise the reply is discarded.
	 */
	private void getMyDepartments(String content) {
		Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
		DocumentFragment documentFragment = currentFragment instanceof DocumentFragment
				? (DocumentFragment) currentFragment : null;
		List<Post> posts = readJsonResultContainCompany(content);
		if (documentFragment != null) {// 获取到公司下面的部门,要传给部门界面
			Log.d("posts", (posts != null ? posts.size() : null) + "," + documentFragment + "," + documentFragment.adapter);
			if (posts != null && posts.size() > 0) {
				DocumentDepartmentFragment departmentFragment = (DocumentDepartmentFragment) documentFragment.adapter
						.instantiateItem(documentFragment.pagers, 1);
				Log.d("isResumed()", departmentFragment.isResumed() + "");
				if (departmentFragment != null && departmentFragment.isResumed()) {
					departmentFragment.getDepartmentDocumentByPost(posts, departmentFragment.ordertype);
				}
				DocumentCompanyFragment companyFragment = (DocumentCompanyFragment) documentFragment.adapter
						.instantiateItem(documentFragment.pagers, 0);
				Log.d("isResumed()", companyFragment.isResumed() + "");
				if (companyFragment != null && companyFragment.isResumed()) {
					companyFragment.getCompanyDepartmentByPost(posts);
				}
			}
		}
	}

	/**
	 * Builds one Post per entry of Data. A missing key or a value of the wrong type anywhere
	 * throws JSONException, and the whole result becomes null rather than a partial list. Callers
	 * treat null and an empty list alike.
	 */
	private List<Post> readJsonResultContainCompany(String str) {
		List<Post> list = null;
		try {
			JSONObject jsonObject = new JSONObject(str);
			list = new ArrayList<>();
			JSONArray Data = jsonObject.getJSONArray("Data");
			System.out.println("ContainCompanydata" + Data.length());
			for (int i = 0; i < Data.length(); i++) {
				JSONObject jsonObjec = (JSONObject) Data.get(i);
				String departmentId = jsonObjec.getString("DepartmentId");
				String departmentName = jsonObjec.getString("DepartmentName");
				String companyJobId = jsonObjec.getString("CompanyJobId");
				String jobName = jsonObjec.getString("JobName");
				Boolean isMasterJob = jsonObjec.getBoolean("IsMastJob");
				if (departmentId != null) {
					Post post = new Post(companyJobId, jobName, departmentId, departmentName, isMasterJob);
					list.add(post);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	/**
	 * Requests one page of a catalog. Only the key is URI-encoded; the other parameters are
	 * appended as they are. On reply code '0' the body goes to parsegetDocumentJson with
	 * documentType, which decides which fragment receives it.
	 */
	public void getEnterpriseDocument(final String id, String departmentId, String key, int pageIndex, int pageSize,
			int ordertype, int isasc, final int documentType) {
		// Must be set before the reply is parsed, because getData stamps it onto each item.
		parentId = id;
		String url = "https://api.docs.example/api/doc/get?Token=" + token + "&_catalogId=" + id + "&depid="
				+ departmentId + "&key=" + Uri.encode(key) + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&ordertype="
				+ ordertype + "&isasc=" + isasc;
		OkHttp3Utils.getInstance(this).doGet(url, new HashMap<String, String>(), new HashMap<String, String>(),
				new OkHttp3Utils.NetCallback() {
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
						final String message = OkHttp3Utils.handleServerException(content);
						switch (message) {
						case "0":
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									parsegetDocumentJson(content, documentType);
								}
							});
							break;
						case "1":
							break;
						default:
							runOnUiThread(new Runnable() {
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
	 * Sends a listing reply to the fragment now on top. On the root pager, documentType 4, 5 and 6
	 * pick the company, department and personnel tabs on pages 0, 1 and 2, and a subfolder
	 * fragment takes any type. The move picker keeps only folders, and for 5 also drops folders of
	 * other departments. Any exception is printed and leaves the views unchanged.
	 */
	public void parsegetDocumentJson(String str, int documentType) {
		try {
			Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
			List<Document> files = new ArrayList<Document>();
			if (currentFragment instanceof DocumentFragment) {
				DocumentFragment documentFragment = (DocumentFragment) currentFragment;
				switch (documentType) {
				case 4:
					// Returns early when the page fragment is null or of another class, so such a
					// reply is dropped without parsing.
					if (documentFragment.adapter.instantiateItem(documentFragment.pagers, 0) == null) {
						return;
					}
					if (!(documentFragment.adapter.instantiateItem(documentFragment.pagers,
							0) instanceof DocumentCompanyFragment)) {
						return;
					}
					DocumentCompanyFragment companyFragment = (DocumentCompanyFragment) documentFragment.adapter
							.instantiateItem(documentFragment.pagers, 0);
					getData(str, files);
					companyFragment.update(files, ordertype, TotalCount);
					break;
				case 5:
					if (documentFragment.adapter.instantiateItem(documentFragment.pagers, 1) == null) {
						return;
					}
					if (!(documentFragment.adapter.instantiateItem(documentFragment.pagers,
							1) instanceof DocumentDepartmentFragment)) {
						return;
					}
					DocumentDepartmentFragment depFragment = (DocumentDepartmentFragment) documentFragment.adapter
							.instantiateItem(documentFragment.pagers, 1);
					getData(str, files);
					depFragment.update(files, ordertype, TotalCount);
					break;
				case 6:
					if (documentFragment.adapter.instantiateItem(documentFragment.pagers, 1) == null) {
						return;
					}
					if (!(documentFragment.adapter.instantiateItem(documentFragment.pagers,
							2) instanceof DocumentPersonnelFragment)) {
						return;
					}
					DocumentPersonnelFragment personnelFragment = (DocumentPersonnelFragment) documentFragment.adapter
							.instantiateItem(documentFragment.pagers, 2);
					getData(str, files);
					personnelFragment.update(files, ordertype, TotalCount);
					break;
				}
			} else if (currentFragment instanceof DocumentNextFolderFragment) {
				DocumentNextFolderFragment nextFolderFragment = (DocumentNextFolderFragment) currentFragment;
				getData(str, files);
				nextFolderFragment.update(files, ordertype, TotalCount);
			} else if (currentFragment instanceof DocumentMoveFragment) {
				DocumentMoveFragment documentFragment = (DocumentMoveFragment) currentFragment;
				switch (documentType) {
				case 4:
					getData(str, files);
					documentFragment.folders.clear();
					documentFragment.folders.addAll(getFolder(files));
					// getFolder is called a second time, so the adapter's list and the fragment's
					// folders are two separate lists holding the same items.
					documentFragment.documentsFoldersAdapter.list = getFolder(files);
					documentFragment.documentsFoldersAdapter.notifyDataSetChanged();
					break;
				case 5:
					getData(str, files);
					List<Document> folders = getFolder(files);
					// removeOtherDepartment returns the folders whose departmentId differs, and
					// removeAll takes them out. Folders of departments A, B and A with
					// departmentId A leave the two A folders.
					folders.removeAll(removeOtherDepartment(folders, documentFragment.departmentId));
					documentFragment.folders.clear();
					documentFragment.folders.addAll(folders);
					documentFragment.documentsFoldersAdapter.list = folders;
					documentFragment.documentsFoldersAdapter.notifyDataSetChanged();
					break;
				case 6:
					getData(str, files);
					documentFragment.folders.clear();
					documentFragment.folders.addAll(getFolder(files));
					documentFragment.documentsFoldersAdapter.list = getFolder(files);
					documentFragment.documentsFoldersAdapter.notifyDataSetChanged();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the items of type 0 in their original order, in a new list.
	 */
	private List<Document> getFolder(List<Document> files) {
		List<Document> folders = new ArrayList<>();
		for (int i = 0; i < files.size(); i++) {
			if (files.get(i).getType() == 0) {
				folders.add(files.get(i));
			}
		}
		return folders;
	}

	/**
	 * Returns the folders whose departmentId does not equal the argument. A null argument equals
	 * no folder, so every folder is returned.
	 */
	private List<Document> removeOtherDepartment(List<Document> folders, String departmentId) {
		List<Document> otherFolders = new ArrayList<>();
		for (int i = 0; i < folders.size(); i++) {
			if (!folders.get(i).getDepartmentId().equals(departmentId)) {
				otherFolders.add(folders.get(i));
			}
		}
		return otherFolders;
	}

	/**
	 * Appends one Document per Data entry to files and overwrites TotalCount. Id, Name, Url, Type,
	 * CreateTime, Size and Creator are required, and a missing one throws. The nullable fields
	 * fall back to an empty string, DepartmentIds to an empty list and DocType to -1. Each item
	 * gets the current parentId and is classified before it is added.
	 */
	private void getData(String str, List<Document> files) throws JSONException {
		JSONObject jsonObject = new JSONObject(str);
		JSONArray Data = jsonObject.getJSONArray("Data");
		TotalCount = jsonObject.getInt("TotalCount");
		for (int i = 0; i < Data.length(); i++) {
			JSONObject json = (JSONObject) Data.get(i);
			String Id = json.getString("Id");
			String Name = json.getString("Name");
			String Url = json.getString("Url");
			int Type = json.getInt("Type");
			String CreateTime = json.getString("CreateTime");
			List<String> DepartmentIds = new ArrayList<>();
			if (!json.isNull("DepartmentIds")) {
				JSONArray numberList = json.getJSONArray("DepartmentIds");
				for (int j = 0; j < numberList.length(); j++) {
					// Each id must be a JSON string; any other value makes the cast throw
					// ClassCastException, which parsegetDocumentJson's catch also absorbs.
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
			Document file = new Document(Id, Name, Url, Type, CreateTime, Size, Creator, ThumbnailUrl, DepartmentId,
					DepartmentName, Catalog, DocType);
			file.setParentId(parentId);
			classify(file);
			files.add(file);
		}
	}

	private void classify(Document document) {
		GlobeMethodForSQLiteOpenHelper.classify(document);
	}

	/**
	 * Stores folder and newName in fields before sending, because reNameDocumentSuccess reads them
	 * when the reply arrives; a second rename sent before the first reply overwrites them. The
	 * name is URI-encoded, and the folder id is appended as it is.
	 */
	public void RenameFolder(final Document folder, String newName) {
		this.document = folder;
		this.newName = newName;
		String url = "https://api.docs.example/api/doc/renamefolder?Token=" + token + "&name=" + Uri.encode(newName)
				+ "&_folderid=" + folder.getId();
		OkHttp3Utils.getInstance(this).doPost(url, new HashMap<String, String>(), new HashMap<String, String>(),
				new OkHttp3Utils.NetCallback() {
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
						final String message = OkHttp3Utils.handleServerException(content);
						switch (message) {
						case "0":
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									reNameDocumentSuccess();
								}
							});
							break;
						case "1":
							break;
						default:
							runOnUiThread(new Runnable() {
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
	 * Same as RenameFolder, against the file endpoint with the _fileid parameter.
	 */
	public void RenameFile(final Document file, String newName) {
		this.document = file;
		this.newName = newName;
		String url = "https://api.docs.example/api/doc/renamefile?Token=" + token + "&name=" + Uri.encode(newName)
				+ "&_fileid=" + file.getId();
		OkHttp3Utils.getInstance(this).doPost(url, new HashMap<String, String>(), new HashMap<String, String>(),
				new OkHttp3Utils.NetCallback() {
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
						final String message = OkHttp3Utils.handleServerException(content);
						switch (message) {
						case "0":
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									reNameDocumentSuccess();
								}
							});
							break;
						case "1":
							break;
						default:
							runOnUiThread(new Runnable() {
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
	 * Sends one id in a JSON body: under folderIds for type 0 and under fileIds otherwise, with
	 * the other array left empty, for example {"folderIds":["f1"],"fileIds":[]}. On reply code
	 * '0', deleteDocumentSuccess removes the item named by the document field.
	 */
	public void deleteFileOrFolder(final Document document) {
		List<String> folderIds = new ArrayList<String>();
		List<String> fileIds = new ArrayList<String>();
		if (document.getType() == 0) {
			folderIds.add(document.getId());
		} else {
			fileIds.add(document.getId());
		}
		String json = "";
		JSONObject jsonObject = new JSONObject();
		JSONArray array1 = new JSONArray();
		for (int i = 0; i < folderIds.size(); i++) {
			array1.put(folderIds.get(i));
		}
		JSONArray array2 = new JSONArray();
		for (int i = 0; i < fileIds.size(); i++) {
			array2.put(fileIds.get(i));
		}
		try {
			jsonObject.put("folderIds", array1);
			jsonObject.put("fileIds", array2);
			json = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = "https://api.docs.example/api/doc/delete?Token=" + token;
		OkHttp3Utils.getInstance(this).doPostByJson(url, json, new OkHttp3Utils.NetCallback() {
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
				final String message = OkHttp3Utils.handleServerException(content);
				switch (message) {
				case "0":
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							deleteDocumentSuccess();
						}
					});
					break;
				case "1":
					break;
				default:
					runOnUiThread(new Runnable() {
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
	 * Moves one item into folder. The ids are joined with a leading comma that is then cut off, so
	 * ['a'] becomes ',a' and then 'a'. Type 6 uses the psndoc path and any other type the doc
	 * path, and isfolder is always sent as false. On success, moveDocumentSuccess unwinds the
	 * picker.
	 */
	public void moveDocument(int type, Document folder, Document file, String depid) {
		List<String> documentIds = new ArrayList<>();
		documentIds.add(file.getId());
		String Ids = "";
		for (int i = 0; i < documentIds.size(); i++) {
			Ids = Ids + "," + documentIds.get(i);
		}
		// substring(1) needs at least one id; the list always holds file's id here.
		Ids = Ids.substring(1);
		String url;
		if (type == 6) {
			url = "https://api.docs.example/api/psndoc/remove?Token=" + token + "&ids=" + Ids + "&_folderId="
					+ folder.getId() + "&depid=" + depid + "&isfolder=false";
		} else {
			url = "https://api.docs.example/api/doc/remove?Token=" + token + "&ids=" + Ids + "&_folderId="
					+ folder.getId() + "&depid=" + depid + "&isfolder=false";
		}
		OkHttp3Utils.getInstance(this).doPost(url, new HashMap<String, String>(), new HashMap<String, String>(),
				new OkHttp3Utils.NetCallback() {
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
						final String message = OkHttp3Utils.handleServerException(content);
						switch (message) {
						case "0":
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									moveDocumentSuccess();
								}
							});
							break;
						case "1":
							break;
						default:
							runOnUiThread(new Runnable() {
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
	 * Posts Name, ParentId and DepartmentId as JSON, to the psndoc catalog path for type 6 and to
	 * the doc path otherwise. On success, createFolderSuccess pops one back-stack entry.
	 */
	public void createDocument(int type, String name, String parentId, String departmentId) {
		String json = "";
		String url;
		if (type == 6) {
			url = "https://api.docs.example/api/psndoc/addcatalog?Token=" + token;
		} else {
			url = "https://api.docs.example/api/doc/addcatalog?Token=" + token;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			// org.json drops a key whose value is null, so a null parentId or departmentId is left
			// out of the body.
			jsonObject.put("Name", name);
			jsonObject.put("ParentId", parentId);
			jsonObject.put("DepartmentId", departmentId);
			json = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttp3Utils.getInstance(this).doPostByJson(url, json, new OkHttp3Utils.NetCallback() {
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
				final String message = OkHttp3Utils.handleServerException(content);
				switch (message) {
				case "0":
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							createFolderSuccess();
						}
					});
					break;
				case "1":
					break;
				default:
					runOnUiThread(new Runnable() {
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
	 * Same request shape as getEnterpriseDocument, against the psndoc path. The reply is always
	 * parsed as documentType 6, whatever fragment asked.
	 */
	public void getPersonnelDocument(final String id, String departmentId, String key, int pageIndex, int pageSize,
			int ordertype, int isasc) {
		parentId = id;
		String url = "https://api.docs.example/api/psndoc/get?Token=" + token + "&_catalogId=" + id + "&depid="
				+ departmentId + "&key=" + Uri.encode(key) + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&ordertype="
				+ ordertype + "&isasc=" + isasc;
		OkHttp3Utils.getInstance(this).doGet(url, new HashMap<String, String>(), new HashMap<String, String>(),
				new OkHttp3Utils.NetCallback() {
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
						final String message = OkHttp3Utils.handleServerException(content);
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
	 * Toggles a transfer: a running one becomes paused, and a paused or failed one runs again.
	 * Each branch first records the new status through reviseRecord, then redraws the list if it
	 * is shown, then acts on the transfer; the failed cases skip the redraw. Finished or unknown
	 * statuses do nothing.
	 */
	private void leftAction(Document document) {
		System.out.println("document.getStatus():" + document.getStatus());
		Log.d("uploadPause", "leftAction,document.getStatus():" + document.getStatus());
		switch (document.getStatus()) {
		case SQLiteOpenHelper.UPLOADING:
			reviseRecord(document, SQLiteOpenHelper.UPLOADPAUSE);
			updateUploadList(document, SQLiteOpenHelper.UPLOADPAUSE);
			// For uploads, pausing cancels the service, so resuming starts a new upload.
			uploadOnPause(document);
			break;
		case SQLiteOpenHelper.UPLOADPAUSE:
			reviseRecord(document, SQLiteOpenHelper.UPLOADING);
			updateUploadList(document, SQLiteOpenHelper.UPLOADING);
			uploadOnResume(document);
			break;
		case SQLiteOpenHelper.UPLOADFAILED:
			reviseRecord(document, SQLiteOpenHelper.UPLOADING);
			uploadOnResume(document);
			break;
		case SQLiteOpenHelper.DOWNLOADING:
			reviseRecord(document, SQLiteOpenHelper.DOWNLOADPAUSE);
			updateDownloadList(document, SQLiteOpenHelper.DOWNLOADPAUSE);
			downloadOnPause(document);
			break;
		case SQLiteOpenHelper.DOWNLOADPAUSE:
			reviseRecord(document, SQLiteOpenHelper.DOWNLOADING);
			updateDownloadList(document, SQLiteOpenHelper.DOWNLOADING);
			downloadOnResume(document);
			break;
		case SQLiteOpenHelper.DOWNLOADFAILED:
			reviseRecord(document, SQLiteOpenHelper.DOWNLOADING);
			downloadOnResume(document);
			break;
		default:
			break;
		}
	}

	/**
	 * Sets the status on the shared object first, so views backed by it show the new state on
	 * their next redraw, and then stores it through a table thread with code 13 that is handed the
	 * document.
	 */
	private void reviseRecord(Document document, int status) {
		document.setStatus(status);
		CustomThreadForTeam3.DocumentTableThread tableThread = new CustomThreadForTeam3.DocumentTableThread(this,
				13, document);
		tableThread.start();
	}

	/**
	 * Unfinished transfers and finished uploads get the confirm-and-cancel pop-up. A finished
	 * download gets the pop-up with the delete-local-file box. Any other status shows nothing.
	 */
	private void rightAction(Document document) {
		System.out.println("rightAction");
		switch (document.getStatus()) {
		case SQLiteOpenHelper.UPLOADING:
		case SQLiteOpenHelper.UPLOADPAUSE:
		case SQLiteOpenHelper.UPLOADFAILED:
		case SQLiteOpenHelper.UPLOADED:
			showDeleteDownloadFilesPopupwindow(topBar, document);
			break;
		case SQLiteOpenHelper.DOWNLOADING:
		case SQLiteOpenHelper.DOWNLOADPAUSE:
		case SQLiteOpenHelper.DOWNLOADFAILED:
			showDeleteDownloadFilesPopupwindow(topBar, document);
			break;
		case SQLiteOpenHelper.DOWNLOADED:
			showDeleteLocationFilePopupwindow(topBar, document);
			break;
		}
	}

	/**
	 * On yes the record is always removed. With the box ticked, the item is also removed from
	 * downloadedDocuments and the local file is deleted; a toast appears if deletion fails or the
	 * name is not a bare file name.
	 */
	public void showDeleteLocationFilePopupwindow(View view, final Document document) {
		View contentView = getLayoutInflater().inflate(R.layout.popupwindow_document_delete_location, null);
		popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		TextView title = (TextView) contentView.findViewById(R.id.enterprise_architecture_popupwindow_title);
		TextView yes = (TextView) contentView.findViewById(R.id.enterprise_architecture_popupwindow_confirm_yes);
		TextView no = (TextView) contentView.findViewById(R.id.enterprise_architecture_popupwindow_confirm_no);
		title.setText("是否确定删除");
		final CheckBox checkBox = (CheckBox) contentView.findViewById(R.id.checkBox1);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			}
		});
		yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
				deleteRecord(document);
				System.out.println("checkBox.isChecked():" + checkBox.isChecked());
				if (checkBox.isChecked()) {
					downloadedDocuments.remove(document);
					// deleteFile reports false for a missing file as well as for a failed delete,
					// so both cases show the same toast.
					if (!deleteFile(document)) {
						ToastUtil.showToast(getString(R.string.documents_521));
					}
				}
			}
		});
		no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		backgroundAlpha(0.4f);

		// 参数1:view代表了依附到布局中的控件,参数2:fwindow位于屏幕中的位置,参数3,3:相对于原点的x,y坐标偏移
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		popupWindow.showAsDropDown(view);
		popupWindow.setOnDismissListener(new poponDismissListener());
	}

	/**
	 * Removes the item from the in-memory list that matches its status, then deletes its stored
	 * row. Unfinished uploads are keyed by the local _id through the int overload; every other
	 * status uses the server id through the String overload. Any other status does nothing.
	 */
	private void deleteRecord(Document document) {
		System.out.println("deleteRecord———_id:" + document.get_id());
		switch (document.getStatus()) {
		case SQLiteOpenHelper.UPLOADING:
		case SQLiteOpenHelper.UPLOADPAUSE:
		case SQLiteOpenHelper.UPLOADFAILED:
			removeDocumentFromUploading(document);
			deleteData(document.get_id());
			break;
		case SQLiteOpenHelper.UPLOADED:
			removeDocumentFromUploaded(document);
			deleteData(document.getId());
			break;
		case SQLiteOpenHelper.DOWNLOADING:
		case SQLiteOpenHelper.DOWNLOADPAUSE:
		case SQLiteOpenHelper.DOWNLOADFAILED:
			removeDocumentFromDownloading(document);
			deleteData(document.getId());
			break;
		case SQLiteOpenHelper.DOWNLOADED:
			removeDocumentFromDownloaded(document);
			deleteData(document.getId());
			break;
		}
	}

	/**
	 * Removes the first entry with the same local _id. Then, if the transport list is on top and
	 * its upload page has an adapter, it hides the transporting section when the list is empty and
	 * redraws.
	 */
	private void removeDocumentFromUploading(Document document) {
		for (int i = 0; i < uploadingDocuments.size(); i++) {
			if (uploadingDocuments.get(i).get_id() == document.get_id()) {
				uploadingDocuments.remove(i);
				break;
			}
		}
		System.out.println("uploadingDocuments:" + uploadingDocuments);
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
		System.out.println("fragment:" + fragment);
		if (fragment instanceof DocumentTransportListFragment) {
			DocumentTransportListFragment documentFragment = (DocumentTransportListFragment) fragment;
			DocumentPushFragment currentFragment = (DocumentPushFragment) documentFragment.adapter
					.instantiateItem(documentFragment.pagers, 1);
			if (currentFragment.uploadingAdapter != null) {
				if (uploadingDocuments.size() == 0) {
					currentFragment.transporting.setVisibility(View.GONE);
				}
				currentFragment.uploadingAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Same as removeDocumentFromUploading, but matches by server id and hides the transported
	 * section when the list becomes empty.
	 */
	private void removeDocumentFromUploaded(Document document) {
		System.out.println("removeDocumentFromUploaded");
		for (int i = 0; i < uploadedDocuments.size(); i++) {
			System.out.println("uploadedDocuments.get(i).getId():" + uploadedDocuments.get(i).getId());
			System.out.println("document.getId():" + document.getId());
			if (uploadedDocuments.get(i).getId().equals(document.getId())) {
				uploadedDocuments.remove(i);
				break;
			}
		}
		System.out.println("uploadedDocuments:" + uploadedDocuments);
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
		System.out.println("fragment:" + fragment);
		if (fragment instanceof DocumentTransportListFragment) {
			DocumentTransportListFragment documentFragment = (DocumentTransportListFragment) fragment;
			DocumentPushFragment currentFragment = (DocumentPushFragment) documentFragment.adapter
					.instantiateItem(documentFragment.pagers, 1);
			if (currentFragment.uploadedAdapter != null) {
				if (uploadedDocuments.size() == 0) {
					currentFragment.transported.setVisibility(View.GONE);
				}
				currentFragment.uploadedAdapter.notifyDataSetChanged();
			}
		}
	}

	private void removeDocumentFromDownloading(Document document) {
		for (int i = 0; i < downloadingDocuments.size(); i++) {
			// TextUtils.equals also accepts null ids, matching two nulls.
			if (TextUtils.equals(downloadingDocuments.get(i).getId(), document.getId())) {
				downloadingDocuments.remove(i);
				break;
			}
		}
		System.out.println("downloadingDocuments:" + downloadingDocuments);
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
		if (fragment instanceof DocumentTransportListFragment) {
			DocumentTransportListFragment documentFragment = (DocumentTransportListFragment) fragment;
			DocumentDownloadFragment currentFragment = (DocumentDownloadFragment) documentFragment.adapter
					.instantiateItem(documentFragment.pagers, 0);
			if (currentFragment.downloadingAdapter != null) {
				if (downloadingDocuments.size() == 0) {
					currentFragment.transporting.setVisibility(View.GONE);
				}
				currentFragment.downloadingAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Matches by server id and hides the transported section of the download page when the list
	 * becomes empty.
	 */
	private void removeDocumentFromDownloaded(Document document) {
		for (int i = 0; i < downloadedDocuments.size(); i++) {
			if (downloadedDocuments.get(i).getId().equals(document.getId())) {
				downloadedDocuments.remove(i);
				break;
			}
		}
		System.out.println("downloadedDocuments:" + downloadedDocuments);
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
		if (fragment instanceof DocumentTransportListFragment) {
			DocumentTransportListFragment documentFragment = (DocumentTransportListFragment) fragment;
			DocumentDownloadFragment currentFragment = (DocumentDownloadFragment) documentFragment.adapter
					.instantiateItem(documentFragment.pagers, 0);
			if (currentFragment.downloadedAdapter != null) {
				if (downloadedDocuments.size() == 0) {
					currentFragment.transported.setVisibility(View.GONE);
				}
				currentFragment.downloadedAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Removes a row by local _id through a table thread with code 11.
	 */
	private void deleteData(int _id) {
		CustomThreadForTeam3.DocumentTableThread tableThread = new CustomThreadForTeam3.DocumentTableThread(this,
				11, _id);
		tableThread.start();
	}

	/**
	 * Removes a row by server id through a table thread with code 1.
	 */
	private void deleteData(String id) {
		CustomThreadForTeam3.DocumentTableThread tableThread = new CustomThreadForTeam3.DocumentTableThread(this,
				1, id);
		tableThread.start();
	}

	/**
	 * Returns true only when the name is a bare file name, the path is an existing regular file
	 * and the delete succeeds; every other case returns false.
	 */
	private boolean deleteFile(Document document) {
		if (!isPlainFileName(document.getName())) {
			return false;
		}
		File file = new File(GlobeMethodForTeam3.getFilePath(document.getName()));

		if (file.isFile() && file.exists()) {
			return file.delete();
		}

		return false;
	}

	/**
	 * Accepts a name only when File.getName returns it unchanged, which means it has no directory
	 * part; null, empty, '.' and '..' are rejected. For example 'a.txt' passes, while 'x/a.txt'
	 * yields 'a.txt' and fails.
	 */
	private static boolean isPlainFileName(String name) {
		return name != null && name.length() > 0 && !".".equals(name) && !"..".equals(name)
				&& new File(name).getName().equals(name);
	}

	/**
	 * Starts DocumentUploadService with the first uploading document as its 'document' extra.
	 * uploadingDocuments must be non-null and non-empty, or get(0) throws.
	 */
	public void startUploadService() {
		Intent intentUploadService = new Intent(this, DocumentUploadService.class);
		intentUploadService.putExtra("document", uploadingDocuments.get(0));
		startService(intentUploadService);
	}
}
