/*
 * Feeds a file picker grid with one labelled icon view per entry of the array given to setFiles.
 * When hasParentFolder is set, position 0 is drawn as a ".." back entry. Every other position
 * shows a folder or file icon, chosen by File.isDirectory. The count stays zero until setFiles is
 * called.
 */
package com.renvinor.filepicker;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sinepulse.ips.R;

import java.io.File;

/* package */class FilePickerIconAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Holds the view last built or reused by getView; it belongs to no single position.
	 */
	private TextView textView;
	private File currentFile;
	private File[] files;
	private boolean hasParentFolder;

	/* package */FilePickerIconAdapter(final Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return (this.files == null) ? 0 : this.files.length;
	}

	@Override
	public Object getItem(final int index) {
		return this.files[index];
	}

	@Override
	public long getItemId(final int index) {
		return index;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup viewGroup) {
		// A recycled view is reused only if it is a TextView; otherwise a new two-line, centred
		// label is built with its icon drawn above the text.
		if (convertView instanceof TextView) {
			this.textView = (TextView) convertView;
		} else {
			this.textView = new TextView(this.context);
			this.textView.setLines(2);
			this.textView.setGravity(Gravity.CENTER_HORIZONTAL);
			this.textView.setPadding(5, 10, 5, 10);
		}
		// With a parent folder, position 0 ignores files[0] and shows the back icon with "..".
		if ((position == 0) && this.hasParentFolder) {
			this.textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.file_picker_back, 0, 0);
			this.textView.setText("..");
		} else {
			this.currentFile = this.files[position];
			if (this.currentFile.isDirectory()) {
				this.textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.file_picker_folder, 0, 0);
			} else {
				this.textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.file_picker_file, 0, 0);
			}
			this.textView.setText(this.currentFile.getName());
		}
		return this.textView;
	}

	/* package */void setFiles(final File[] files, final boolean hasParentFolder) {
		// The clone keeps later edits to the caller's array out of the list; a null array throws
		// here.
		this.files = files.clone();
		this.hasParentFolder = hasParentFolder;
	}
}
