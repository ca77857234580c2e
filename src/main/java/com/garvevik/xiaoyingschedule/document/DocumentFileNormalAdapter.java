/*
 * Binds a list of Document entries to list rows for a DocumentActivity, using one row layout for
 * folders and another for files, chosen by each document's type. getView inflates a row or reuses
 * a recycled one, keeps its child views in a holder stored as the view tag, and then fills in the
 * row; for files it also sets the size, the icon and a second text line chosen by the display mode
 * given to the constructor. Tapping a row's arrow area either opens
 * DocumentSelectManageWayActivity with the document and permission flags taken from the activity's
 * department list, or, for files shown in the transport list, shows a popup. The click listeners
 * read the shared documents list by position only when the click happens.
 */
package com.garvevik.xiaoyingschedule.document;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.GlobeDataForTeam2;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.Document;
import com.garvevik.xiaoyingschedule.utils.FormatImageUrlUtil;
import com.garvevik.xiaoyingschedule.utils.ImageLoader;

import java.io.Serializable;
import java.util.List;

public class DocumentFileNormalAdapter extends BaseAdapter {
	public static final int VIEW_TYPE_FOLDER = 0;
	public static final int VIEW_TYPE_FILE = 1;
	private List<Document> documents;
	private DocumentActivity act;
	/**
	 * Display mode for file rows, one of the SHOW_ constants; it stays 0 (SHOW_TIME) when the
	 * two-argument constructor is used.
	 */
	private int type;
	public static final int SHOW_TIME = 0;
	public static final int SHOW_DOWNLOADPATH = 1;
	public static final int SHOW_UPLOADPATH = 2;
	public static final int SHOW_SEARCH_DIRECTORY = 3;

	public void setFiles(List<Document> files) {
		this.documents = files;
	}

	/**
	 * Appends into the list object that was last passed in, so this requires a non-null list and
	 * also changes the caller's list.
	 */
	public void addFiles(List<Document> files) {
		this.documents.addAll(files);
	}

	public List<Document> getFiles() {
		return documents;
	}

	/**
	 * act is set only when the context is a DocumentActivity, and getView and both click listeners
	 * depend on it.
	 */
	public DocumentFileNormalAdapter(Context context, List<Document> files) {
		documents = files;
		if (context instanceof DocumentActivity) {
			act = (DocumentActivity) context;
		}
	}

	public DocumentFileNormalAdapter(Context context, List<Document> files,
			int type) {
		documents = files;
		this.type = type;
		if (context instanceof DocumentActivity) {
			act = (DocumentActivity) context;
		}
	}

