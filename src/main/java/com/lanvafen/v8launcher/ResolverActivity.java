package com.lanvafen.v8launcher;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import dev.os10.launcher.free.R;

import java.util.ArrayList;
import java.util.List;

// Home chooser for systems before API 21 without the system's own (see Touch3DLayer.goToHome).
public class ResolverActivity extends Activity implements AdapterView.OnItemClickListener {
	List<ResolveInfo> homeApps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.default_desktop);
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		PackageManager pm = getPackageManager();
		homeApps = pm.queryIntentActivities(intent, 0);
		ArrayList labels = new ArrayList();
		for (ResolveInfo info : homeApps) {
			labels.add(info.loadLabel(pm));
		}
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, labels));
		listView.setOnItemClickListener(this);
		setContentView(listView);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ActivityInfo info = homeApps.get(position).activityInfo;
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setClassName(info.packageName, info.name);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}
}
