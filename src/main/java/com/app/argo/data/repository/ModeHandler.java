/*
 * One class fills several single-method callback interfaces, and the mode value fixed at
 * construction picks the behaviour of extract and map. extract returns either the app's target SDK
 * version or a value derived from its installer package name. map reads a Cursor three ways: it
 * advances one row, collects delivery contexts, or reads one long. accept enables a Switchable,
 * and onFailure forwards the exception to TokenRepository.handleFailure; these ignore the mode.
 */
package com.app.argo.data.repository;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.Base64;

import androidx.activity.result.b_2;

import com.app.argo.presentation.ui.MainActivity;
import com.google.firebase.FirebaseCommonRegistrar;

import delivery.DeliveryContext;
import delivery.DeliveryContextImpl;

import encoding.EncodingFormat;

import events.Dispatch;

import java.util.ArrayList;

import persistence.EventStore;

import sync.GuardedSection;

import tasks.TaskResults;

import priority.PriorityMap;

import platform.VersionComponent;

public final class ModeHandler implements GuardedSection, b_2, EventStore.CursorMapper, VersionComponent.Extractor, TaskResults.FailureListener, Dispatch.TypedHandler, Dispatch.Handler {

	/**
	 * The shared constants carry modes 0 to 10. Only modes 2, 3 and 5 have their own branches, and
	 * every other mode takes the default branches.
	 */
	public static final ModeHandler MODE_0 = new ModeHandler(0);
	public static final ModeHandler MODE_1 = new ModeHandler(1);
	public static final ModeHandler MODE_2 = new ModeHandler(2);
	public static final ModeHandler MODE_3 = new ModeHandler(3);
	public static final ModeHandler MODE_4 = new ModeHandler(4);
	public static final ModeHandler MODE_5 = new ModeHandler(5);
	public static final ModeHandler MODE_6 = new ModeHandler(6);
	public static final ModeHandler MODE_7 = new ModeHandler(7);
	public static final ModeHandler MODE_8 = new ModeHandler(8);
	public static final ModeHandler MODE_9 = new ModeHandler(9);
	public static final ModeHandler MODE_10 = new ModeHandler(10);
	public final int mode;

	public ModeHandler(int i) { this.mode = i; }

	@Override
	public void accept(Object obj) {
		// Throws ClassCastException if the object is not a Switchable.
		toggle.Switchable switchable = (toggle.Switchable) obj;
		switchable.setEnabled(true);
	}

	@Override
	public String extract(Object obj) {
		// Java matches case 5 wherever it appears, so the default branch listed first serves every
		// mode except 5, such as MODE_0.
		switch (this.mode) {
			default: {
				String installerPackageName = ((Context) obj).getPackageManager()
						.getInstallerPackageName(((Context) obj).getPackageName());
				// A null installer name gives an empty string instead of calling
				// FirebaseCommonRegistrar.a.
				return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
			}
			case 5: {
				ApplicationInfo applicationInfo = ((Context) obj).getApplicationInfo();
				// A target SDK of 33 yields "33"; a null ApplicationInfo yields an empty string.
				return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
			}
		}
	}

	@Override
	public void handle(Object obj, Class cls) {}

	@Override
	public Object map(Object obj) {
		switch (this.mode) {
			default: {
				// Returns a boxed Boolean, true if a row was reached, and it consumes that row.
				return ((Cursor) obj).moveToNext();
			}
			case 2: {
				EncodingFormat encoding = EventStore.ENCODING;
				Cursor cursor = ((Cursor) obj);
				ArrayList arrayList = new ArrayList();
				// Reads every row left after the cursor's current position; a cursor with no rows
				// gives an empty list.
				while (cursor.moveToNext()) {
					DeliveryContext.Builder builder = DeliveryContext.builder();
					builder.setName(cursor.getString(1));
					builder.setPriority(PriorityMap.fromValue(cursor.getInt(2)));
					String string = cursor.getString(3);
					DeliveryContextImpl.BuilderImpl builderImpl = ((DeliveryContextImpl.BuilderImpl) builder);
					// Extras are Base64-decoded with flags 0, and a NULL column leaves them null.
					// The cast needs builder() to return a BuilderImpl.
					builderImpl.extras = (string == null ? null : Base64.decode(string, 0));
					arrayList.add(builderImpl.build());
				}
				return arrayList;
			}
			case 3: {
				EncodingFormat encoding = EventStore.ENCODING;
				Cursor cursor = (Cursor) obj;
				// Only the first row is read; with no rows the result is null, not 0.
				return cursor.moveToNext()
						? Long.valueOf(cursor.getLong(0))
						: null;
			}
		}
	}

	@Override
	public void d(Object obj) {
		((Boolean) obj).booleanValue();
		int requestCode = MainActivity.REQUEST_CODE;
	}

	@Override
	public void onFailure(Exception exc) {
		TokenRepository.handleFailure(exc);
	}

	@Override
	public Object execute() {
		return null;
	}
}