	@Override
	public int getCount() {
		return documents.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// A document type of 0 maps to VIEW_TYPE_FOLDER, and any other value maps to
		// VIEW_TYPE_FILE, which matches the count of 2 returned by getViewTypeCount.
		return documents.get(position).getType() == 0 ? 0 : 1;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Document document = documents.get(position);
		ViewHolderFolder holder = null;
		ViewHolderFile holderFile = null;
		// The recycler hands back only views of the same view type, so the cast of the tag in the
		// else branch matches the holder created here.
		if (convertView == null) {
			switch (getItemViewType(position)) {
			case VIEW_TYPE_FOLDER:
				convertView = act.getLayoutInflater().inflate(
						R.layout.item_document_folder, null);
				holder = new ViewHolderFolder();
				holder.icon = (ImageView) convertView
						.findViewById(R.id.document_item_folder_iv);
				holder.arrow = (ImageView) convertView
						.findViewById(R.id.document_item_folder_arrow);
				holder.arrowLayout = (LinearLayout) convertView
						.findViewById(R.id.document_item_folder_arrow_layout);
				holder.name = (TextView) convertView
						.findViewById(R.id.document_item_folder_name);
				holder.department = (TextView) convertView
				.findViewById(R.id.document_item_folder_left_bottom);
				convertView.setTag(holder);
				break;
			case VIEW_TYPE_FILE:
				convertView = act.getLayoutInflater().inflate(
						R.layout.item_document_file, null);
				holderFile = new ViewHolderFile();
				holderFile.icon = (ImageView) convertView
						.findViewById(R.id.document_item_file_iv);
				holderFile.arrow = (ImageView) convertView
						.findViewById(R.id.document_item_file_arrow);
				holderFile.name = (TextView) convertView
						.findViewById(R.id.document_item_file_title);
				holderFile.size = (TextView) convertView
						.findViewById(R.id.document_item_file_right);
				holderFile.time = (TextView) convertView
						.findViewById(R.id.document_item_file_bottom);
				holderFile.arrowLayoutFile = (LinearLayout) convertView
						.findViewById(R.id.document_item_file_arrow_layout);
				holderFile.department = (TextView) convertView
				.findViewById(R.id.document_item_file_mid);
				// The file listener is created once per row view and moved to the new position
				// when the view is reused, instead of a new listener being built on every bind.
				holderFile.onClickListener = new FileOnClick(position);
				convertView.setTag(holderFile);
				break;
			}
		} else {
			switch (getItemViewType(position)) {
			case VIEW_TYPE_FOLDER:
				holder = (ViewHolderFolder) convertView.getTag();
				break;
			case VIEW_TYPE_FILE:
				holderFile = (ViewHolderFile) convertView.getTag();
				// Without this update, a recycled file row would act on the document at the
				// position it was first built for.
				holderFile.updateClickListenerPosition(position);
				break;
			}
		}

		switch (getItemViewType(position)) {
		case VIEW_TYPE_FOLDER:
			// Folder rows get a new listener on every bind, so their position is always current.
			holder.arrowLayout.setOnClickListener(new FolderOclick(position));
			holder.name.setText(document.getName());
			// A department name that is null or empty hides the line, so a recycled row does not
			// show the department of an earlier item.
			if (document.getDepartmentName()!=null&&document.getDepartmentName().length()>0) {
				holder.department.setVisibility(View.VISIBLE);
				holder.department.setText(document.getDepartmentName());
			}else {
				holder.department.setVisibility(View.GONE);
			}
			
			break;
		case VIEW_TYPE_FILE:
			holderFile.arrowLayoutFile.setOnClickListener(holderFile.onClickListener);
			if (document.getDepartmentName()!=null&&document.getDepartmentName().length()>0) {
				holderFile.department.setVisibility(View.VISIBLE);
				holderFile.department.setText(document.getDepartmentName());
			}else {
				holderFile.department.setVisibility(View.GONE);
			}
			holderFile.name.setText(document.getName());
			// replace the "ROOT" placeholder of the catalog path by a readable root name
			switch (document.getDocType()) {
			case 0:
				document.setCatalog(document.getCatalog().replace("ROOT",
						act.getString(R.string.document_14)));
				break;
			case 1:
				document.setCatalog(document.getCatalog().replace("ROOT",
						act.getString(R.string.document_16)));
				break;
			case 2:
				// With no department name the catalog keeps "ROOT"; any other docType value is
				// left as it is.
				if (document.getDepartmentName()!=null) {
					document.setCatalog(document.getCatalog().replace("ROOT",
							document.getDepartmentName()));
				}
				break;
			}
				switch (type) {
				case SHOW_TIME:
					holderFile.time.setText(document.getCreateTime());
					
					break;
				case SHOW_DOWNLOADPATH:
					holderFile.time.setText(act
							.getString(R.string.documents_509));

					break;
				case SHOW_UPLOADPATH:
					holderFile.time.setText(document.getUploadPath());
					
					break;
				// Search results show the catalog path in place of the department, so the
				// department line that was set visible above is hidden again.
				case SHOW_SEARCH_DIRECTORY:
					holderFile.department.setVisibility(View.GONE);
					holderFile.time.setText(document.getCatalog());

					break;
				}
			holderFile
					.size.setText(GlobeDataForTeam2.changeSize(document.getSize()));
			
			System.out.println("file.getCategory():"+document.getCategory());
			// Images and videos use the server thumbnail when there is one; otherwise they fall
			// back to defaultImages[0] or [1], and every other category is looked up by its own
			// image index.
			if (document.getCategory().equals("image")||document.getCategory().equals("video")) {
				if (document.getThumbnailUrl()!=null&&document.getThumbnailUrl().length()>0) {
					ImageLoader.displayImage("http://img.filehost.example/"+FormatImageUrlUtil.formatIntentImages(document.getThumbnailUrl(), 1),holderFile.icon);	
				}else {
					if (document.getCategory().equals("image")) {
						holderFile.icon.setImageResource(act.defaultImages[0]);
					}else {
						holderFile.icon.setImageResource(act.defaultImages[1]);
					}
				}
			}else {
				holderFile.icon.setImageResource(act.defaultImages[document.getImageIndex()]);
			}
			break;
		}

		return convertView;
	}

	class ViewHolderFolder {
		ImageView icon;
		ImageView arrow;
		TextView name;
		LinearLayout arrowLayout;
		TextView department;
	}

	class ViewHolderFile {
		ImageView icon;
		ImageView arrow;
		TextView name;
		TextView size;
		TextView time;
		LinearLayout arrowLayoutFile;
		FileOnClick onClickListener;
		TextView department;

		private void updateClickListenerPosition(int position) {
			onClickListener.setPosition(position);
		}

	}

