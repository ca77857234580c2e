/*
 * Asks the user to confirm removing one person from the host activity's chosen list, and on
 * confirm keeps the picker screen in step. The Builder takes the activity context and the list
 * index; create inflates the layout, reads that person and fills in the hint. Confirm removes the
 * entry, unchecks the person and every department above them, updates the count and, when the
 * fragment in main_activity_container is a ChooseTransactorFragment, refreshes its lists. Both
 * buttons dismiss Act.dialog, not the dialog create returns, so the activity must keep the shown
 * dialog in that field.
 */
package com.garvevik.xiaoyingschedule.choosetransactor;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.entity.Department;
import com.garvevik.xiaoyingschedule.entity.Personnel;

public class ChooseTransactorLookUpChosenPersonnelsDeleteDialog extends Dialog {

    public ChooseTransactorLookUpChosenPersonnelsDeleteDialog(Context context, int theme) {
        super(context, theme);
    }

    public ChooseTransactorLookUpChosenPersonnelsDeleteDialog(Context context) {
        super(context);
    }

    public static class Builder implements View.OnClickListener{
        private Context context;
        ChooseTransactorActivity Act;
        Fragment presentFragment;

        int position;

        TextView hint;
        TextView confirm;
        TextView cancel;

        Personnel personnel;

        /**
         * The context must be a ChooseTransactorActivity; the fragment shown in the container is
         * looked up once, here, and kept.
         */
        public Builder(Context context, int position){
            this.context = context;
            this.position = position;
            Act = (ChooseTransactorActivity) context;
            presentFragment = Act.getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
        }

        public ChooseTransactorLookUpChosenPersonnelsDeleteDialog create(){
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ChooseTransactorLookUpChosenPersonnelsDeleteDialog dialog = new ChooseTransactorLookUpChosenPersonnelsDeleteDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_choose_transactor_look_up_chosen_personnels_delete, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            hint = (TextView) layout.findViewById(R.id.dialog_choose_transactor_look_up_chosen_personnels_delete_hint);
            confirm = (TextView) layout.findViewById(R.id.dialog_choose_transactor_look_up_chosen_personnels_delete_confirm);
            cancel = (TextView) layout.findViewById(R.id.dialog_choose_transactor_look_up_chosen_personnels_delete_cancel);

            // position must index chosenPersonnels at this point, and the person is kept so
            // onClick can use it later.
            personnel = Act.chosenPersonnels.get(position);

            hint.setText(Act.getString(R.string.approval_process_management_243, personnel.getEmployeeName()));

            confirm.setOnClickListener(this);
            cancel.setOnClickListener(this);
            return dialog;
        }

        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.dialog_choose_transactor_look_up_chosen_personnels_delete_confirm:
                    confirmDelete();
                    break;
                case R.id.dialog_choose_transactor_look_up_chosen_personnels_delete_cancel:
                    cancelDelete();
                    break;
            }
        }

        private void confirmDelete(){
            // Removes by index, so the chosen list must not have changed since create; removing
            // before the notify keeps the entry out of the activity's list view.
            Act.chosenPersonnels.remove(position);
            Act.dialog.dismiss();
            Act.adapter.notifyDataSetChanged();
            personnel.setChecked(false);
            updateCheckedNum();
            // The person is no longer chosen, so their department and every department above it
            // can no longer be fully checked.
            changeDepartmentsStatus(personnel.getDepartment());
            if(presentFragment instanceof ChooseTransactorFragment) {
                ChooseTransactorFragment fragment = (ChooseTransactorFragment)presentFragment;
                // The company row and its icon show only at the root, so the icon is reset only
                // there.
                if(fragment.labels.size()==1) {
                    fragment.companySelectIv.setImageResource(R.drawable.nochoose);
                }
                fragment.departmentAdapter.notifyDataSetChanged();
                fragment.personnelAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Same count text as the fragment's: the bare label when nothing is chosen, otherwise the
         * label with the count in brackets.
         */
        public void updateCheckedNum(){
            int checkedNum = Act.chosenPersonnels.size();
            if(checkedNum==0){
                Act.singleTab.setText(R.string.approval_process_management_133);
            }
            else {
                Act.singleTab.setText(Act.getResources().getString(R.string.approval_process_management_133) + "(" + checkedNum + ")");
            }
        }

        /**
         * Walks up from the given department, clearing each flag until a department with no
         * superior.
         */
        private void changeDepartmentsStatus(Department superior){
            if(superior !=null) {
                superior.setChecked(false);
                changeDepartmentsStatus(superior.getSuperior());
            }
        }

        private void cancelDelete(){
            Act.dialog.dismiss();
        }
    }

}
