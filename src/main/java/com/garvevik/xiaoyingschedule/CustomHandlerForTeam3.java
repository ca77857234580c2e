/*
 * Two Handler subclasses that apply message results to the screen that is current when the message
 * is handled. Each keeps only a weak reference to its activity and drops messages once that
 * activity is gone or is not the expected type. On each message it looks up the fragment in the
 * activity's main container and picks an action from an int in the message's Bundle: key "type"
 * for enterprise-information screens, key "what" for document screens. The document handler either
 * stores the document lists on the activity and may start an upload or download service, or tells
 * page 3 of the document pager to reload and close a dialog.
 */
package com.garvevik.xiaoyingschedule;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.garvevik.xiaoyingschedule.customclass.SQLiteOpenHelper;
import com.garvevik.xiaoyingschedule.document.DocumentActivity;
import com.garvevik.xiaoyingschedule.document.DocumentFragment;
import com.garvevik.xiaoyingschedule.document.DocumentLocationFragment;
import com.garvevik.xiaoyingschedule.enterpriseInformation.EnterpriseInformationActivity;
import com.garvevik.xiaoyingschedule.enterpriseInformation.EnterpriseInformationAddSubsidiarySearchFragment;
import com.garvevik.xiaoyingschedule.enterpriseInformation.EnterpriseInformationAddSubsidiaryVerifyFragment;
import com.garvevik.xiaoyingschedule.enterpriseInformation.EnterpriseInformationFragment;
import com.garvevik.xiaoyingschedule.entity.Document;

import java.lang.ref.WeakReference;
import java.util.List;

public class CustomHandlerForTeam3 {
    /**
     * Acts only for EnterpriseInformationActivity and only for type 0; any other activity type or
     * type value is ignored.
     */
    public static class HintThreadHandlerLocal extends Handler {
        public int code;
        /**
         * Weak so a queued message does not keep a finished activity alive; act and
         * presentFragment are refreshed from it on each message and then read by hintDismiss.
         */
        WeakReference<Activity> actWeakReference;
        Activity act;
        Fragment presentFragment;

        public HintThreadHandlerLocal(Activity activity) {
            actWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (actWeakReference.get() != null) {
                act = actWeakReference.get();
                if (act instanceof EnterpriseInformationActivity) {
                    final EnterpriseInformationActivity Act = (EnterpriseInformationActivity) act;
                    // Looked up on every message because the visible fragment can change between
                    // posting and handling.
                    presentFragment = Act.fragmentManager.findFragmentById(R.id.main_activity_container);
                    Bundle bundle = msg.getData();
                    // A Bundle without "type" yields 0, which also takes the dismiss path.
                    int type = bundle.getInt("type");
                    switch (type) {
                        // 0 代表关闭UpdateCodeTip
                        case 0:
                            hintDismiss(msg);
                            break;
                    }

                }
            }


        }

