/*
 * Starts the picker from a fragment with request code 10, passing the four extras the activity
 * reads under the same keys. It then unpacks the Personnel returned under "chosenPersonnel".
 * getResultPersonnel gives null when the Intent or its extras are absent, including when the user
 * left without confirming.
 */
package com.garvevik.xiaoyingschedule.choosesingletransactor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.garvevik.xiaoyingschedule.entity.Personnel;

public class ChooseSingleTransactorManager {
    public static final int CHOOSE_SINGLE_TRANSACTOR_REQUEST = 10;
    public static final int CHOOSE_SINGLE_TRANSACTOR_RESULT = 11;
    public void chooseSingleTransactor(Context context, Fragment fragment, String personId,String titleBar,String unChosenToast,Boolean isCanClickDepartment) {
        Intent intent = new Intent(context, com.garvevik.xiaoyingschedule.choosesingletransactor.ChooseSingleTransactorActivity.class);
        intent.putExtra("personId", personId);
        intent.putExtra("titleBar", titleBar);
        intent.putExtra("unChosenToast", unChosenToast);
        intent.putExtra("isCanClickDepartment", isCanClickDepartment);
        // The result is delivered to this fragment's onActivityResult; the activity sets result
        // code 11 when the user confirms a pick.
        fragment.startActivityForResult(intent, CHOOSE_SINGLE_TRANSACTOR_REQUEST);
    }
    public Personnel getResultPersonnel(Intent data) {
        Personnel chosenPerson = null;
        if (data != null && data.getExtras() != null) {
            Log.v("ChooseSingleTransactorManager", "data");
            Bundle bundle = data.getExtras();
            chosenPerson = (Personnel) bundle.getSerializable("chosenPersonnel");
        }
        return chosenPerson;
    }
}
