/*
 * Results end up in three fields: architectures, its first element as architecture, and
 * personnels; getDataListener receives the two lists together. Table threads from
 * CustomThreadForTeam3 run the table steps. Callbacks that go on to a load or to the listener post
 * that step to the UI thread with runOnUiThread, while the delete callbacks continue directly. The
 * reset methods first delete one or both tables, so the following load finds no table and goes to
 * the network. Setting isGetPersonnel to false makes the next chain stop after the departments,
 * after which the flag returns to true.
 */
package com.garvevik.xiaoyingschedule.customclass;

import com.garvevik.xiaoyingschedule.CustomThreadForTeam3;
import com.garvevik.xiaoyingschedule.GlobeData;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.base.BasicActivity;
import com.garvevik.xiaoyingschedule.customview.progressdialog.CustomCircleProgressBarDialogManager;
import com.garvevik.xiaoyingschedule.entity.Department;
import com.garvevik.xiaoyingschedule.entity.Personnel;
import com.garvevik.xiaoyingschedule.netutil.OkHttp3Utils;
import com.garvevik.xiaoyingschedule.utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the department tree and the employee list. Each comes from its SQLite table when the table
 * exists, otherwise from the web API, whose result is stored in the table. The steps chain through
 * callbacks (departments, then staff, then getDataSuccessful), and the progress dialog started in
 * getData is stopped in getDataSuccessful, or where the chain ends offline or on a failed request.
 */
public class CustomGetAllDepartmentAndPerson {
    /**
     * Set by the two-list constructor; getDataSuccessful skips it when it is null.
     */
    private getDataListener getDataListener;
    private getPersonnelListener getPersonnelListener;
    /**
     * First department of the most recently loaded list.
     */
    private Department architecture;
    private List<Department> architectures;
    private List<Personnel> personnels;
    /**
     * When false, the next getPersonnelData passes on the departments together with whatever
     * personnels already holds (null if staff were never loaded), instead of loading staff, and
     * then resets the flag to true.
     */
    private boolean isGetPersonnel = true;
    private boolean isGetArchitecture = true;
    /**
     * Supplies the context for the threads, the dialog and the connectivity check, the token for
     * the URLs and the UI thread for posted steps.
     */
    private BasicActivity Act;

    public interface getDataListener {
        void getSuccess(List<Department> architecturesList, List<Personnel> personnelList);
    }

    public interface getPersonnelListener {
        void getSuccess(List<Personnel> personnelList);
    }

    public CustomGetAllDepartmentAndPerson(BasicActivity act) {
        this.Act = act;
    }

    public CustomGetAllDepartmentAndPerson(getDataListener getDataListener, BasicActivity act) {
        this.getDataListener = getDataListener;
        this.Act = act;
    }

    public CustomGetAllDepartmentAndPerson(getPersonnelListener getPersonnelListener, BasicActivity act) {
        this.getPersonnelListener = getPersonnelListener;
        this.Act = act;
    }

    /**
     * Call this with false before getData to load only departments; the setting lasts for one
     * chain.
     */
    public void setIsGetPersonnel(boolean isGetPersonnel) {
        this.isGetPersonnel = isGetPersonnel;
    }

    /**
     * The dialog started here stays up until a stopProgressDialog call further along the chain.
     */
    public void getData() {
        CustomCircleProgressBarDialogManager.getInstance().startProgressDialog(Act);
        getArchitectureData();
    }

    /**
     * Deletes the department table, then the staff table, then calls getData. getData finds
     * neither table, so it fetches both from the API and stores them again.
     */
    public void resetData() {
        CustomCircleProgressBarDialogManager.getInstance().startProgressDialog(Act);
        deleteArchitectureData();
    }

    /**
     * After the deletion the department load runs again. Because isGetPersonnel is false, the
     * chain then skips staff and reports with the staff list already held. No dialog is started on
     * this path.
     */
    public void resetArchitectureData() {
        // mode 9: delete the table
        CustomThreadForTeam3.ArchitectureTableThread deleteThread1 = new CustomThreadForTeam3.ArchitectureTableThread(Act, 9, new CustomThreadForTeam3.ArchitectureCallBack() {
            @Override
            public void getArchitectureResult(List<Department> architectures) {
                isGetPersonnel = false;
                CustomGetAllDepartmentAndPerson.this.getArchitectureData();
            }
        });
        deleteThread1.start();
    }

