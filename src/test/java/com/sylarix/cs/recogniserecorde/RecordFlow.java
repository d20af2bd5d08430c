package com.sylarix.cs.recogniserecorde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.DravoMex.CameraAPI.connection.ConnectControl;
import com.sylarix.cs.AppTest;
import com.sylarix.cs.R;
import com.sylarix.cs.StandInServer;
import com.sylarix.cs.Ui;
import com.sylarix.cs.common.Constants;
import com.sylarix.cs.custom_view.PapersDialogFragment;
import com.sylarix.cs.main.MainActivity;
import com.sylarix.cs.me.MyInfoFragment;
import com.sylarix.cs.personinfo.PersonInfoFragment;
import com.sylarix.cs.watch.detail.tencent.InfoFragment;
import com.sylarix.cs.main.RecogniseRecordeActivity;
import com.sylarix.cs.progressdialog.ProgressDialog;
import com.sylarix.cs.recogniserecorde.tencent.RecordVideoFragment;
import com.sylarix.cs.utils.DBConnPool;
import com.sylarix.cs.watch.list.view.ContReListFragment;
import com.sylarix.cs.watch.list.view.NewContListFragement;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Steps of a recording session as a user takes them: open it from the home card, fill in the form, record. */
public abstract class RecordFlow extends AppTest {
    /** Seed bank staff (role B). */
    static final String BANK_USER = "13900000000";
    /** Valid ID numbers: 1980-01-01 男, 1985-05-05 女. */
    static final String ID_MAN = "110101198001010010";
    static final String ID_WOMAN = "110101198505050024";

    /** The main screen of the last login. */
    protected MainActivity main;

