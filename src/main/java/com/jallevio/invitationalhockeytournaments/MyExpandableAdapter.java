/*
 * Feeds an expandable list from two parallel lists: group names, and at the same index an
 * ArrayList of that group's child names. Each row is a single TextView, inflated from group_row or
 * child_row or reused when the list hands back a view. setInflater must be called before the list
 * draws, because every new row needs the inflater.
 */
package com.jallevio.invitationalhockeytournaments;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Group names, each with its list of child names (childItems holds one ArrayList<String> a group).
 */
public class MyExpandableAdapter extends BaseExpandableListAdapter {
	private ArrayList<String> parentItems;
	private ArrayList<Object> childItems;
	private LayoutInflater inflater;

	public MyExpandableAdapter(ArrayList<String> parentItems, ArrayList<Object> childItems) {
		this.parentItems = parentItems;
		this.childItems = childItems;
	}

	public void setInflater(LayoutInflater inflater, Activity activity) {
		this.inflater = inflater;
	}

	@SuppressWarnings("unchecked")
	private ArrayList<String> children(int groupPosition) {
		// This cast is unchecked. An element that is not an ArrayList<String> fails with
		// ClassCastException, and a childItems shorter than parentItems fails with
		// IndexOutOfBoundsException.
		return (ArrayList<String>) childItems.get(groupPosition);
	}

	public int getGroupCount() {
		return parentItems.size();
	}

	public int getChildrenCount(int groupPosition) {
		return children(groupPosition).size();
	}

	public Object getGroup(int groupPosition) {
		return parentItems.get(groupPosition);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return children(groupPosition).get(childPosition);
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * IDs are plain positions, so the same child ID repeats across groups. hasStableIds returning
	 * false keeps the list from relying on them.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return false;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// The row layout's root view must be a TextView for the cast that follows.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.group_row, null);
		}
		((TextView) convertView).setText(parentItems.get(groupPosition));
		return convertView;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.child_row, null);
		}
		((TextView) convertView).setText(children(groupPosition).get(childPosition));
		return convertView;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
