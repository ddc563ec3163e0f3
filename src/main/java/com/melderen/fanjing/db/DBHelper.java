/*
 * Opens the bundled dictionary database, seeding it from a raw resource on first use. When
 * SQLiteOpenHelper creates the database, onCreate checks the file on disk and, if it is missing or
 * smaller than about 1 MB, overwrites it with R.raw.sunzibingfa and sets copied. The overridden
 * getWritableDatabase then sees copied, closes the connection opened before the copy and reopens,
 * so callers get a connection to the copied file. MainActivity is told through its handler when
 * loading starts and ends.
 */
package com.melderen.fanjing.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.melderen.fanjing.MainActivity;
import com.melderen.fanjing.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBHelper extends SQLiteOpenHelper {
	public static final int DB_VERSION = 1;// 数据库版本
	public static final String DB_NAME = "DB_DICT.db";// 数据库名
	private String databasePath;
	private Context myContext;
	private SQLiteDatabase myDataBase = null;
	private boolean copied = false;

	public DBHelper(Context context, String name, int version) {
		super(context, name, null, version);
		this.myContext = context;
	}
	@Override
	public synchronized void close(){
		if(myDataBase != null){
			myDataBase.close();
		}
		super.close();
	}
	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase db = super.getWritableDatabase();
		// onCreate replaced the file that this connection had open; open the copy instead.
		if (copied) {
			copied = false;
			super.close();
			db = super.getWritableDatabase();
		}
		return db;
	}
	/**
	 * SQLiteOpenHelper calls this only for a database that has no version set yet, so the copy
	 * check runs on first creation, not on every open.
	 */
	public void onCreate(SQLiteDatabase db) {
		// 数据库文件不存在或不完整时，从raw资源复制
		try {
			// The folder where SQLiteOpenHelper keeps DB_NAME.
			databasePath = myContext.getDatabasePath(DB_NAME).getParent();
			File file = new File(databasePath+File.separator+DB_NAME);
			Log.e("ok","file.exists():"+file.exists());
			Log.e("ok","file.length():"+file.length());
			// The 1,000,000-byte threshold treats any smaller file, such as the empty one SQLite
			// just created, as incomplete.
			if(!file.exists() || file.length()<1000000l){
				// START_LOADING and LOADING_SUCCESS bracket the copy; MainActivity.handler must
				// already exist when the database is first opened.
				MainActivity.handler.sendEmptyMessage(MainActivity.START_LOADING);
				initialDatabase();
				copied = true;
				MainActivity.handler.sendEmptyMessage(MainActivity.LOADING_SUCCESS);
			}else{
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Fails the open rather than hand back a database without its tables.
			throw new RuntimeException(e);
		}
		
	}


	/**
	 * Deletes any existing file, then streams the raw resource into it in 1024-byte chunks;
	 * databasePath must already be set by onCreate.
	 */
	private void copyDataBase() throws IOException {
		File file = new File(databasePath+File.separator+DB_NAME);
		
		if(file.exists()){
			file.delete();
		}
		file.createNewFile();
		FileOutputStream outputStream = new FileOutputStream(file);
        byte[] buffer = new byte[1024];
        InputStream inputStream = myContext.getResources().openRawResource(R.raw.sunzibingfa);
        while (true) {
            int length = inputStream.read(buffer);
            // read returns -1 at end of stream, which ends the loop.
            if (length <= 0) break;
            outputStream.write(buffer, 0, length);
            outputStream.flush();
        }
        inputStream.close();
        outputStream.flush();
        outputStream.close();
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * mkdir creates only the last folder level, so the parent of the databases folder must already
	 * exist.
	 */
	private void initialDatabase() throws IOException {
		File file = new File(databasePath);
		if(!file.exists()){
			file.mkdir();
		}
		copyDataBase();
	}


}