    /** A fresh 16-digit application number. */
    static String busiNum() {
        return "9" + StandInServer.digits(15);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in and taps the home card's "scan" button: the session activity it opens. */
    protected RecogniseRecordeActivity newSession(String user) throws Exception {
        main = login(user, PASSWORD);
        assertTrue(Ui.waitFor(() -> main.findViewById(R.id.btn_scan) != null, 3000));
        main.findViewById(R.id.btn_scan).performClick();
        return (RecogniseRecordeActivity) next(main, 3000);
    }

    /** The seed agent's session after choosing self work ("I"). */
    protected MainFragment selfWorkForm() throws Exception {
        RecogniseRecordeActivity session = newSession(USER);
        content(session).getView().findViewById(R.id.btn_self_work).performClick();
        return form(session);
    }

    static Fragment content(FragmentActivity activity) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content_q);
    }

    /** The form shown in the session, once its company list has arrived. */
    static MainFragment form(FragmentActivity activity) throws Exception {
        MainFragment form = (MainFragment) content(activity);
        assertNotNull(form);
        assertTrue("company loaded", Ui.waitFor(() -> text(form, R.id.company_spinner_et).length() > 0, 10000));
        return form;
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    static void type(Fragment fragment, int id, String text) {
        ((EditText) fragment.getView().findViewById(id)).setText(text);
    }

    static void tap(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        idle();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps item `which` of the list dialog the tap on `id` opens. */
    static void choose(Fragment fragment, int id, int which) {
        tap(fragment, id);
        shadowOf(dialog()).clickOnItem(which);
        idle();
    }

    /** Answers the input dialog that is showing with `text` and its positive button. */
    static void answer(String text) {
        AlertDialog dialog = dialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Types an application number twice through the add button (once when the first is refused). */
    static void typeNumber(MainFragment form, String first, String second) {
        tap(form, R.id.iv_dlt_add_bussinessNum);
        answer(first);
        if (first.length() == 16) {
            answer(second);
        }
    }

    /** Taps the scan button and delivers the scanner's result. */
    static void scanNumber(Fragment fragment, int buttonId, String scanned) {
        tap(fragment, buttonId);
        Activity host = fragment.getActivity();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertTrue(started.getComponent().getClassName().endsWith("CaptureActivity"));
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("result", scanned));
        idle();
    }

    /** Sets a date (yyyy-MM-dd) through the date picker the tap on `id` opens. */
    static void pickDate(Fragment fragment, int id, String date) {
        String[] ymd = date.split("-");
        tap(fragment, id);
        AlertDialog dialog = dialog();
        DatePicker picker = findDatePicker(dialog.getWindow().getDecorView());
        picker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static DatePicker findDatePicker(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DatePicker found = findDatePicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a photo button and plays the camera: writes a JPEG to EXTRA_OUTPUT and returns RESULT_OK. */
    static File takePhoto(Fragment fragment, int buttonId) throws Exception {
        tap(fragment, buttonId);
        Activity host = fragment.getActivity();
        Intent camera = shadowOf(host).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the file provider's "external_root" path (res/xml/file_paths.xml) is the external storage root
        assertEquals("com.sylarix.cs.fileprovider", output.getAuthority());
        File file = new File(Environment.getExternalStorageDirectory(), output.getPath().replaceFirst("^/external_root/", ""));
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(host).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        return file;
    }

    /** Fills one person (applicant or insured): name, sex (0 男, 1 女), birthday, ID type `idType`, number, address. */
    static void person(MainFragment form, boolean insured, String name, int sex, String birthday, int idType, String idNo) {
        type(form, insured ? R.id.tv_name_bei : R.id.tv_name, name);
        choose(form, insured ? R.id.select_sex_bei : R.id.select_sex, sex);
        pickDate(form, insured ? R.id.btn_birthday_bei : R.id.btn_birthday, birthday);
        choose(form, insured ? R.id.select_id_type_bei : R.id.select_id_type, idType);
        type(form, insured ? R.id.tv_idNum_bei : R.id.tv_idNum, idNo);
        type(form, insured ? R.id.tv_address_bei : R.id.tv_address, "北京市东城区一号");
    }

    /** Applicant 王小明 with photo saved, insured "same as applicant" saved. */
    static void samePartiesSaved(MainFragment form) throws Exception {
        person(form, false, "王小明", 0, "1980-01-01", 0, ID_MAN);
        takePhoto(form, R.id.iv_dlt_paizhao);
        tap(form, R.id.btn_save_appnt);
        assertEquals("保存成功。", toast());
        tap(form, R.id.btn_add_bei);
        tap(form, R.id.btn_extend_appnt);
        tap(form, R.id.btn_save_insurance);
        assertEquals("保存成功", toast());
    }

    /** Opens the product list from the form and waits for its groups. */
    static ProductActivity openProducts(MainFragment form) throws Exception {
        tap(form, R.id.btn_dlt_add_product);
        Intent started = shadowOf(form.getActivity()).getNextStartedActivity();
        ProductActivity products = Robolectric.buildActivity(ProductActivity.class, started).setup().get();
        TabLayout tabs = products.findViewById(R.id.tab_product_type);
        assertTrue("product groups", Ui.waitFor(() -> tabs.getTabCount() > 0, 10000));
        return products;
    }

    static void searchProducts(ProductActivity products, String word) throws Exception {
        ((EditText) products.findViewById(R.id.et_input_search)).setText(word);
        products.findViewById(R.id.btn_confirm_search).performClick();
        assertTrue("search answered", Ui.waitFor(() -> !((ProgressDialog) field(products, "progressDialog")).isShowing(), 10000));
    }

    /** Taps the product's row and returns the list's result to the form. */
    static void pickProduct(MainFragment form, ProductActivity products, String riskName) {
        View row = withText(products.getWindow().getDecorView(), riskName);
        assertNotNull(riskName + " listed", row);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertTrue(products.isFinishing());
        shadowOf(form.getActivity()).receiveResult(products.getIntent(), shadowOf(products).getResultCode(), shadowOf(products).getResultIntent());
        idle();
    }

    /** The shown texts of the views with this id name, one a line. */
    static String shown(View root, String idName) {
        StringBuilder out = new StringBuilder();
        for (String line : Ui.describe(root).split("\n")) {
            if (line.startsWith(idName + " (")) {
                out.append(line.substring(line.indexOf("): ") + 3)).append('\n');
            }
        }
        return out.toString();
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps record and waits for the papers hint: the papers it lists. */
    static List<String> recordToPapers(MainFragment form) throws Exception {
        tap(form, R.id.iv_dlt_luxiang);
        FragmentManager fm = form.getActivity().getSupportFragmentManager();
        assertTrue("papers hint shown", Ui.waitFor(() -> fm.findFragmentByTag("paper") != null, 10000));
        RecyclerView list = papers(form).findViewById(R.id.rv_papers_list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_papers_item)).getText().toString());
        }
        return texts;
    }

    private static View papers(MainFragment form) {
        PapersDialogFragment papers = (PapersDialogFragment) form.getActivity().getSupportFragmentManager().findFragmentByTag("paper");
        return papers.getDialog().getWindow().getDecorView();
    }

    /** Checks every paper, confirms and waits for the script's voice/self choice. */
    static AlertDialog confirmPapers(MainFragment form) throws Exception {
        View root = papers(form);
        RecyclerView list = root.findViewById(R.id.rv_papers_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            ((CheckBox) list.getChildAt(i).findViewById(R.id.cb_check)).setChecked(true);
        }
        root.findViewById(R.id.btn_paper_confirm).performClick();
        assertTrue("script arrived", Ui.waitFor(() -> dialog() != null && dialog().isShowing()
                && dialog().getButton(DialogInterface.BUTTON_NEUTRAL) != null
                && "自己介绍".contentEquals(dialog().getButton(DialogInterface.BUTTON_NEUTRAL).getText()), 10000));
        return dialog();
    }

    /** A self-work session with one typed number, product 安康终身寿险 and both parties, opened to the recording screen. */
    protected RecordVideoFragment openRecording(String number) throws Exception {
        MainFragment form = selfWorkForm();
        FragmentActivity session = form.getActivity();
        typeNumber(form, number, number);
        pickProduct(form, openProducts(form), "安康终身寿险");
        samePartiesSaved(form);
        recordToPapers(form);
        confirmPapers(form).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        return (RecordVideoFragment) content(session);
    }

    /**
     * Plays the camera through a whole recording: it connects (ConnectControl's 21002), the agent
     * starts recording, the first frame arrives (25015), every script row is confirmed in turn, and
     * the recording is reported saved with its length.
     */
    static void recordAll(RecordVideoFragment screen, int seconds) throws Exception {
        Handler control = (Handler) field(ConnectControl.instance(), "controlHandler");
        control.obtainMessage(21002).sendToTarget();
        idle();
        tap(screen, R.id.btn_record);
        screen.handler.obtainMessage(25015).sendToTarget();
        idle();
        LinearLayout rows = screen.getView().findViewById(R.id.ll_word_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View check = rows.getChildAt(i).findViewById(R.id.iv_select);
            assertTrue("row " + i + " is the one to confirm", check.isClickable());
            check.performClick();
        }
        screen.handler.obtainMessage(RecordVideoFragment.RECORD_SAVED, seconds, 0).sendToTarget();
        idle();
    }

    /** A saved recording of a fresh number, its session's result back on the main screen. Returns the number. */
    protected String savedRecording() throws Exception {
        String number = busiNum();
        RecordVideoFragment screen = openRecording(number);
        Activity session = screen.getActivity();
        recordAll(screen, 60);
        assertTrue(session.isFinishing());
        shadowOf(main).receiveResult(session.getIntent(), shadowOf(session).getResultCode(), shadowOf(session).getResultIntent());
        idle();
        return number;
    }

    /** The not-uploaded list of the recordings tab that the main screen shows. */
    protected ContReListFragment notUploadedList() throws Exception {
        NewContListFragement tab = (NewContListFragement) Constants.fragmentMap.get("watch");
        assertNotNull("recordings tab shown", tab);
        Ui.waitFor(() -> tab.getChildFragmentManager().getFragments().size() > 0, 3000);
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof ContReListFragment && f.getArguments().getInt("listType") == 0) {
                return (ContReListFragment) f;
            }
        }
        throw new AssertionError("no not-uploaded list");
    }

    /** The row of the list that shows this number, or null. */
    static View rowOf(ContReListFragment list, String number) {
        RecyclerView rows = list.getView().findViewById(R.id.smrv_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView busi = rows.getChildAt(i).findViewById(R.id.tv_businum);
            if (busi != null && busi.getText().toString().contains(number)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** The first column of the first row, or null. */
    static String one(String sql, String... args) {
        try (Cursor c = DBConnPool.getAndroidConnection().rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
