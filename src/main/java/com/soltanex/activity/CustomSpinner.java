/*
 * A spinner that reports the opening and closing of its drop-down through OnSpinnerEventsListener
 * and fills itself from a string array, with colours chosen by MiddlewareInterface.Font_color.
 * performClick marks the spinner open and fires onSpinnerOpened. The next time its window regains
 * focus while that mark is set, performClosedEvent clears it and fires onSpinnerClosed, so a close
 * is reported only after an open. initializeStringValues must run before getItem can return
 * anything but null.
 */
package com.soltanex.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.soltanex.middleware.MiddlewareInterface;

public class CustomSpinner extends AppCompatSpinner{

    private static final String TAG = "CustomSpinner";
    private OnSpinnerEventsListener mListener;
    /**
     * True from performClick until performClosedEvent; onWindowFocusChanged uses it to tell a
     * popup closing from other focus changes.
     */
    private boolean mOpenInitiated = false;
    private ArrayAdapter spinnerArrayAdapter;

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    public boolean performClick() {
        try
        {
        // The flag is set before super.performClick() opens the popup, so the focus change that
        // follows is recognised.
        mOpenInitiated = true;

        if (mListener != null) {
                mListener.onSpinnerOpened();

        }}catch(Exception e ){e.printStackTrace();}
        return super.performClick();
    }

    public void performClosedEvent() {
        try
        {mOpenInitiated = false;
        if (mListener != null) {
            mListener.onSpinnerClosed();
        }}catch(Exception e){e.printStackTrace();}
    }

    public void setSpinnerEventsListener(OnSpinnerEventsListener onSpinnerEventsListener) {
        mListener = onSpinnerEventsListener;
    }

    public boolean hasBeenOpened() {
        return mOpenInitiated;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        try
        {Log.d(TAG, "onWindowFocusChanged");
        super.onWindowFocusChanged(hasFocus);

        // Regaining focus while the flag is set is treated as the popup being dismissed; if no
        // open was recorded, no close event fires.
        if (hasBeenOpened() && hasFocus) {
                Log.i(TAG, "closing popup");
                performClosedEvent();

        }}catch(Exception e ){e.printStackTrace();}
    }

    public void initializeStringValues(String[] objects, String title){
        // Each call builds a new adapter and replaces the previous one.
        spinnerArrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item) {
            @Override
            public boolean isEnabled(int position) {
                // Adapter positions start at 0, so every real row is enabled.
                if(position == -1){
                    return false;
                }else{
                    return true;
                }
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv=null;
                try
                {
                 tv = (TextView) super.getView(position, convertView, parent);
                // The collapsed item's text is black for every Font_color value.
                if(MiddlewareInterface.Font_color== 1)tv.setTextColor(Color.parseColor("#000000"));
                else tv.setTextColor(Color.parseColor("#000000"));
                tv.setText(tv.getText());
            }catch(Exception e){e.printStackTrace();}
                return tv;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getDropDownView(position, convertView, parent);
                // Drop-down rows are white with black text when Font_color is 1 and black with
                // white text otherwise, each padded 10 pixels sideways and 15 pixels vertically.
                if(MiddlewareInterface.Font_color== 1)
                {tv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tv.setTextColor(Color.parseColor("#000000"));
                }else{

                    tv.setBackgroundColor(Color.parseColor("#000000"));
                    tv.setTextColor(Color.parseColor("#FFFFFF"));
                }
                tv.setText(tv.getText());
                tv.setPadding(10, 15, 10, 15);
                return tv;
            }
        };
        for(int i = 0; i < objects.length; i++){
            spinnerArrayAdapter.add(objects[i]);
        }
        setAdapter(spinnerArrayAdapter);
    }

    /**
     * Returns null when no adapter has been set or the position is past the end; a negative
     * position makes the adapter throw, which the catch turns into null.
     */
    public Object getItem(int position) {
        Object item = null;
        try
        {
            if (spinnerArrayAdapter != null)
                if (position < spinnerArrayAdapter.getCount()) {
                    item = spinnerArrayAdapter.getItem(position);
                }

        }catch(Exception e ){e.printStackTrace();}

        return item;
    }

    public interface OnSpinnerEventsListener {

        void onSpinnerOpened();
        void onSpinnerClosed();     }
}
