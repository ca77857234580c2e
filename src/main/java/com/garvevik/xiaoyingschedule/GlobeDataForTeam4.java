/*
 * Shared helpers and data holders for the personnel and permission screens. searchEmployees and
 * searchLocalFiles filter a list by a trimmed, lowercased keyword through the private contains
 * check and return a new list in input order, leaving the input unchanged. showToastImage shows a
 * drawable as a short centered toast. The nested classes hold data only: a permission module item
 * with coloured and grey icons and its function permissions, the request bodies for creating and
 * editing an employee, and an entry of the personnel home page.
 */
package com.garvevik.xiaoyingschedule;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import com.garvevik.xiaoyingschedule.entity.Document;
import com.garvevik.xiaoyingschedule.entity.FunctionPermission;
import com.garvevik.xiaoyingschedule.entity.Personnel;

import java.util.ArrayList;
import java.util.List;

/**
 * 人事管理、权限管理用到的公共数据和方法
 */
public class GlobeDataForTeam4 {

    private GlobeDataForTeam4() {
    }

    /**
     * 在员工中搜索：姓名、昵称、手机号、工号或姓名拼音包含关键字（不区分大小写）
     */
    public static List<Personnel> searchEmployees(String key, List<Personnel> personnels) {
        List<Personnel> result = new ArrayList<>();
        // A null key or list gives an empty list, never null.
        if (key == null || personnels == null) {
            return result;
        }
        // The keyword is lowercased once here because contains lowercases only the field text.
        String keyword = key.trim().toLowerCase();
        // A key of only spaces matches nothing here; with an empty keyword contains would match
        // every non-null field.
        if (keyword.length() == 0) {
            return result;
        }
        for (Personnel personnel : personnels) {
            // The || stops at the first matching field, so a person is added once even when
            // several fields match, e.g. key " LI" becomes "li" and can match a name or a pinyin
            // name.
            if (contains(personnel.getEmployeeName(), keyword)
                    || contains(personnel.getFullname(), keyword)
                    || contains(personnel.getNick(), keyword)
                    || contains(personnel.getMobile(), keyword)
                    || contains(personnel.getEmployeeNumber(), keyword)
                    || contains(personnel.getFullPinYinName(), keyword)) {
                result.add(personnel);
            }
        }
        return result;
    }

    /**
     * 在本地文件中按文件名搜索（不区分大小写）
     */
    public static List<Document> searchLocalFiles(String key, List<Document> documents) {
        List<Document> result = new ArrayList<>();
        if (key == null || documents == null) {
            return result;
        }
        // No empty check here: a blank key trims to "" and String.contains("") is true, so every
        // document with a non-null name is returned.
        String keyword = key.trim().toLowerCase();
        for (Document document : documents) {
            if (contains(document.getName(), keyword)) {
                result.add(document);
            }
        }
        return result;
    }

    private static boolean contains(String text, String keyword) {
        // Null text never matches; only the text is lowercased, so the keyword must already be
        // lowercase.
        return text != null && text.toLowerCase().contains(keyword);
    }

