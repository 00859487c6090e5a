/*
 * Robolectric tests for the message centre reached from the Find tab, and for the tabbed article
 * pages. One path is the unread-count badge, which comes from the profile reply: the message
 * button first marks messages read, then hides the badge and stores 0. The other path is the lazy
 * loading of each tab's list, where a notice tab asks for its category only when it is first
 * shown. The helpers find a tab's fragment by its type argument and collect the indicator's title
 * views, so the tests can tap tabs and read each tab's list.
 */
package com.torsatec.gasoline.find;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.torsatec.gasoline.AppTest;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseFragment;
import com.torsatec.gasoline.model.MainUserActivity;
import com.torsatec.gasoline.model.account.activitybase.webviewActivity.WebViewX5Activity;
import com.torsatec.gasoline.model.account.activityuser.FindNotifyActivity;
import com.torsatec.gasoline.model.account.activityuser.MDChangeActivity;
import com.torsatec.gasoline.net.Define;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends AppTest {

    /**
     * Logs in first, since the message button sends a guest to log in (see
     * FindTest.gatedControlsAskGuestToLogIn).
     */
    private MainUserActivity findTab() {
        loggedIn("42", false);
        MainUserActivity main = open(MainUserActivity.class);
        click(((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(1));
        return main;
    }

    /** U20: the profile's unread count badges Find; its message button marks them read, clears the badge, opens the centre. */
    @Test
    public void unreadMessagesAreMarkedReadFirst() throws Exception {
        // The profile's UnReadMessageCount of 3 becomes the badge text on the Find tab.
        server.answer("/api/UserInfos/GetUserInfo", "{\"UnReadMessageCount\":3}");
        server.answer("/api/UserMessage/UpdateMessageIsRead", "\"ok\"");
        MainUserActivity main = findTab();
        waitFor("the badge", () -> main.findViewById(R.id.tv_message_count_find).isShown());
        assertEquals("3", text(main, R.id.tv_message_count_find));

        click(main, R.id.tv_topbar_title_right);
        // The mark-read call goes out with the logged-in UserId before the centre opens, which is
        // why the test waits for the start below.
        assertEquals("42", request("/api/UserMessage/UpdateMessageIsRead").params.get("UserId"));
        waitFor("the message centre", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(FindNotifyActivity.class, started(main));
        assertEquals(View.GONE, main.findViewById(R.id.tv_message_count_find).getVisibility());
        // The stored unread count becomes 0. The −1 default tells a missing key apart from a reset
        // one.
        assertEquals(0, app().spUtil.getInt("unreadmessagecount", -1));
    }

    /** U20: with nothing unread the centre opens at once. */
    @Test
    public void noUnreadOpensAtOnce() throws Exception {
        // With no unread count in the profile, the badge stays hidden and the button opens the
        // centre straight away.
        MainUserActivity main = findTab();
        assertEquals(View.GONE, main.findViewById(R.id.tv_message_count_find).getVisibility());
        click(main, R.id.tv_topbar_title_right);
        assertEquals(FindNotifyActivity.class, started(main));
        assertEquals(null, server.last("/api/UserMessage/UpdateMessageIsRead"));
    }

    /** U20: the system tab lists the user's messages; each notice tab loads its category when first shown. */
    @Test
    public void tabsLoadTheirListsWhenShown() throws Exception {
        loggedIn("42", false);
        server.answer("/api/UserMessage/GetUserMessageList", "[{\"Id\":1,\"Title\":\"订单完成\"}]");
        server.answer("/api/Article/GetArticleList", "[{\"Id\":5,\"Title\":\"新站开业\"},{\"Id\":6,\"Title\":\"调价\"}]");
        FindNotifyActivity page = open(FindNotifyActivity.class);
        assertEquals("消息中心", text(page, R.id.tv_topbar_title));
        // Only the system tab, index 0, loads when the page opens. The article list is not asked
        // for until a notice tab is shown.
        waitFor("the messages", () -> list(page, 0).getAdapter().getItemCount() == 1);
        assertEquals(null, server.last("/api/Article/GetArticleList"));

        click(titles(page).get(1));
        // The tab at index 1 holds type 2 and asks for CategoryId 1.
        assertEquals("1", request("/api/Article/GetArticleList").params.get("CategoryId"));
        waitFor("the notices", () -> list(page, 1).getAdapter().getItemCount() == 2);
        click(FindTest.row(list(page, 1), 0));
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewX5Activity.class.getName(), web.getComponent().getClassName());
        // The web page URL is Define.URL_ARTICLE_INDEX_ID followed by the tapped row's Id, 5.
        assertEquals(Define.URL_ARTICLE_INDEX_ID + 5, web.getStringExtra("url"));

        // Clearing the record ensures the CategoryId read next comes from the third tab. That tab
        // holds type 3 and asks for CategoryId 2.
        server.reset();
        server.answer("/api/Article/GetArticleList", "[]");
        click(titles(page).get(2));
        assertEquals("2", request("/api/Article/GetArticleList").params.get("CategoryId"));
        View empty = fragment(page, 2).getView().findViewById(R.id.rl_empty);
        waitFor("the empty view", () -> empty.getVisibility() == View.VISIBLE);
    }

    /** X5: the first page loads once, with its own category (type 0 asks CategoryId 0). */
    @Test
    public void firstPageLoadsItsOwnCategoryOnce() throws Exception {
        server.answer("/api/Article/GetArticleList", "[{\"Id\":5,\"Title\":\"漫点\"}]");
        open(MDChangeActivity.class);
        assertEquals("0", request("/api/Article/GetArticleList").params.get("CategoryId"));
        // Idling a further 200 ms gives any repeat load time to appear; exactly one request must
        // have been sent.
        idleFor(200);
        assertEquals(1, requests("/api/Article/GetArticleList"));
    }

    /** The page fragment at index (0 system, 1 notices of type 2, 2 media of type 3). */
    private static Fragment fragment(FindNotifyActivity page, int index) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            // A fragment with no arguments counts as type 1, so index maps to type index + 1. Only
            // BaseFragment instances match. With no match this returns null, and list() or
            // getView() callers then fail.
            if (f instanceof BaseFragment && (f.getArguments() == null ? 1 : f.getArguments().getInt("type")) == index + 1) return f;
        }
        return null;
    }

    private static RecyclerView list(FindNotifyActivity page, int index) {
        // Looks up the list inside the tab fragment's own view. It is only usable once the
        // fragment has created that view.
        return fragment(page, index).getView().findViewById(R.id.recyclerView);
    }

    /**
     * Returns the tab titles in view-tree order, so index 0 is the first tab.
     */
    private static List<View> titles(FindNotifyActivity page) {
        List<View> found = new ArrayList<>();
        collect(page.findViewById(R.id.magic_indicator1), found);
        return found;
    }

    /**
     * Depth-first walk: a title view is added before its own children are visited, and children
     * are visited in index order.
     */
    private static void collect(View view, List<View> found) {
        if (view instanceof ClipPagerTitleView) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), found);
        }
    }
}
