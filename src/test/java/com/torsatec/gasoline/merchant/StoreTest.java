/*
 * Tests the merchant's own store screens: the gas station and car-wash store views, editing the
 * store's info, and adding, editing and deleting fuel and car-wash products. Each test first
 * stores the merchant type, 1 for a gas station and 2 for a car wash. It then opens the screen
 * directly or through the intent the app started, and checks the parameters sent to the scripted
 * server. The store info tests walk the save checks one field at a time. They use the test clock
 * to pass the save button's repeat guard, an event post for the map pick, and a faked album result
 * for images. Dialog checks tap confirm and read the toast that follows.
 */
package com.torsatec.gasoline.merchant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;
import com.torsatec.gasoline.AppTest;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.MainBusinessActivity;
import com.torsatec.gasoline.model.account.activityBusiness.EditInfoBusinessActivity;
import com.torsatec.gasoline.model.account.activityBusiness.EditInfoBusinessProduceOilActivity;
import com.torsatec.gasoline.model.account.activityBusiness.EditInfoBusinessProduceWashActivity;
import com.torsatec.gasoline.model.account.activityBusiness.FindInfoBusinessActivity;
import com.torsatec.gasoline.model.account.activityBusiness.GasonLineInfoBusinessActivity;
import com.torsatec.gasoline.model.account.entity.EditInfoBusinessEntity;
import com.torsatec.gasoline.widget.wheel.AbstractWheel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import io.reactivex.schedulers.TestScheduler;
import me.iwf.photopicker.PhotoPicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StoreTest extends AppTest {

    /**
     * Store detail reply shared by several tests: Brand 0, IsPrintBill false, FreeCarWash true,
     * and two cover images joined by a comma, which the edit screen sends back unchanged.
     */
    private static final String DETAIL = "{\"Name\":\"东站加油\",\"Address\":\"东路1号\",\"OrderNum\":\"12\",\"Score\":\"4.8\","
            + "\"CoverUrl\":\"a.jpg,b.jpg\",\"Logo\":\"l.png\",\"Area\":\"河南省郑州市金水区\",\"ProvinceId\":1,\"CityId\":2,"
            + "\"CountryId\":3,\"Longitude\":\"113.6\",\"Latitude\":\"34.7\",\"Brand\":0,\"FreeCarWash\":true,\"IsPrintBill\":false}";

    /**
     * Only sets the session and merchant type; each test stores its answers and opens its own
     * screen afterwards.
     */
    private void merchant(int busType) {
        loggedIn("7", true);
        app().spUtil.putInt("user_BusType", busType);
    }

    /** M9: my gas station shows its detail, prices and comments; the grade popup reloads the prices. */
    @Test
    public void showsMyGasStation() throws Exception {
        merchant(1);
        server.answer("/api/Business/GetBusinessDetailInfo", DETAIL);
        server.answer("/api/Business/GetBusProductInfo", "{\"BestPrice\":6.9,\"Price\":7.2,\"OilPrice\":7.5}");
        server.answer("/api/Business/GetUserComment", "[{\"Phone\":\"13800138000\",\"Content\":\"好\"}]");
        GasonLineInfoBusinessActivity store = open(GasonLineInfoBusinessActivity.class);
        waitFor("the detail", () -> "东站加油".equals(text(store, R.id.tv_head_gsonline_info_title1)));
        assertEquals("东路1号", text(store, R.id.tv_home_address));
        // OrderNum 12 becomes the monthly sales label.
        assertEquals("月销:12单", text(store, R.id.tv_home_yx));
        waitFor("the prices", () -> "6.9".equals(text(store, R.id.tv_yn_price)));
        // The first price load asks with OilType 0, and comments are asked for with BusId 5.
        assertEquals("0", request("/api/Business/GetBusProductInfo").params.get("OilType"));
        assertEquals("5", request("/api/Business/GetUserComment").params.get("BusId"));
        // One comment gives an item count of 2, so the adapter holds one item beyond the comments.
        waitFor("the comment", () -> ((RecyclerView) store.findViewById(R.id.notify_info_recyclerView)).getAdapter().getItemCount() == 2);

        // A new price answer is stored before the grade popup is used, so the reload shows
        // different figures.
        server.answer("/api/Business/GetBusProductInfo", "{\"BestPrice\":7.4,\"Price\":7.7,\"OilPrice\":8.0}");
        click(store, R.id.tv_gasonline_info_qh);
        // Choosing ll_choose_type2 reloads with OilType 1 and relabels the grade as 95#.
        click(popup().getContentView().findViewById(R.id.ll_choose_type2));
        waitFor("the 95# prices", () -> "7.4".equals(text(store, R.id.tv_yn_price)));
        assertEquals("1", server.last("/api/Business/GetBusProductInfo").params.get("OilType"));
        assertEquals("95#", text(store, R.id.tv_gasonline_info_qh));
    }

    /** M10: the Mine tab of a car-wash store opens it; it shows the products and the detail and leads on. */
    @Test
    public void showsMyCarWashStore() throws Exception {
        merchant(2);
        MainBusinessActivity main = open(MainBusinessActivity.class);
        // With user_BusType 2, the store entry in the Mine tab starts the car-wash store screen
        // instead of the gas station one.
        click(((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(2));
        click(main.myselfBusinessFragment.getView().findViewById(R.id.ll_myself5));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FindInfoBusinessActivity.class.getName(), intent.getComponent().getClassName());

        server.answer("/api/Business/GetBusinessDetailInfo", DETAIL);
        server.answer("/api/Business/GetBusProduct", "[{\"Id\":1,\"Title\":\"精洗\",\"Price\":\"30\",\"BestPrice\":\"25\"}]");
        server.answer("/api/Business/GetUserComment", "[]");
        // Answers are stored before the caught intent is opened, so the first loads get them.
        FindInfoBusinessActivity store = open(FindInfoBusinessActivity.class, intent);
        waitFor("the detail", () -> "东站加油".equals(text(store, R.id.tv_head_gsonline_info_title1)));
        assertEquals("5", request("/api/Business/GetBusProduct").params.get("BusId"));
        // The first product sits at adapter position 1.
        View product = row(store.findViewById(R.id.notify_info_recyclerView), 1);
        assertEquals("精洗", text(product, R.id.tv_find_inner_title));

        click(store, R.id.tv_goto_info);
        Intent edit = shadowOf(store).getNextStartedActivity();
        assertEquals(EditInfoBusinessActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen is started with the loaded detail as its data extra.
        assertNotNull(edit.getSerializableExtra("data"));
        click(store, R.id.tv_goto_product);
        assertEquals(EditInfoBusinessProduceWashActivity.class, started(store));
    }

    /** M12: a fuel product is added with the picked grade, gun and prices (BestPrice sent); the list reloads. */
    @Test
    public void addsAFuelProduct() throws Exception {
        merchant(1);
        server.answer("/api/Business/GetBusProduct", "[]");
        EditInfoBusinessProduceOilActivity products = open(EditInfoBusinessProduceOilActivity.class);
        assertEquals("修改门店产品", text(products, R.id.tv_topbar_title));
        // Checks that the initial list load went out before the add dialog is used.
        request("/api/Business/GetBusProduct");
        click(products, R.id.tv_edit_info_add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("增加产品", text(dialog.findViewById(R.id.tv_title)));
        // Each confirm with a field left empty names the first such field in order: grade, gun,
        // then station price.
        assertEquals("请选择油品", sure(dialog));
        click(dialog.findViewById(R.id.et_name));
        // ll_choose_type2 in the grade popup picks 95#, which goes out as Title 95# and OilType 1.
        click(popup().getContentView().findViewById(R.id.ll_choose_type2));
        assertEquals("请选择油枪号", sure(dialog));
        set(dialog, R.id.et_OilGunNum, "3");
        assertEquals("请输入油站价格", sure(dialog));
        set(dialog, R.id.et_price, "7.5");
        set(dialog, R.id.et_password, "7.1");

        // The add and the following reload are answered before confirming; the reload returns the
        // new product.
        server.answer("/api/Business/AddBusProduct", "[]");
        server.answer("/api/Business/GetBusProduct", "[{\"Id\":9,\"Title\":\"95#\",\"Price\":\"7.5\",\"BestPrice\":\"7.1\",\"OilGunNum\":\"3\",\"State\":1}]");
        click(dialog.findViewById(R.id.tv_dialog_sure));
        Map<String, String> params = request("/api/Business/AddBusProduct").params;
        assertEquals("95#", params.get("Title"));
        assertEquals("1", params.get("OilType"));
        assertEquals("3", params.get("OilGunNum"));
        assertEquals("7.5", params.get("Price"));
        // The value typed into et_password goes out as BestPrice.
        assertEquals("7.1", params.get("BestPrice"));
        View row = row(products.findViewById(R.id.notify_info_recyclerView), 0);
        // The reloaded row shows BestPrice in this field, and the dialog closes after the add.
        assertEquals("7.1", text(row, R.id.tv_edit_info_bussiness4));
        assertFalse(dialog.isShowing());
    }

    /** M12: a row tap edits the product (ProductsId sent); its 删除 deletes it after the confirmation. */
    @Test
    public void editsAndDeletesAFuelProduct() throws Exception {
        merchant(1);
        server.answer("/api/Business/GetBusProduct", "[{\"Id\":9,\"Title\":\"95#\",\"Price\":\"7.5\",\"BestPrice\":\"7.1\",\"OilType\":\"1\",\"OilGunNum\":\"3\",\"State\":1}]");
        EditInfoBusinessProduceOilActivity products = open(EditInfoBusinessProduceOilActivity.class);
        View row = row(products.findViewById(R.id.notify_info_recyclerView), 0);
        // A row tap opens the same dialog in edit mode, filled from the row.
        click(row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("编辑产品", text(dialog.findViewById(R.id.tv_title)));
        set(dialog, R.id.et_price, "7.8");
        server.answer("/api/Business/EditBusProduct", "[]");
        click(dialog.findViewById(R.id.tv_dialog_sure));
        // Only the price was changed; Id 9 goes out as ProductsId, and the other values come from
        // the row.
        Map<String, String> params = request("/api/Business/EditBusProduct").params;
        assertEquals("9", params.get("ProductsId"));
        assertEquals("7.8", params.get("Price"));
        assertEquals("7.1", params.get("BestPrice"));
        assertEquals("1", params.get("OilType"));
        // The dialog closes once the edit is saved, so the test waits for it.
        waitFor("the edit saved", () -> !dialog.isShowing());

        server.answer("/api/Business/DeleteBusProduct", "[]");
        // After the delete, the list reload is answered empty.
        server.answer("/api/Business/GetBusProduct", "[]");
        click(row(products.findViewById(R.id.notify_info_recyclerView), 0).findViewById(R.id.tv_operation));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否删除该产品", text(confirm.findViewById(R.id.tv_dialog_title)));
        click(confirm.findViewById(R.id.tv_yes));
        assertEquals("9", request("/api/Business/DeleteBusProduct").params.get("ProductsId"));
        RecyclerView list = products.findViewById(R.id.notify_info_recyclerView);
        // An empty product list still leaves one item in the adapter.
        waitFor("the emptied list", () -> list.getAdapter().getItemCount() == 1);
    }

    /** M11 from M9: the loaded detail is edited (name, brand wheel, switches) and saved; both screens close. */
    @Test
    public void editsStoreInfo() throws Exception {
        merchant(1);
        server.answer("/api/Business/GetBusinessDetailInfo", DETAIL);
        GasonLineInfoBusinessActivity store = open(GasonLineInfoBusinessActivity.class);
        waitFor("the detail", () -> "东站加油".equals(text(store, R.id.tv_head_gsonline_info_title1)));
        click(store, R.id.tv_goto_info);
        // The edit screen is opened from the intent the store screen started, so it carries the
        // loaded detail.
        EditInfoBusinessActivity edit = open(EditInfoBusinessActivity.class, shadowOf(store).getNextStartedActivity());
        // Brand 0 from the detail is shown as the first brand name.
        assertEquals("中国石油", text(edit, R.id.tv_Brand));
        type(edit, R.id.et_cooperation_name, "西站加油");
        click(edit, R.id.rl_Brand);
        Dialog wheel = ShadowDialog.getLatestDialog();
        assertEquals("品牌类型", text(wheel.findViewById(R.id.tv_wheel_title)));
        ((AbstractWheel) wheel.findViewById(R.id.wheel)).setCurrentItem(2);
        click(wheel.findViewById(R.id.action_sheet_done));
        assertEquals("壳牌", text(edit, R.id.tv_Brand));
        // One tap each flips the two switches: IsPrintBill false becomes true and FreeCarWash true
        // becomes false.
        click(edit, R.id.rl_switch_fp);
        click(edit, R.id.rl_switch_x);

        server.answer("/api/Business/EditBusInfo", "{}");
        click(edit, R.id.tv_edit_info);
        Map<String, String> params = request("/api/Business/EditBusInfo").params;
        assertEquals("西站加油", params.get("Name"));
        assertEquals("2", params.get("Brand"));
        assertEquals("true", params.get("IsPrintBill"));
        assertEquals("false", params.get("FreeCarWash"));
        // CoverUrl, Logo and CountryId are left untouched, so they go out as loaded.
        assertEquals("a.jpg,b.jpg", params.get("CoverUrl"));
        assertEquals("l.png", params.get("Logo"));
        assertEquals("3", params.get("CountryId"));
        waitForToast("保存成功");
        // Saving closes the edit screen and the store screen behind it.
        assertTrue(edit.isFinishing());
        assertTrue(store.isFinishing());
    }

    /**
     * M11 checks, opened from M9 before its detail arrived (no data): each missing field is named in turn; the map
     * pick (S7) fills the place, the album (S10) uploads the logo and a photo, and the save then goes out.
     */
    @Test
    public void storeInfoChecks() throws Exception {
        merchant(1);
        // Opened without a data extra, so every field starts empty.
        EditInfoBusinessActivity edit = open(EditInfoBusinessActivity.class);
        // clock is the shared test scheduler that save() advances; the toasts follow the order of
        // the checks: name, area, address, logo, photo, brand.
        save(edit, clock, "请输入门店名称");
        type(edit, R.id.et_cooperation_name, "西站加油");
        save(edit, clock, "请选择所在地区");
        PoiInfo place = new PoiInfo();
        place.province = "北京市";
        place.city = "北京市";
        place.area = "朝阳区";
        place.address = "";
        place.location = new LatLng(39.9, 116.4);
        // Posting a place on the default event bus is how the map pick reaches this screen; idle()
        // lets the screen handle it.
        EventBus.getDefault().post(place);
        idle();
        // The area label joins province, city and area; the empty address adds nothing.
        assertEquals("北京市北京市朝阳区", text(edit, R.id.tv_cooperation_city));
        save(edit, clock, "请输入详细地址");
        type(edit, R.id.et_cooperation_address, "朝阳路2号");
        save(edit, clock, "请选择Logo图片");
        // Each upload answer is a JSON string holding the image path that the save later sends.
        upload(edit, R.id.rl_logo, "\"/img/logo.png\"");
        save(edit, clock, "请选择照片");
        upload(edit, R.id.iv_edit_bussiness_info1, "\"/img/p1.png\"");
        save(edit, clock, "请选择品牌");

        click(edit, R.id.rl_Brand);
        // Tapping done without moving the wheel takes its first item, sent as Brand 0.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_done));
        server.answer("/api/Business/EditBusInfo", "{}");
        save(edit, clock, "保存成功");
        Map<String, String> params = server.last("/api/Business/EditBusInfo").params;
        assertEquals("/img/logo.png", params.get("Logo"));
        assertEquals("/img/p1.png", params.get("CoverUrl"));
        assertEquals("0", params.get("Brand"));
        // The picked place leads to CountryId 110105 in the request.
        assertEquals("110105", params.get("CountryId"));
    }

    /** M11 for a car-wash store: no brand row and no free-wash switch; neither is sent. */
    @Test
    public void carWashStoreInfoHasNoBrand() throws Exception {
        merchant(2);
        // The detail is passed as the data extra directly, parsed from the same JSON the server
        // returns elsewhere.
        EditInfoBusinessActivity edit = open(EditInfoBusinessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditInfoBusinessActivity.class)
                        .putExtra("data", new Gson().fromJson(DETAIL, EditInfoBusinessEntity.class)));
        assertFalse(edit.findViewById(R.id.rl_Brand).isShown());
        assertFalse(edit.findViewById(R.id.rl_switch_x).isShown());
        server.answer("/api/Business/EditBusInfo", "{}");
        click(edit, R.id.tv_edit_info);
        Map<String, String> params = request("/api/Business/EditBusInfo").params;
        // Brand is not sent at all, and FreeCarWash goes out false even though the detail holds
        // true.
        assertNull(params.get("Brand"));
        assertEquals("false", params.get("FreeCarWash"));
    }

    /** M13: a car-wash product passes the checks (a lone "." is no price), is added (OilType and gun 0) and is deleted again. */
    @Test
    public void addsAndDeletesACarWashProduct() throws Exception {
        merchant(2);
        server.answer("/api/Business/GetBusProduct", "[]");
        EditInfoBusinessProduceWashActivity products = open(EditInfoBusinessProduceWashActivity.class);
        request("/api/Business/GetBusProduct");
        click(products, R.id.tv_edit_info_add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checks run in order: name, price, discounted price, then that the discounted price is
        // not above the price, e.g. 35 against 30 fails.
        assertEquals("请输入产品名称", sure(dialog));
        set(dialog, R.id.et_name, "精洗");
        assertEquals("请输入价格", sure(dialog));
        set(dialog, R.id.et_price, "30");
        assertEquals("请输入优惠后价格", sure(dialog));
        set(dialog, R.id.et_password, "35");
        assertEquals("优惠后价格不能大于门店价格", sure(dialog));
        set(dialog, R.id.et_password, ".");
        assertEquals("请输入价格", sure(dialog));
        set(dialog, R.id.et_password, "25");

        server.answer("/api/Business/AddBusProduct", "[]");
        server.answer("/api/Business/GetBusProduct", "[{\"Id\":4,\"Title\":\"精洗\",\"Price\":\"30\",\"BestPrice\":\"25\",\"State\":1}]");
        click(dialog.findViewById(R.id.tv_dialog_sure));
        Map<String, String> params = request("/api/Business/AddBusProduct").params;
        assertEquals("精洗", params.get("Title"));
        assertEquals("25", params.get("BestPrice"));
        assertEquals("0", params.get("OilType"));
        // Car-wash products go out with OilType 0 and OilGunNum 0, since they have no grade or
        // gun.
        assertEquals("0", params.get("OilGunNum"));

        server.answer("/api/Business/DeleteBusProduct", "[]");
        // The reloaded row's delete button opens the confirmation, and its yes sends Id 4 as
        // ProductsId.
        click(row(products.findViewById(R.id.notify_info_recyclerView), 0).findViewById(R.id.tv_operation));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes));
        assertEquals("4", request("/api/Business/DeleteBusProduct").params.get("ProductsId"));
    }

    /** Taps save after the 2 s the button ignores repeats for, and waits for the toast. */
    private static void save(EditInfoBusinessActivity edit, TestScheduler clock, String toast) throws Exception {
        // Moves the test clock 3 s, beyond the 2 s window, so each call counts as a new tap even
        // when saves follow each other at once.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        click(edit, R.id.tv_edit_info);
        waitForToast(toast);
    }

    /** Picks an image from the album for the tapped slot and lets the server take it. */
    private static void upload(EditInfoBusinessActivity edit, int slot, String answer) throws Exception {
        // A real temporary file gives the picker result a path that exists.
        File image = File.createTempFile("pick", ".jpg");
        server.answer("/Uploader/UploadImg", answer);
        click(edit, slot);
        click(popup().getContentView().findViewById(R.id.choose_album));
        // The album entry starts the picker for a result; the test answers that same intent with
        // RESULT_OK and the file path as the one selected photo.
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(image.getPath());
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, picked));
        waitForToast("上传图片成功");
        // Recorded toasts are cleared so a later toast check does not see this success message.
        ShadowToast.reset();
    }

    /** The shown product or comment row at adapter position (not a header or footer). */
    private static View row(View view, int position) throws Exception {
        RecyclerView list = (RecyclerView) view;
        // View type 0 marks a product or comment row; the holder stays null until that row is laid
        // out, hence the wait.
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null
                && list.getAdapter().getItemViewType(position) == 0);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the dialog's confirm button and returns the toast it leads to. */
    private static String sure(Dialog dialog) {
        click(dialog.findViewById(R.id.tv_dialog_sure));
        // toast() reads the toast the confirm led to, which is how the dialog reports a failed
        // check.
        return toast();
    }

    /**
     * Sets the text directly on the dialog's field, with no typing events.
     */
    private static void set(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }
}
