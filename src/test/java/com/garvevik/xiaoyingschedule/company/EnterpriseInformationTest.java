/*
 * Covers enterprise information both for a seeded company and for companies each test makes for
 * itself. It lists and opens subsidiaries, edits details and saves them through the title bar,
 * adds another company as a subsidiary with a verification code, and attaches certificate pictures
 * from the album. The act field holds the activity on screen, and screen, text and edit all read
 * through it, so open must run first, and act is replaced when the activity is started again.
 * Results are checked in the stub store and by reading the server's company info directly, not
 * only in views.
 */
package com.garvevik.xiaoyingschedule.company;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvevik.xiaoyingschedule.PhotoAlbumActivity;
import com.garvevik.xiaoyingschedule.R;
import com.garvevik.xiaoyingschedule.applyandapproval.ApplySelectImageOrPhotoActivity;
import com.garvevik.xiaoyingschedule.enterpriseInformation.EnterpriseInformationActivity;
import com.garvevik.xiaoyingschedule.enterpriseInformation.EnterpriseInformationAddSubsidiarySearchFragment;
import com.garvevik.xiaoyingschedule.enterpriseInformation.EnterpriseInformationAddSubsidiaryVerifyFragment;
import com.garvevik.xiaoyingschedule.enterpriseInformation.EnterpriseInformationDetailsFragment;
import com.garvevik.xiaoyingschedule.enterpriseInformation.EnterpriseInformationFragment;
import com.garvevik.xiaoyingschedule.videoconference.ConferenceShareTest;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.FileRoutes;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My company and its subsidiaries, viewing and editing enterprise information, adding another company as a
 * subsidiary. The screens open as the administrator console's "企业信息管理" tile opens them (that console belongs to
 * the administrator module).
 */
public class EnterpriseInformationTest extends CompanyTestBase {

    /**
     * Replaced when the activity is started again, so the helpers that touch views read the latest
     * one.
     */
    private EnterpriseInformationActivity act;

    /**
     * The main activity is opened only to serve as the context from which the enterprise
     * activity's intent is built.
     */
    private EnterpriseInformationActivity open(String phone) throws Exception {
        loggedInAs(phone);
        act = follow(new Intent(openMain(), EnterpriseInformationActivity.class), EnterpriseInformationActivity.class);
        return act;
    }

    /**
     * Idles first so fragment transactions have run, then requires the container to show the given
     * type, and fails naming whatever it shows instead.
     */
    private View screen(Class<? extends Fragment> type) {
        idle();
        Fragment f = act.getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
        assertTrue("showing " + f, type.isInstance(f));
        return f.getView();
    }

    /**
     * Looks the id up on the whole activity, so it finds a field on whichever screen is in the
     * container.
     */
    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** Taps a field of the details, types the new value in its editor and saves it with the title bar's "保存". */
    private void edit(int field, int input, String value) {
        // Each call needs the details showing, so the previous save must have returned to them;
        // the input is then looked up on the activity, not on the details view.
        click(screen(EnterpriseInformationDetailsFragment.class).findViewById(field));
        type(act.findViewById(input), value);
        click(act.rightTopText);
    }

    /**
     * Asks another server host for the company info and returns each description as
     * Title=DescContent, in the server's order.
     */
    private List<String> introductions(String code, String phone) throws Exception {
        List<String> out = new ArrayList<>();
        for (JsonElement d : get("http://webapi.example/api/company/info?CompanyCode=" + code + "&Token="
                + login(phone).getToken()).getAsJsonObject("Data").getAsJsonArray("Descriptions")) {
            out.add(d.getAsJsonObject().get("Title").getAsString() + "=" + d.getAsJsonObject().get("DescContent").getAsString());
        }
        return out;
    }

