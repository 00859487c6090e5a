package com.torsatec.gasoline.mine;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsatec.gasoline.AppTest;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.MainUserActivity;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the pay, withdraw, list and order tests: the Mine tab of the user main screen, dialogs, list rows and pulls. */
abstract class MoneyScreens extends AppTest {

    /** Logged in as user 42 with a balance of 88.00: taps the Mine tab, then the row id; returns what it starts. */
    protected Intent fromMine(int id) throws Exception {
        loggedIn("42", false);
        server.answer("/api/UserInfos/GetUserInfo", "{\"Balance\":\"88.00\",\"Phone\":\"13800138000\",\"UserLevel\":1}");
        MainUserActivity main = open(MainUserActivity.class);
        click(((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(2));
        waitFor("the profile", () -> "88.00".equals(text(main, R.id.tv_myself_money)));
        click(main, id);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    /** The view id of the dialog shown last, or null when no dialog with it is showing. */
    protected static View inDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
    }

    protected static void typeIn(View view, String text) {
        ((TextView) view).setText(text);
        idle();
    }

    /** The view id in the row at position of the list, once the list shows that row. */
    protected static View row(RecyclerView list, int position, int id) throws Exception {
        waitFor("row " + position, () -> list.getChildCount() > position);
        return list.getChildAt(position).findViewById(id);
    }
}
