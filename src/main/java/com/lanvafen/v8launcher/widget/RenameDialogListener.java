/*
 * Dialog button handler that renames the Touch3DLayer's selected item: non-empty input becomes
 * both its shown label and its stored title, and the layer is then dismissed.
 */
package com.lanvafen.v8launcher.widget;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lanvafen.v8launcher.data.AppItem;

class RenameDialogListener implements DialogInterface.OnClickListener {
	final EditText input;
	final Touch3DLayer layer;

	RenameDialogListener(Touch3DLayer layer, EditText input) {
		this.layer = layer;
		this.input = input;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Empty input or a missing selection skips the rename, but the layer is still dismissed
		// below.
		if(input.getText().toString() != null && !input.getText().toString().equals("") && layer.selectItem != null && layer.selectItem.getInfo() != null) {
			layer.selectItem.setLabel(input.getText().toString());
			AppItem item = layer.selectItem.getInfo();
			if(item != null) {
				item.title = input.getText().toString();
				AppItem.saveItem(layer.getContext(), item);
			}
		}
		layer.dismiss();
	}
}