	class FolderOclick implements View.OnClickListener {
		int position;

		public FolderOclick(int position) {
			this.position = position;

		}

		@Override
		public void onClick(View v) {
			// Only the arrow layout has this listener attached, so the switch matches just that
			// id.
			switch (v.getId()) {
			case R.id.document_item_folder_arrow_layout:
				Intent intent = new Intent(act,
						DocumentSelectManageWayActivity.class);
				intent.putExtra("document", (Serializable) documents
						.get(position));
				intent.putExtra("isCreator", act.isCreator);
				// Personal folders (docType 0) may always be renamed and deleted; for types 1 and
				// 2 each permission depends on whether the folder's department id is in the
				// activity's list.
				switch (documents.get(position).getDocType()) {
				case 0:
					intent.putExtra("enableRenameFolder", true);
					intent.putExtra("enableDeleteFolder", true);
					break;
				case 1:
				case 2:
					// Each getEnableDepartmentIds call refills the shared act.enableDepartmentIds,
					// so each check has to read it right after its own call and before the next
					// one.
					act.getEnableDepartmentIds(act
							.getString(R.string.document_22));
					boolean enableRenameFolder = act.enableDepartmentIds
							.contains(documents.get(position)
									.getDepartmentId());
					intent.putExtra("enableRenameFolder", enableRenameFolder);
					act.getEnableDepartmentIds(act
							.getString(R.string.document_25));
					boolean enableDeleteFolder = act.enableDepartmentIds
							.contains(documents.get(position)
									.getDepartmentId());
					intent.putExtra("enableDeleteFolder", enableDeleteFolder);
					break;
				}
				// The activity is started whatever the docType, so other values send the document
				// without any enable flags.
				act.startActivityForResult(intent, 3948);
				break;
			}

		}

	}

	private class FileOnClick implements View.OnClickListener {

		private int position;

		public void setPosition(int position) {
			this.position = position;
		}

		public FileOnClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.document_item_file_arrow_layout:
				// Files in the transport list get a popup that is started from an empty intent
				// with request code 3780, instead of the manage activity.
				if (act.fragmentManager
						.findFragmentById(R.id.main_activity_container) instanceof DocumentTransportListFragment) {
					Intent intent = new Intent();
					intent.putExtra("document", (Serializable) documents
							.get(position));
					View contentView = act.getLayoutInflater().inflate(
							R.layout.activity_document_transport_select, null);
					DocumentTransportSelectPopupWindow popupWindown = new DocumentTransportSelectPopupWindow(
							act, contentView, ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					popupWindown.initial(intent, 3780);
					popupWindown.show();
				} else {
					Intent intent = new Intent(act,
							DocumentSelectManageWayActivity.class);
					intent.putExtra("document", (Serializable) documents
							.get(position));
					intent.putExtra("isCreator", act.isCreator);
					switch (documents.get(position).getDocType()) {
					case 0:
						intent.putExtra("enableRenameFile", true);
						intent.putExtra("enableDeleteFile", true);
						intent.putExtra("enableMoveFile", true);
						intent.putExtra("enableDownloadFile", true);
						// For files the activity is started inside each case, so a docType other
						// than 0, 1 or 2 opens nothing.
						act.startActivityForResult(intent, 3948);
						break;
					case 1:
					case 2:
						// The same refill-then-read order as for folders applies here: four
						// permission lookups in a row, each read from act.enableDepartmentIds
						// right after its own call.
						act.getEnableDepartmentIds(act
								.getString(R.string.document_23));
						boolean enableRenameFile = act.enableDepartmentIds
								.contains(documents.get(position)
										.getDepartmentId());
						intent.putExtra("enableRenameFile", enableRenameFile);
						act.getEnableDepartmentIds(act
								.getString(R.string.document_26));
						boolean enableDeleteFile = act.enableDepartmentIds
								.contains(documents.get(position)
										.getDepartmentId());
						intent.putExtra("enableDeleteFile", enableDeleteFile);
						act.getEnableDepartmentIds(act
								.getString(R.string.document_28));
						boolean enableMoveFile = act.enableDepartmentIds
								.contains(documents.get(position)
										.getDepartmentId());
						intent.putExtra("enableMoveFile", enableMoveFile);
						act.getEnableDepartmentIds(act
								.getString(R.string.document_27));
						boolean enableDownloadFile = act.enableDepartmentIds
								.contains(documents.get(position)
										.getDepartmentId());
						intent.putExtra("enableDownloadFile",
								enableDownloadFile);
						act.startActivityForResult(intent, 3948);
						break;
					}

				}
				break;

			}
		}

	}
}