    @Test
    public void myCompanyAndItsSubsidiaries() throws Exception {
        open("13800000002");
        waitFor("my company", () -> "小盈科技有限公司".equals(text(R.id.enterprise_information_company_name)));
        ListView subsidiaries = act.findViewById(R.id.enterprise_information_company_listview);
        assertEquals(Arrays.asList("盈创贸易有限公司", "晨星文化传媒有限公司"), rowTexts(subsidiaries));
        // a subsidiary opens its enterprise information
        subsidiaries.performItemClick(null, 1, 0);
        screen(EnterpriseInformationDetailsFragment.class);
        waitFor("the subsidiary's details", () -> "c3".equals(text(R.id.enterprise_information_details_company_id)));
        assertEquals("晨星文化传媒有限公司", text(R.id.enterprise_information_details_company_name));
        assertEquals("010-55660001", text(R.id.enterprise_information_details_phone_number));
        assertEquals("晨星文化传媒提供品牌设计与广告服务。", text(R.id.enterprise_information_details_company_introduce));
    }

    @Test
    public void editEnterpriseInformation() throws Exception {
        // newBoss reuses an existing account and creates the company only when that account has no
        // employment, so a rerun starts from the same company.
        Store.Account boss = newBoss("13917000021", "陈二一", "启航教育科技有限公司");
        String code = boss.currentCompany;
        open(boss.phone);
        waitFor("my company", () -> "启航教育科技有限公司".equals(text(R.id.enterprise_information_company_name)));
        // Tapping the company name area opens the details, and the id check waits until they are
        // filled for this company.
        click(act.findViewById(R.id.enterprise_information_company_name_space));
        screen(EnterpriseInformationDetailsFragment.class);
        waitFor("the details", () -> code.equals(text(R.id.enterprise_information_details_company_id)));

        // an empty name is refused; the editor stays open
        edit(R.id.enterprise_information_details_company_name, R.id.enterprise_information_set_company_name_edit, "");
        assertEquals("公司名称不能为空", lastToast());
        // The refused editor stays open, so its back button returns to the details before the next
        // edit.
        click(act.leftTopImage);
        edit(R.id.enterprise_information_details_company_name, R.id.enterprise_information_set_company_name_edit, "启航教育集团");
        edit(R.id.enterprise_information_details_shareholder, R.id.enterprise_information_set_share_holder_edit, "陈二一");
        edit(R.id.enterprise_information_details_company_introduce, R.id.enterprise_information_set_company_introduce_edit,
                "启航教育提供职业培训。");
        // Found by tag because the container may be showing an editor; its companyIntroduce field,
        // read by reflection, is set once the profile has an id.
        Fragment details = act.getSupportFragmentManager().findFragmentByTag("EnterpriseInformationDetailsFragment");
        waitFor("the new profile's id", () -> field(details, "companyIntroduce") != null);
        assertEquals("启航教育集团", text(R.id.enterprise_information_details_company_name));
        assertEquals("陈二一", text(R.id.enterprise_information_details_shareholder));

        // an introduction of the company's own: added, then written
        click(act.findViewById(R.id.enterprise_information_details_add_introduce));
        PopupWindow popup = waitForPopup("the new-introduction popup");
        type(popup.getContentView().findViewById(R.id.entrepreneur_popupwindow_new_introduce_name), "师资力量");
        click(popup.getContentView().findViewById(R.id.entrepreneur_popupwindow_new_introduce_yes));
        ListView own = act.findViewById(R.id.enterprise_information_details_introduce_listview);
        waitFor("the new introduction", () -> rowTexts(own).contains("师资力量"));
        // Row 0 is the only own introduction, 师资力量; tapping its content opens the editor for its
        // text, which the title-bar button saves.
        click(own.getAdapter().getView(0, null, own).findViewById(R.id.introduce_content));
        type(act.findViewById(R.id.enterprise_information_set_new_company_introduce_edit), "二十位资深讲师。");
        click(act.rightTopText);

        // A second tap on the title-bar button saves the details and returns to the company page.
        click(act.rightTopText);
        waitFor("back on my company", () -> act.getSupportFragmentManager()
                .findFragmentById(R.id.main_activity_container) instanceof EnterpriseInformationFragment);
        Store.Company saved = server.store.company(code);
        assertEquals("启航教育集团", saved.name);
        assertEquals("陈二一", saved.info.stockholders);
        List<String> expected = Arrays.asList("公司简介=启航教育提供职业培训。", "师资力量=二十位资深讲师。");
        // The server is polled until both introductions appear, and a failing read ends the test
        // as an assertion error.
        waitFor("the introductions saved", () -> {
            try {
                return introductions(code, boss.phone).equals(expected);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void addAnotherCompanyAsSubsidiary() throws Exception {
        // Two companies of this test's own: boss administers the parent and childBoss the future
        // subsidiary.
        Store.Account boss = newBoss("13917000022", "褚二二", "远景控股有限公司");
        Store.Account childBoss = newBoss("13917000023", "卫二三", "远景零售有限公司");
        String child = childBoss.currentCompany;
        open(boss.phone);
        waitFor("my company", () -> "远景控股有限公司".equals(text(R.id.enterprise_information_company_name)));
        // The + in the title bar must be visible for this administrator, since
        // addOwnCompanyRefused starts from it.
        assertEquals(View.VISIBLE, act.rightTopImage.getVisibility());
        // the company itself cannot become its own subsidiary
        View search = addOwnCompanyRefused(boss);

        // search again, send the code to the other company and enter what its administrator received
        click(act.rightTopText);
        // The other company is searched by its code.
        type(search.findViewById(R.id.enterprise_information_add_subsidiary_search_edit), child);
        click(search.findViewById(R.id.enterprise_information_add_subsidiary_search_button));
        TextView creator = search.findViewById(R.id.enterprise_information_add_subsidiary_search_result_creator);
        // The creator line names the other company's administrator, which shows the search found
        // the right company.
        waitFor("the other company", () -> "创建人：卫二三".contentEquals(creator.getText()));
        assertTrue(texts(search).contains("远景零售有限公司"));
        // The same button, pressed again once a company is found, asks for a code to be sent and
        // leads to the verification page.
        click(search.findViewById(R.id.enterprise_information_add_subsidiary_search_button));
        waitFor("the verification page", () -> act.getSupportFragmentManager()
                .findFragmentById(R.id.main_activity_container) instanceof EnterpriseInformationAddSubsidiaryVerifyFragment);
        View verify = screen(EnterpriseInformationAddSubsidiaryVerifyFragment.class);
        // a wrong code is refused on this page, which stays open for the right one
        type(verify.findViewById(R.id.enterprise_information_add_subsidiary_verify_edittext), "0");
        click(act.rightTopText);
        waitFor("the refusal", () -> verify.findViewById(R.id.enterprise_information_add_subsidiary_verify_error)
                .getVisibility() == View.VISIBLE);
        screen(EnterpriseInformationAddSubsidiaryVerifyFragment.class);
        // Once the code sent to the other company is accepted, the child's parentCode in the store
        // becomes boss's company.
        type(verify.findViewById(R.id.enterprise_information_add_subsidiary_verify_edittext), codeSentTo(child));
        click(act.rightTopText);
        waitFor("the subsidiary added", () -> boss.currentCompany.equals(server.store.company(child).info.parentCode));

        // coming back, it is listed under my company
        act = follow(new Intent(act, EnterpriseInformationActivity.class), EnterpriseInformationActivity.class);
        ListView subsidiaries = act.findViewById(R.id.enterprise_information_company_listview);
        waitFor("the subsidiary listed", () -> rowTexts(subsidiaries).equals(Arrays.asList("远景零售有限公司")));
        assertNotNull(server.store.company(child));
    }

    /** A refused code request sends no code, so adding again starts with the search, not the code page. */
    @Test
    public void refusedCodeRequestStartsOver() throws Exception {
        Store.Account boss = newBoss("13917000024", "蒋二四", "远航物流有限公司");
        open(boss.phone);
        waitFor("my company", () -> "远航物流有限公司".equals(text(R.id.enterprise_information_company_name)));
        addOwnCompanyRefused(boss);
        // The exit text leaves the search for the company page, which screen confirms before the +
        // is tapped again.
        click(act.leftTopExitText);
        screen(EnterpriseInformationFragment.class);
        click(act.rightTopImage);
        screen(EnterpriseInformationAddSubsidiarySearchFragment.class);
    }

    /** From the company page, + then the company's own code: it is found, and sending it a code is refused. */
    private View addOwnCompanyRefused(Store.Account boss) throws Exception {
        click(act.rightTopImage);
        View search = screen(EnterpriseInformationAddSubsidiarySearchFragment.class);
        type(search.findViewById(R.id.enterprise_information_add_subsidiary_search_edit), boss.currentCompany);
        click(search.findViewById(R.id.enterprise_information_add_subsidiary_search_button));
        waitFor("the company found", () -> search.findViewById(R.id.enterprise_information_add_subsidiary_search_result)
                .getVisibility() == View.VISIBLE);
        click(search.findViewById(R.id.enterprise_information_add_subsidiary_search_button));
        waitFor("the refusal", () -> "不能添加本公司或上级公司为子公司".equals(lastToast()));
        return search;
    }

    /** 孟凡 adds four certificate pictures from the album (uploaded in NATIVE graphics) and saves; the company's
     *  information, opened again, shows the four pictures loaded from the server. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addCertificatePictures() throws Exception {
        // Four picture files are written to external storage, and their paths are given to the
        // media provider, so the album lists exactly these four.
        String[] paths = new String[4];
        for (int i = 0; i < paths.length; i++) {
            File picture = new File(Environment.getExternalStorageDirectory(), "证书" + (i + 1) + ".jpg");
            picture.getParentFile().mkdirs();
            Files.write(picture.toPath(), photo());
            paths[i] = picture.getPath();
        }
        ConferenceShareTest.Media.paths = paths;
        Robolectric.setupContentProvider(ConferenceShareTest.Media.class, "media");
        // Storage permissions are granted up front so the album can read the files without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open("13800018001");
        waitFor("my company", () -> "恒信企业管理有限公司".equals(text(R.id.enterprise_information_company_name)));
        click(act.findViewById(R.id.enterprise_information_company_name_space));
        GridView certificates = screen(EnterpriseInformationDetailsFragment.class)
                .findViewById(R.id.enterprise_information_details_certificate_gridview);
        waitFor("the details", () -> "c18".equals(text(R.id.enterprise_information_details_company_id)));

        // the empty cell offers 相册 and 拍照; the album lists the four pictures and all four are picked
        certificates.performItemClick(null, 0, 0);
        ApplySelectImageOrPhotoActivity source = follow(shadowOf(act).getNextStartedActivity(),
                ApplySelectImageOrPhotoActivity.class);
        ((ListView) source.findViewById(R.id.apply_select_image_listview)).performItemClick(null, 0, 0);
        PhotoAlbumActivity album = follow(shadowOf(source).getNextStartedActivity(), PhotoAlbumActivity.class);
        GridView grid = album.findViewById(R.id.myGrid);
        // The album is ready once its grid holds the four pictures, and each toggle picks one.
        waitFor("the album", () -> grid.getAdapter().getCount() == 4);
        for (int i = 0; i < 4; i++) {
            click(grid.getAdapter().getView(i, null, grid).findViewById(R.id.photo_album_item_toggle));
        }
        click(album.findViewById(R.id.ok_button));
        // Five cells: the four picked pictures plus the empty one for adding more.
        assertEquals(5, certificates.getAdapter().getCount());
        // Saving uploads the pictures; once the company page is back, the store holds four
        // certificates.
        click(act.rightTopText);
        waitFor("back on my company", () -> act.getSupportFragmentManager()
                .findFragmentById(R.id.main_activity_container) instanceof EnterpriseInformationFragment);
        assertEquals(4, server.store.company("c18").info.certificates.size());
        assertEquals("https", server.schemes.get("/api/file/fileupload"));
        // each picture is uploaded under its own file name, with no leading "/"
        List<String> names = FileRoutes.files.values().stream().map(f -> f.name).collect(java.util.stream.Collectors.toList());
        assertTrue(names.toString(), names.containsAll(Arrays.asList("证书1.jpg", "证书2.jpg", "证书3.jpg", "证书4.jpg")));

        // opened again, four cells show the uploaded pictures (640 x 480) as the server serves them (not the error art)
        click(act.findViewById(R.id.enterprise_information_company_name_space));
        GridView shown = screen(EnterpriseInformationDetailsFragment.class)
                .findViewById(R.id.enterprise_information_details_certificate_gridview);
        // picturesShown is given the cell's image id and the width 640 to look for, and the wait
        // ends when exactly four cells match.
        waitFor("the four pictures", () -> picturesShown(shown, R.id.item_enterprise_information_details_certificate, 640) == 4);
    }
}
