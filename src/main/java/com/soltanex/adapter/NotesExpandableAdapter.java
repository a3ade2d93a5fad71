/*
 * Expandable list adapter whose groups are date headers and whose children are note texts looked
 * up by header in childTexts. childIds holds the matching note ids in the same positions.
 * getChildView tags each row's text view with its id and tints the row when that id is in
 * mSelectedItemsIds; toggleSelection flips one id and redraws. DeleteNotes deletes the given ids
 * through DataBaseHelper, clears the selection and calls NotesActivity.NotesDeleted, so the
 * context must be a NotesActivity.
 */
package com.soltanex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltanex.activity.NotesActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.swahilibible.R;

import java.util.HashMap;
import java.util.List;

/**
 * The notes of NotesActivity grouped under their dates. Each note row carries its note id as its
 * tag; the selection is kept by note id.
 */
public class NotesExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * The order of the groups; every header must be a key in both maps.
     */
    private List<String> headers;
    private HashMap<String, List<String>> childTexts;
    /**
     * Note ids as strings, parallel to childTexts under each header; they are parsed to long for
     * getChildId and to int for the selection.
     */
    private HashMap<String, List<String>> childIds;
    /**
     * Keyed by note id, not by position, so a selection stays with its note when groups expand or
     * collapse or the order changes.
     */
    public SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();

    public NotesExpandableAdapter(Context context, List<String> headers, HashMap<String, List<String>> childTexts,
                                  HashMap<String, List<String>> childIds, ExpandableListView expListView, TextView placeholder,
                                  View inflatedsettingsNotes, Animation share_show, Animation share_hide,
                                  View inflatedSettingsview, TextView addBtn, ImageView imgback, ImageView mainpage) {
        this.context = context;
        this.headers = headers;
        this.childTexts = childTexts;
        this.childIds = childIds;
    }

    @Override
    public int getGroupCount() {
        return headers.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every header needs a list in childTexts; a missing key gives null here.
        return childTexts.get(headers.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return headers.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childTexts.get(headers.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The note's database id is the child id, so "42" gives 42.
        return Long.parseLong(childIds.get(headers.get(groupPosition)).get(childPosition));
    }

    @Override
    public boolean hasStableIds() {
        // Ids are reported as unstable, so the list does not rely on them across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.notes_group_row, parent, false);
        }
        ((TextView) convertView).setText(headers.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.notes_child_row, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.lblListItem);
        String id = childIds.get(headers.get(groupPosition)).get(childPosition);
        // The tag puts the note id on the row's text view.
        text.setTag(id);
        text.setText((String) getChild(groupPosition, childPosition));
        text.setTypeface(MiddlewareInterface.tf_MyriadPro);
        text.setTextColor(MiddlewareInterface.Font_color == 1 ? Color.WHITE : Color.BLACK);
        // Selected notes get one tint in night mode (Font_color 1) and another otherwise;
        // unselected rows are reset to transparent because a recycled view keeps its old colour.
        convertView.setBackgroundColor(mSelectedItemsIds.get(Integer.parseInt(id)) ? Color.parseColor(MiddlewareInterface.Font_color == 1 ? "#1e3a5f" : "#d2e6ff") : Color.TRANSPARENT);
        return convertView;
    }

    /** Mode 1 selects the note, or deselects it when it is selected. */
    public void toggleSelection(int noteId, int mode, int groupPosition) {
        // Any mode other than 1 does nothing, not even a redraw.
        if (mode == 1) {
            // SparseBooleanArray reads absent keys as false, so deleting rather than storing false
            // keeps only selected ids in the array, and size() counts the selection.
            if (mSelectedItemsIds.get(noteId)) {
                mSelectedItemsIds.delete(noteId);
            } else {
                mSelectedItemsIds.put(noteId, true);
            }
            notifyDataSetChanged();
        }
    }

    public SparseBooleanArray getSelectedIds() {
        // Returns the live array, not a copy; DeleteNotes swaps in a new one, so a reference taken
        // before a deletion still holds the old selection.
        return mSelectedItemsIds;
    }

    /** Deletes the notes with these ids and has the screen reload its list. */
    public void DeleteNotes(int[] ids, ExpandableListView expListView, TextView deleteTV, TextView editTV, TextView imagetv,
                            FloatingActionButton fabDelete, FloatingActionButton fabEdit, FloatingActionButton fabimage1) {
        // A failure part-way through is only logged: notes deleted before it stay deleted, and the
        // selection is not cleared.
        try {
            DataBaseHelper db = new DataBaseHelper(context);
            for (int id : ids) {
                db.deleteNotes(id);
            }
            // The selection is emptied before the screen is called back, so nothing stays selected
            // for ids that no longer exist.
            mSelectedItemsIds = new SparseBooleanArray();
            Toast.makeText(context, "Notes Deleted", Toast.LENGTH_SHORT).show();
            ((NotesActivity) context).NotesDeleted();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