        //关闭发送验证码的提示框
        private void hintDismiss(Message msg) {
            // Each branch touches a field of the matching fragment; an empty container or any
            // other fragment type does nothing. The search fragment also moves on to code entry
            // once its hint is hidden.
            if (presentFragment != null && presentFragment instanceof EnterpriseInformationFragment) {
                EnterpriseInformationFragment fragment = (EnterpriseInformationFragment) presentFragment;
                fragment.popupWindow.dismiss();
            } else if (presentFragment != null && presentFragment instanceof EnterpriseInformationAddSubsidiarySearchFragment) {
                EnterpriseInformationAddSubsidiarySearchFragment fragment = (EnterpriseInformationAddSubsidiarySearchFragment) presentFragment;
                fragment.sendedHint.setVisibility(View.GONE);
                fragment.inputVerificationCode();
            } else if (presentFragment != null && presentFragment instanceof EnterpriseInformationAddSubsidiaryVerifyFragment) {
                EnterpriseInformationAddSubsidiaryVerifyFragment fragment = (EnterpriseInformationAddSubsidiaryVerifyFragment) presentFragment;
                fragment.blankHint.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Acts only for DocumentActivity, dispatching on the int under "what": 1 and 2 refresh the
     * local-documents page, 3 to 6 store lists on the activity; any other value does nothing.
     */
    public static class DocumentTableThreadHandler extends Handler {
        private Context context;
        private Fragment presentFragment;
        /**
         * Held as a Context so the handler can be built from any context, but messages are acted
         * on only while it is still a DocumentActivity.
         */
        private WeakReference<Context> actWeakReference;

        public DocumentTableThreadHandler(Context activity) {
            actWeakReference = new WeakReference<Context>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            // Once the activity is collected the message is dropped without reaching
            // super.handleMessage.
            if (actWeakReference.get() != null) {
                context = actWeakReference.get();
                if (context instanceof DocumentActivity) {
                    final DocumentActivity Act = (DocumentActivity) context;
                    presentFragment = Act.fragmentManager
                            .findFragmentById(R.id.main_activity_container);
                    switch (msg.getData().getInt("what")) {
                        case 1:
                            deleteDocument(msg);
                            break;
                        case 2:
                            reviseDocument(msg);
                            break;
                        case 3:
                            queryUploadingDocuments(msg);
                            break;
                        case 4:
                            queryUploadedDocuments(msg);
                            break;
                        case 5:
                            queryDownloadingDocuments(msg);
                            break;
                        case 6:
                            queryDownloadedDocuments(msg);
                            break;

                        default:
                            break;
                    }

                    super.handleMessage(msg);
                }
            }

        }

        /**
         * Acts only when the container shows a DocumentFragment. Page 3 of its pager is fetched
         * through the adapter's instantiateItem and must be a DocumentLocationFragment; that page
         * then reloads its downloaded list and closes its confirmation dialog. The msg argument is
         * not read.
         */
        private void deleteDocument(Message msg) {
            if (context instanceof DocumentActivity) {
                DocumentActivity Act = (DocumentActivity) context;
                if (presentFragment instanceof DocumentFragment) {
                    DocumentFragment f = (DocumentFragment) presentFragment;
                    if (f.adapter.instantiateItem(f.pagers, 3) != null &&
                            f.adapter.instantiateItem(f.pagers, 3) instanceof DocumentLocationFragment) {
                        DocumentLocationFragment fragment = (DocumentLocationFragment) f.adapter.instantiateItem(f.pagers, 3);
                        fragment.deleteDownloadedDocuments();
                        fragment.closeCustomAlterDialog();
                    }
                }
            }
        }

        /**
         * 修改已下载文档
         *
         * @param msg
         */
        private void reviseDocument(Message msg) {
            // Same lookup as deleteDocument, but after the reload it closes the rename dialog
            // instead of the confirmation dialog.
            if (context instanceof DocumentActivity) {
                DocumentActivity Act = (DocumentActivity) context;
                if (presentFragment instanceof DocumentFragment) {
                    DocumentFragment f = (DocumentFragment) presentFragment;
                    if (f.adapter.instantiateItem(f.pagers, 3) != null &&
                            f.adapter.instantiateItem(f.pagers, 3) instanceof DocumentLocationFragment) {
                        DocumentLocationFragment fragment = (DocumentLocationFragment) f.adapter.instantiateItem(f.pagers, 3);
                        fragment.updateDownloadedDocuments();
                        fragment.closeCustomReNameDialog();
                    }
                }
            }
        }

        private void queryUploadingDocuments(Message msg) {
            // The sender must put a List of Document under "documents"; the cast is unchecked, and
            // the size check below dereferences the list.
            List<Document> documents = (List<Document>) msg.getData().getSerializable("documents");
            if (context instanceof DocumentActivity) {
                DocumentActivity Act = (DocumentActivity) context;
                Act.uploadingDocuments = documents;
                // Only the head of the queue decides: the upload service starts unless that
                // document is marked UPLOADFAILED, and an empty list starts nothing. For example,
                // a list whose first entry failed leaves every entry waiting, even if later ones
                // have not failed.
                if (Act.uploadingDocuments.size() > 0) {
                    Document document = Act.uploadingDocuments.get(0);
                    // 第一个文档未处于状态1003时启动上传服务
                    if (document.getStatus() != SQLiteOpenHelper.UPLOADFAILED) {
                        Act.startUploadService();
                    }
                }
            }
        }

        private void queryUploadedDocuments(Message msg) {
            List<Document> documents = (List<Document>) msg.getData().getSerializable("documents");
            if (context instanceof DocumentActivity) {
                DocumentActivity Act = (DocumentActivity) context;
                // Stores the list only; no service is started for finished uploads.
                Act.uploadedDocuments = documents;
            }
        }

        private void queryDownloadingDocuments(Message msg) {
            List<Document> documents = (List<Document>) msg.getData().getSerializable("documents");
            if (context instanceof DocumentActivity) {
                DocumentActivity Act = (DocumentActivity) context;
                Act.downloadingDocuments = documents;
                Log.d("queryDownloadingDocuments", "documents大小： " +  Act.downloadingDocuments.size());
                // Mirrors the upload case: if the first document is not DOWNLOADFAILED it is
                // marked DOWNLOADING and passed to startDownloadService. The status is set on the
                // object inside the stored list, so the activity's downloadingDocuments shows the
                // new status too.
                if (Act.downloadingDocuments.size() > 0) {
                    Document document = Act.downloadingDocuments.get(0);
                    // 第一个文档未处于状态2003时置为2001并启动下载服务
                    if (document.getStatus() != SQLiteOpenHelper.DOWNLOADFAILED) {
                        document.setStatus(SQLiteOpenHelper.DOWNLOADING);
                        Act.startDownloadService(document);
                    }
                }
            }
        }

        private void queryDownloadedDocuments(Message msg) {
            List<Document> documents = (List<Document>) msg.getData().getSerializable("documents");
            if (context instanceof DocumentActivity) {
                DocumentActivity Act = (DocumentActivity) context;
                // Stores the list only, like queryUploadedDocuments.
                Act.downloadedDocuments = documents;
            }
        }
    }
}
