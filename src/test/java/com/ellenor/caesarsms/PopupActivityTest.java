package com.ellenor.caesarsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Contacts;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import phone.PhoneProvider;

// Starts PopupActivity over the stand-in inbox and contacts.
@RunWith(RobolectricTestRunner.class)
public class PopupActivityTest {
    /**
     * Is 3 + 90 = 93 characters, past the 80 a row shows.
     */
    static final String LONG = "a>b" + "x".repeat(90);

    @Before public void providers() {
        Robolectric.setupContentProvider(PhoneProvider.class, "sms");
        Robolectric.setupContentProvider(PhoneProvider.class, "contacts");
        ContentValues contact = new ContentValues();
        contact.put(Contacts.Phones.DISPLAY_NAME, "Ann");
        contact.put(Contacts.Phones.NUMBER, "555");
        RuntimeEnvironment.getApplication().getContentResolver().insert(Contacts.Phones.CONTENT_URI, contact);
    }

    void sms(String address, long date, String body) {
        ContentValues v = new ContentValues();
        v.put("address", address);
        // The date goes in as decimal millisecond text, matching the table's TEXT column.
        v.put("date", Long.toString(date));
        v.put("body", body);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://sms/inbox"), v);
    }

    /**
     * Child 0 holds the header line and child 1 the body, going by the assertions below.
     */
    String text(SMSView row, int child) {
        return ((TextView) row.getChildAt(child)).getText().toString();
    }

    @Test public void listsTheInbox() {
        ListView list = Robolectric.buildActivity(PopupActivity.class).setup().get().getListView();
        // The inbox is still empty, so the list has no rows.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("Please visit our sponsors occasionally, thank you!", ShadowToast.getTextOfLatestToast());

        sms("555", 1000, "hi");
        sms("777", 2000, LONG);
        // A second activity is built because the first one read the inbox before these rows
        // existed.
        ListAdapter adapter = Robolectric.buildActivity(PopupActivity.class).setup().get().getListView().getAdapter();
        assertEquals(2, adapter.getCount());
        SMSView first = (SMSView) adapter.getView(0, null, null);
        SMSView second = (SMSView) adapter.getView(1, null, null);
        // 555 matches contact Ann, so her name sits between the number and the date, while 777
        // matches no contact and shows only number and date.
        assertEquals("555 Ann " + new Date(1000), text(first, 0));
        assertEquals("hi", text(first, 1));
        assertEquals("777 " + new Date(2000), text(second, 0));
        // The row shows just the first 80 of LONG's 93 characters.
        assertEquals(LONG.substring(0, 80), text(second, 1));
    }

    @Test public void pickingARowReturnsItsWholeBody() {
        sms("777", 2000, LONG);
        PopupActivity activity = Robolectric.buildActivity(PopupActivity.class).setup().get();
        activity.getListView().performItemClick(null, 0, 0);
        // Result 1 with the full 93-character body in "input", not the shortened row text.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals(LONG, shadowOf(activity).getResultIntent().getStringExtra("input"));
        assertTrue(activity.isFinishing());
    }

    @Test public void adVisitStateSurvivesRecreation() {
        Bundle saved = new Bundle();
        // A value of 2 handed in at creation must come back unchanged from saveInstanceState.
        saved.putInt("adVisitState", 2);
        ActivityController<PopupActivity> controller = Robolectric.buildActivity(PopupActivity.class).setup(saved);
        Bundle out = new Bundle();
        controller.saveInstanceState(out);
        assertEquals(2, out.getInt("adVisitState"));
    }
}
