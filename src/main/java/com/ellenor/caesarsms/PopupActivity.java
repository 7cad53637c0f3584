/*
 * Lists every message in the SMS inbox as one string built from the sender number, the contact
 * name, the date and the body, and returns the body of the tapped message to the calling activity.
 * onCreate reads the inbox through a cursor and looks up each sender's name with
 * getContactNameFromNumber. It fills items and hands that list to an SMSAdapter that draws the
 * rows. onListItemClick reads items by row position, so the adapter's rows must stay in the same
 * order as items. adVisitState survives recreation through the saved instance state.
 */
package com.ellenor.caesarsms;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Contacts;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Date;

public class PopupActivity extends ListActivity {
private static final int AD_IDLE = 0;
private static final int AD_DIVERTING = 1;
private static final int AD_DIVERTED = 2;
private static final int IMPORT_SMS = 1;

/**
 * Starts at AD_IDLE and is carried across recreation by onSaveInstanceState and
 * onRestoreInstanceState.
 */
private int adVisitState = AD_IDLE;
/**
 * Filled once in onCreate in inbox cursor order; its indexes are the row positions passed to
 * onListItemClick.
 */
ArrayList <String> items = new ArrayList<String>();
ListView list = null;
SMSAdapter adapter = null;

    @Override public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.popup);

        Toast.makeText(this, "Please visit our sponsors occasionally, thank you!",Toast.LENGTH_LONG).show();

		// Read the SMS inbox into the list
        Uri uri=Uri.parse("content://sms/inbox");
        Cursor c=getContentResolver().query(uri, null, null, null, null);
        // On an empty inbox the cursor count is zero, so isAfterLast is true at once and the loop
        // adds nothing.
        c.moveToFirst();
        String msg_body;
        String number;
        String date;
        
        while(!c.isAfterLast()){
        msg_body = c.getString(c.getColumnIndexOrThrow("body")).toString();
        number = c.getString(c.getColumnIndexOrThrow("address")).toString();
        date = c.getString(c.getColumnIndexOrThrow("date")).toString();
        // The date column is parsed as epoch milliseconds, and a non-numeric value throws here;
        // Date.toString output holds no '<' or '>', so it cannot break the item's markers.
        Date dateN = new Date(Long.parseLong(date));
        // A sender with no matching contact gets an empty name, which leaves a trailing space,
        // e.g. "555 ".
        number = TextUtils.htmlEncode(number + " " + this.getContactNameFromNumber(number));
        // Each item holds the number and name, HTML-encoded so they hold no '<' or '>', then the date
        // between '<' and '>', then the body; SMSView.setData and onListItemClick split on these marks.
        items.add(number + "<"+ dateN.toString() + ">" + msg_body);

        c.moveToNext();
        }
        c.close();
    // The ad view must exist in R.layout.popup, which is set above, or findViewById finds nothing.
    AdView mAdView = this.findViewById(R.id.adView_popup);
    AdRequest adRequest = new AdRequest.Builder().build();
    mAdView.loadAd(adRequest);
        list = getListView();
        adapter = new SMSAdapter(this);
        list.setAdapter(adapter);
        list.setDrawSelectorOnTop(true);
       adapter.setAll(items);
    }

    
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Stored under the same key that onRestoreInstanceState reads back.
        savedInstanceState.putInt("adVisitState", adVisitState);

        super.onSaveInstanceState(savedInstanceState);
    }    
    
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);        
        // getInt gives 0, which equals AD_IDLE, when the key is absent.
        adVisitState = savedInstanceState.getInt("adVisitState");

    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onListItemClick(ListView parent, View v, int position, long id) { // Click on one item...
        Intent data = new Intent();
        String sms=items.get(position);
        // The body is everything after the first '>', which closes the date.
        data.putExtra("input", sms.substring(sms.indexOf(">")+1)); 
        // The result code is IMPORT_SMS rather than RESULT_OK, so the caller must check for that
        // value and read the body from the "input" extra.
        setResult(IMPORT_SMS, data); 
        finish();
      }

    /**
     * Returns the display name of the first phone entry matching number, or an empty string when
     * there is none; the cursor is closed on both paths.
     */
    private String getContactNameFromNumber(String number) {
        String[] projection = new String[] {
            Contacts.Phones.DISPLAY_NAME,           
            Contacts.Phones.NUMBER,
        };

        // encode the phone number and build the filter URI
        Uri contactUri = Uri.withAppendedPath(Contacts.Phones.CONTENT_FILTER_URL, Uri.encode(number));

        // query time
        Cursor c1 = this.getContentResolver().query(contactUri, projection, null, null, null);

        if (c1.moveToFirst()) {
        String name = c1.getString(c1.getColumnIndex(Contacts.Phones.DISPLAY_NAME));
       c1.close();
        return name;

        } else {
          c1.close();
          return "";
        }
        
      }

}
