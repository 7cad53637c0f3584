/*
 * Draws one inbox row as a vertical pair of text views on a fixed background: a bold sender line
 * above a monospace body line. The constructor builds both views once, and setData fills them from
 * an item string of the form number<date>body. setData therefore needs a string that holds both
 * '<' and '>'.
 */
package com.ellenor.caesarsms;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SMSView extends LinearLayout {
public static final int BG_COLOR=0xFF616D7E;
public static final int TXT_COLOR=0xFFFFFFFF;
/**
 * These sizes are scaled pixels, applied with COMPLEX_UNIT_SP below.
 */
public static final int TXT_SIZE_LARGE=14;
public static final int TXT_SIZE_SMALL=10;
private TextView number=null;
private TextView msg_body=null;

    public SMSView(Context context, float scale) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(BG_COLOR);       
        
        // Contact
        this.number=new TextView(context);
        this.number.setTypeface(Typeface.SANS_SERIF,Typeface.BOLD);
        this.number.setTextColor(TXT_COLOR);
        this.number.setTextSize(TypedValue.COMPLEX_UNIT_SP,TXT_SIZE_LARGE);
        this.number.setPadding(2,1, 2, 1);
        
        // MSG body
        this.msg_body=new TextView(context);
        this.msg_body.setTypeface(Typeface.MONOSPACE,Typeface.NORMAL);
        this.msg_body.setTextColor(TXT_COLOR);
        this.msg_body.setTextSize(TypedValue.COMPLEX_UNIT_SP,TXT_SIZE_SMALL);
        // Only the left padding is multiplied by scale, which indents the body; with scale 2.0 it
        // is 12 pixels, while the other sides stay 2.
        this.msg_body.setPadding((int)(6*scale), 2, 2, 2); 

        LinearLayout.LayoutParams vlp=new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        
        addView(this.number,vlp);
        addView(this.msg_body,vlp);
    }

    public void setData(String sms) {
    // The sender part arrives HTML-encoded, so fromHtml shows it as literal text followed by the
    // date in small type; e.g. "555 <d>hi" shows "555 " and then a small d.
    this.number.setText(Html.fromHtml(sms.substring(0,sms.indexOf("<"))+" <small>"+sms.substring(sms.indexOf("<")+1,sms.indexOf(">"))+"</small>"));
    String sms_body=sms.substring(sms.indexOf(">")+1);
    // Bodies longer than 80 characters are cut; e.g. a 100-character body shows only characters 0
    // to 79.
    if (sms_body.length()>80)
    	this.msg_body.setText(sms_body.substring(0,80));
    else
    	this.msg_body.setText(sms_body);
    }

}