    /**
     * 显示一个图片形式的Toast（图片中带有提示文字）
     */
    public static void showToastImage(Activity activity, int drawableId) {
        // The ImageView is built on the Activity, while the Toast uses the application context.
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(drawableId);
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setView(imageView);
        // Centre gravity with zero offsets shows the image mid-screen rather than at the default
        // bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 权限管理中的一项权限（功能模块）
     */
    public static class AuthorityManagementAuthorityItem {
        /**
         * Ids and display name are stored as given; nothing here checks them.
         */
        private String authorityManagementAuthorityItemParentId;
        private String authorityManagementAuthorityItemId;
        private String authorityManagementAuthorityItemName;
        /**
         * Drawable ids for the icon with and without the permission; the funcList constructor
         * leaves both at 0.
         */
        private int authorityManagementAuthorityItemIdColor;
        private int authorityManagementAuthorityItemIdGrey;
        /**
         * The only field that can change after construction, through setIsHaveThisAuthority.
         */
        private boolean isHaveThisAuthority;
        /**
         * Null when built with the icon constructor; the other constructor stores the caller's
         * list as passed.
         */
        private List<FunctionPermission> funcList;

        /**
         * @param colorIconId 有权限时的图标
         * @param greyIconId  没有权限时的图标
         */
        public AuthorityManagementAuthorityItem(String parentId, String id, String name,
                                                int colorIconId, int greyIconId,
                                                boolean isHaveThisAuthority) {
            this.authorityManagementAuthorityItemParentId = parentId;
            this.authorityManagementAuthorityItemId = id;
            this.authorityManagementAuthorityItemName = name;
            this.authorityManagementAuthorityItemIdColor = colorIconId;
            this.authorityManagementAuthorityItemIdGrey = greyIconId;
            this.isHaveThisAuthority = isHaveThisAuthority;
        }

        /**
         * @param funcList 该模块下的功能权限
         */
        public AuthorityManagementAuthorityItem(String parentId, String id, String name,
                                                boolean isHaveThisAuthority,
                                                List<FunctionPermission> funcList) {
            this.authorityManagementAuthorityItemParentId = parentId;
            this.authorityManagementAuthorityItemId = id;
            this.authorityManagementAuthorityItemName = name;
            this.isHaveThisAuthority = isHaveThisAuthority;
            this.funcList = funcList;
        }

        public String getAuthorityManagementAuthorityItemParentId() {
            return authorityManagementAuthorityItemParentId;
        }

        public String getAuthorityManagementAuthorityItemId() {
            return authorityManagementAuthorityItemId;
        }

        public String getAuthorityManagementAuthorityItemName() {
            return authorityManagementAuthorityItemName;
        }

        public int getAuthorityManagementAuthorityItemIdColor() {
            return authorityManagementAuthorityItemIdColor;
        }

        public int getAuthorityManagementAuthorityItemIdGrey() {
            return authorityManagementAuthorityItemIdGrey;
        }

        public boolean getIsHaveThisAuthority() {
            return isHaveThisAuthority;
        }

        public void setIsHaveThisAuthority(boolean isHaveThisAuthority) {
            this.isHaveThisAuthority = isHaveThisAuthority;
        }

        public List<FunctionPermission> getFuncList() {
            return funcList;
        }
    }

    /**
     * 添加员工（新同事入职）的请求参数
     */
    public static class CreateEmployeeRequest {
        /**
         * Public fields filled directly by callers; the getters read the same values and there are
         * no setters.
         */
        public String joinId;
        public String licenseNumber;
        public String licenseCarFrontUrl;
        public String licenseCarBackUrl;
        public String faceUrl;
        public String name;
        /**
         * gender and status are plain ints; nothing here checks their range.
         */
        public int gender;
        public String mobile;
        public String birthday;
        public String address;
        public int status;
        public String memo;
        public String employeeNo;
        public String departmentId;
        public String companyJobId;
        /**
         * Module and permission id lists stay null unless a caller assigns them.
         */
        public ArrayList<String> functionModuleIds;
        public ArrayList<String> functionPermissionIds;

        public String getJoinId() {
            return joinId;
        }

        public String getLicenseNumber() {
            return licenseNumber;
        }

        public String getLicenseCarFrontUrl() {
            return licenseCarFrontUrl;
        }

        public String getLicenseCarBackUrl() {
            return licenseCarBackUrl;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public String getName() {
            return name;
        }

        public int getGender() {
            return gender;
        }

        public String getMobile() {
            return mobile;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getAddress() {
            return address;
        }

        public int getStatus() {
            return status;
        }

        public String getMemo() {
            return memo;
        }

        public String getEmployeeNo() {
            return employeeNo;
        }

        public String getDepartmentId() {
            return departmentId;
        }

        public String getCompanyJobId() {
            return companyJobId;
        }

        public ArrayList<String> getFunctionModuleIds() {
            return functionModuleIds;
        }

        public ArrayList<String> getFunctionPermissionIds() {
            return functionPermissionIds;
        }
    }

    /**
     * 修改员工资料的请求参数
     */
    public static class ModifyEmployeeDetailRequest {
        /**
         * Identifies the person by profileId, where the create request uses joinId.
         */
        public String profileId;
        public String licenseNumber;
        public String licenseCarFrontUrl;
        public String licenseCarBackUrl;
        public String faceUrl;
        public String name;
        public int gender;
        public String mobile;
        public String birthday;
        public String address;
        public int status;
        public String memo;
        public String employeeNo;
        public String departmentId;
        /**
         * Here companyJobId is a list of ids, unlike the single id in CreateEmployeeRequest.
         */
        public ArrayList<String> companyJobId;
        private String companyJobName;

        public String getProfileId() {
            return profileId;
        }

        public String getLicenseNumber() {
            return licenseNumber;
        }

        public String getLicenseCarFrontUrl() {
            return licenseCarFrontUrl;
        }

        public String getLicenseCarBackUrl() {
            return licenseCarBackUrl;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public String getName() {
            return name;
        }

        public int getGender() {
            return gender;
        }

        public String getMobile() {
            return mobile;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getAddress() {
            return address;
        }

        public int getStatus() {
            return status;
        }

        public String getMemo() {
            return memo;
        }

        public String getEmployeeNo() {
            return employeeNo;
        }

        public String getDepartmentId() {
            return departmentId;
        }

        public void setCompanyJobName(String companyJobName) {
            this.companyJobName = companyJobName;
        }
    }

    /**
     * 人事管理首页的一个功能入口
     */
    public static class PersonnelAdministrationItem {
        private String personnelAdministrationItemName;
        /**
         * Stays -1 for items built with the name-only constructor, which marks an entry without
         * icons.
         */
        private int personnelAdministrationItemImageId = -1;
        private int personnelAdministrationItemImageGreyId = -1;
        /**
         * Boxed, so setEnable(null) is stored and isEnable then returns null.
         */
        private Boolean enable;
        /**
         * Starts false; neither constructor nor any method here sets it.
         */
        private boolean needRedTip;

        public PersonnelAdministrationItem(String name, boolean enable) {
            this.personnelAdministrationItemName = name;
            this.enable = enable;
        }

        /**
         * Sets both icons, unlike the name-only constructor above.
         */
        public PersonnelAdministrationItem(String name, int imageId, int imageGreyId, boolean enable) {
            this.personnelAdministrationItemName = name;
            this.personnelAdministrationItemImageId = imageId;
            this.personnelAdministrationItemImageGreyId = imageGreyId;
            this.enable = enable;
        }

        public String getPersonnelAdministrationItemName() {
            return personnelAdministrationItemName;
        }

        public int getPersonnelAdministrationItemImageId() {
            return personnelAdministrationItemImageId;
        }

        public int getPersonnelAdministrationItemImageGreyId() {
            return personnelAdministrationItemImageGreyId;
        }

        public Boolean isEnable() {
            return enable;
        }

        public void setEnable(Boolean enable) {
            this.enable = enable;
        }

        public boolean isNeedRedTip() {
            return needRedTip;
        }
    }
}
