/*
 * Stores module-tick records as text appended to recordFile.txt in the external Record directory,
 * and keeps their count under RECORD_NUM_KEY in the PRE_APP_GKCONFIG preferences. The writer is
 * opened lazily in append mode and flushed after each write. getRecordContent and
 * clearRecordContent release it first, so the file is complete on disk before it is read or
 * deleted, and the next writeRecord reopens it.
 */
package com.drabera.mobile.android.frameworks.service.util;

import android.content.Context;
import android.text.TextUtils;

import com.evdalix.android.ekingutils.FileUtil;
import com.drabera.mobile.android.frameworks.service.callback.RecordModuleTickCallback;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class DefaultRecordModuleTickCallback implements RecordModuleTickCallback {
	private Context mContext;
	private BufferedWriter mWriter = null;
	private String recordFileName = "";

	public DefaultRecordModuleTickCallback(Context mContext) {
		this.mContext = mContext;
		// Resolves the path up front so that clearRecordContent has a name even before anything
		// has been written.
		getRecordFileName();
	}

	@Override
	public void writeRecord(String info) {
		try {
			// Failures, including a writer that could not be opened, are printed and the record is
			// dropped, so no exception reaches the caller.
			if (mWriter == null) {
				mWriter = getWriter();
			}
			if (mWriter != null) {
				mWriter.write(info, 0, info.length());
				mWriter.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public String getRecordContent() {
		releaseRecordStream();
		String content = "";
		getRecordFileName();
		if (!TextUtils.isEmpty(recordFileName)) {
			content = FileUtil.readFileText(recordFileName);
		}
		if (content == null) {
			content = "";
		}
		return content;
	}

	@Override
	public void addRecordNum(int num) {
		int nNum = (int) SharedPreferencesUtil.getPerferences(mContext,
				HNAPreferences.PRE_APP_GKCONFIG, "RECORD_NUM_KEY",
				VarType.INTEGER);
		// The count is read, increased and written back in separate steps, so concurrent callers
		// need outside locking; RecordInfoUtils calls this inside synchronized(this). A read equal
		// to the VarType.INTEGER marker, or below zero, counts as zero, so adding 1 then stores 1.
		if (nNum == VarType.INTEGER || nNum < 0) {
			nNum = 0;
		}
		num += nNum;
		SharedPreferencesUtil.setPerferences(mContext,
				HNAPreferences.PRE_APP_GKCONFIG, "RECORD_NUM_KEY", num);
	}

	@Override
	public int getRecordNum() {
		int num = (int) SharedPreferencesUtil.getPerferences(mContext,
				HNAPreferences.PRE_APP_GKCONFIG, "RECORD_NUM_KEY",
				VarType.INTEGER);
		if (num == VarType.INTEGER || num < 0) {
			num = 0;
		}
		return num;
	}

	@Override
	public void clearRecordNum() {
		SharedPreferencesUtil.setPerferences(mContext,
				HNAPreferences.PRE_APP_GKCONFIG, "RECORD_NUM_KEY", 0);

	}

	@Override
	public void releaseRecordStream() {
		if (mWriter != null) {
			try {
				mWriter.flush();
				mWriter.close();
				mWriter = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void clearRecordContent() {
		releaseRecordStream();
		if (!TextUtils.isEmpty(recordFileName)) {
			FileUtil.deleteFile(recordFileName);
		}
	}

	public BufferedWriter getWriter() {
		if (mWriter == null) {
			String recordFileName = getRecordFileName();
			try {
				File recordDir = FileUtil.getExternalDir(mContext, "Record");

				FileUtil.createDirectorySafe(recordDir.getAbsolutePath());
				FileUtil.createFile(recordFileName);

				// Append mode keeps the records written before the last release.
				mWriter = new BufferedWriter(new FileWriter(recordFileName,
						true));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return mWriter;
	}

	public String getRecordFileName() {
		// The path is cached. Setting it to an empty string makes the next call fall back to this
		// default again.
		if (TextUtils.isEmpty(recordFileName)) {
			File recordDir = FileUtil.getExternalDir(mContext, "Record");
			recordFileName = recordDir.getAbsolutePath() + File.separator
					+ "recordFile.txt";
		}
		return recordFileName;
	}

	public void setRecordFileName(String recordFileName) {
		this.recordFileName = recordFileName;
	}
}
