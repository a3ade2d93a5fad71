/*
 * Extends the platform Spinner so callers can tell whether its dropdown popup is open and get
 * notified when it opens and closes. A click marks the popup open and notifies the listener before
 * the stock Spinner shows it. When this window regains focus while still marked open, the popup is
 * taken as closed and the listener is notified. setItems fills the list from a string array and
 * selects a named item.
 */
package com.brileria.customspinner;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

public class CustomSpinner extends Spinner {

	private SpinnerEventsListener listener;
    private ArrayAdapter adapter;
	/**
	 * Set true only by performClick and false only by dismissPopup; onWindowFocusChanged reads it
	 * to decide whether a close must be reported.
	 */
	private boolean popupShowing = false;

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, int mode) {
        super(context, mode);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyle, int mode) {
        super(context, attrs, defStyle, mode);
    }

	/**
	 * Callers may also call this directly; it notifies the listener even when the flag was already
	 * false.
	 */
	public void dismissPopup(){
		popupShowing = false;
		if(listener!=null) listener.onPopupClosed();
	}

    public void setItems(String[] items, String selectedItem) {
        // No dropdown resource is set, so dropdown rows inflate
        // android.R.layout.simple_spinner_item, whose root is a TextView, which is why the cast
        // holds; padding is in pixels.
        adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item){
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = (TextView) mView;
                mTextView.setPadding(4, 15, 4, 15);
                mTextView.setTextColor(Color.BLACK);
                return mView;
            }

            @Override
            public boolean isEnabled(int position) {
                if(position == -1) {
                    return false;
                } else {
                    return true;
                }
            }
        };
        // ArrayAdapter.addAll arrived with API 11; older platforms add the items one by one in the
        // same order.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
            adapter.addAll(items);
        } else {
            for(int i=0;i<items.length;i++)
                adapter.add(items[i]);

        }
        // The adapter must be attached first, since setSelection indexes into it.
        this.setAdapter(adapter);
        // An item that is not in the list leaves the first one selected.
        this.setSelection(Math.max(0, adapter.getPosition(selectedItem)));
    }

	public boolean isPopupShowing() {
		return popupShowing;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Log.d("CustomSpinner","onWindowFocusChanged");
		super.onWindowFocusChanged(hasFocus);
		if(isPopupShowing() && hasFocus) {
			Log.i("CustomSpinner","closing popup");
			dismissPopup();
		}
	}

	@Override
	public boolean performClick() {
		popupShowing = true;
		if(listener!=null) listener.onPopupOpened();
		return super.performClick();
	}

	public void setSpinnerEventsListener(SpinnerEventsListener spinnerEventsListener) {
		this.listener = spinnerEventsListener;
	}

	/**
	 * onPopupOpened comes from performClick and onPopupClosed from dismissPopup.
	 */
	public interface SpinnerEventsListener {
		public void onPopupOpened();
		public void onPopupClosed();
	}
}