    /**
     * With the staff table gone, getPersonnelData requests staff from the API when isGetPersonnel
     * is true, and the chain then finishes in getDataSuccessful.
     */
    public void resetPersonnelData() {
        CustomThreadForTeam3.PersonnelTableThread deleteThread2 = new CustomThreadForTeam3.PersonnelTableThread(Act, 9, new CustomThreadForTeam3.PersonnelCallBack() {
            @Override
            public void getPersonnelResult(List<Personnel> personnels) {
                getPersonnelData();
            }
        });
        deleteThread2.start();
    }

    private void deleteArchitectureData() {
        CustomThreadForTeam3.ArchitectureTableThread deleteThread1 = new CustomThreadForTeam3.ArchitectureTableThread(Act, 9, new CustomThreadForTeam3.ArchitectureCallBack() {
            @Override
            public void getArchitectureResult(List<Department> architectures) {
                deletePersonnelData();
            }
        });
        deleteThread1.start();
    }

    private void deletePersonnelData() {
        CustomThreadForTeam3.PersonnelTableThread deleteThread2 = new CustomThreadForTeam3.PersonnelTableThread(Act, 9, new CustomThreadForTeam3.PersonnelCallBack() {
            @Override
            public void getPersonnelResult(List<Personnel> personnels) {
                // Posting to the UI thread lets getData show its dialog from the main thread.
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                });
            }
        });
        deleteThread2.start();
    }


    /**
     * The table check chooses between stored data and a network fetch; on success both paths go on
     * to getPersonnelData once architectures is filled.
     */
    private void getArchitectureData() {
        SQLiteOpenHelper dao = SQLiteOpenHelper.getInstance(Act);
        System.out.println("CustomGetAllDepartmentAndPersongetArchitectureData:" + dao.isExistTable("architectureTable"));
        if (dao.isExistTable("architectureTable")) {
            getSqlArchitectures();
        } else {
            initialArchitecture();
        }
    }

    /**
     * Example: after setIsGetPersonnel(false) the chain ends here, stopping the dialog and passing
     * on the departments. Otherwise staff come from the table or, when there is no table, from the
     * API.
     */
    private void getPersonnelData() {
        if (!isGetPersonnel) {
            CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
            getDataListener.getSuccess(architectures, personnels);
            isGetPersonnel = true;
            return;
        }
        SQLiteOpenHelper dao = SQLiteOpenHelper.getInstance(Act);
        if (dao.isExistTable("personnelTable")) {
            getSqlPersonnels();
        } else {
            initialPersonnels();
        }
    }

    /**
     * The callback's list must hold at least one department, because its first entry becomes
     * architecture.
     */
    private void setSqlArchitectures(String data) {
        // mode 0: insert the given data
        CustomThreadForTeam3.ArchitectureTableThread architectureThread = new CustomThreadForTeam3.ArchitectureTableThread(Act, 0, data, new CustomThreadForTeam3.ArchitectureCallBack() {
            @Override
            public void getArchitectureResult(List<Department> architecturesList) {
                architectures = architecturesList;
                architecture = architecturesList.get(0);
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getPersonnelData();
                    }
                });
            }
        });
        architectureThread.start();
    }

    /**
     * Stores the downloaded staff JSON and receives the resulting list, which ends the chain
     * through getDataSuccessful.
     */
    private void setSqlPersonnels(String data) {
        CustomThreadForTeam3.PersonnelTableThread personnelThread = new CustomThreadForTeam3.PersonnelTableThread(Act, 0, data, new CustomThreadForTeam3.PersonnelCallBack() {
            @Override
            public void getPersonnelResult(List<Personnel> personnelss) {
                personnels = personnelss;
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getDataSuccessful();
                    }
                });
            }
        });

        personnelThread.start();
    }

    /**
     * Used when the department table exists; continues to staff on the UI thread.
     */
    private void getSqlArchitectures() {
        // mode 1: read the stored table
        CustomThreadForTeam3.ArchitectureTableThread architectureThread = new CustomThreadForTeam3.ArchitectureTableThread(Act, 1, new CustomThreadForTeam3.ArchitectureCallBack() {
            @Override
            public void getArchitectureResult(List<Department> architecturesList) {
                architectures = architecturesList;
                architecture = architecturesList.get(0);
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getPersonnelData();
                    }
                });
            }
        });
        architectureThread.start();
    }

    /**
     * Used when the staff table exists; the chain finishes after this read.
     */
    private void getSqlPersonnels() {
        CustomThreadForTeam3.PersonnelTableThread personnelThread = new CustomThreadForTeam3.PersonnelTableThread(Act, 1, new CustomThreadForTeam3.PersonnelCallBack() {
            @Override
            public void getPersonnelResult(List<Personnel> personnelss) {
                personnels = personnelss;
                Act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getDataSuccessful();
                    }
                });
            }
        });

        personnelThread.start();
    }


    private void showToast(String text) {
        ToastUtil.showToast(text);
    }

    /**
     * When offline, this shows the no-network toast, stops the dialog and ends the chain. The
     * token goes in the query string, and the params and headers maps stay empty.
     */
    private void initialArchitecture() {

        if (!GlobeData.isConnected(Act)) {
            showToast(Act.getString(R.string.no_network));
            Act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
                }
            });
            return;
        } else {
            String url = "https://webapi.example/api/department/allDepartment?Token=" + Act.token;

            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = new HashMap<>();


            // onFailure only stops the dialog, so on an IOException the chain ends there.
            OkHttp3Utils.getInstance().doGet(url, params, headers, new OkHttp3Utils.NetCallback() {
                @Override
                public void onFailure(IOException e) {
                    e.printStackTrace();
                    Act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
                        }
                    });
                }

                @Override
                public void onSuccess(final String content) {
                    System.out.println("content:" + content);
                    final String message;
                    // The result chooses the next step: "0" parses and stores the data, "1" stops
                    // silently, and any other text is shown as a toast. The chain continues only
                    // on "0".
                    message = OkHttp3Utils.handleServerException(content);
                    Act.runOnUiThread(new Runnable() {
                        public void run() {
                            switch (message) {
                                case "0":
                                    JSONObject jsonObject;
                                    try {
                                        jsonObject = new JSONObject(content);
                                        // getString followed by new JSONArray accepts Data either
                                        // as a JSON array or as a string holding one. A
                                        // JSONException is only printed, and no further step runs.
                                        JSONArray data = new JSONArray(jsonObject.getString("Data"));
                                        setSqlArchitectures(data.toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case "1":
                                    break;
                                default:
                                    ToastUtil.showToast(message);
                                    break;
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Same flow as initialArchitecture but for staff, ending in setSqlPersonnels.
     */
    private void initialPersonnels() {
        if (!GlobeData.isConnected(Act)) {
            showToast(Act.getString(R.string.no_network));
            Act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
                }
            });
            return;
        } else {
            // Only the first page, at most 1024 employees, is requested.
            String url = "https://webapi.example/api/Employee/AllEmployee?Token=" + Act.token + "&pageIndex=1&PageSize=1024";

            Map<String, String> params = new HashMap<>();
            Map<String, String> headers = new HashMap<>();


            OkHttp3Utils.getInstance().doGet(url, params, headers, new OkHttp3Utils.NetCallback() {
                @Override
                public void onFailure(IOException e) {
                    e.printStackTrace();
                    Act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
                        }
                    });
                }

                @Override
                public void onSuccess(final String content) {
                    System.out.println("content:" + content);
                    final String message;
                    message = OkHttp3Utils.handleServerException(content);
                    Act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            switch (message) {
                                case "0":
                                    JSONObject jsonObject;
                                    try {
                                        jsonObject = new JSONObject(content);
                                        JSONArray data = new JSONArray(jsonObject.getString("Data"));
                                        setSqlPersonnels(data.toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case "1":
                                    break;
                                default:
                                    ToastUtil.showToast(message);
                                    break;
                            }
                        }
                    });
                }
            });
        }
    }


    /**
     * Stops the dialog before calling back, and calls getDataListener only when one was given.
     */
    private void getDataSuccessful() {
        CustomCircleProgressBarDialogManager.getInstance().stopProgressDialog();
        if (getDataListener != null) {
            getDataListener.getSuccess(architectures, personnels);
        }
    }
}
