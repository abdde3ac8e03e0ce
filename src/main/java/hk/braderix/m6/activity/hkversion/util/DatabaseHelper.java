/*
 * Opens an SQLite database whose only table, Notification, is created on first open. The two
 * shorter constructors fill in a null cursor factory and then version 2.
 */
package hk.braderix.m6.activity.hkversion.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Used only by the name-only constructor; raising it sends existing databases through
	 * onUpgrade.
	 */
	private static final int VERSION = 2;

	      
	//在SQLiteOpenHelper的子类当中，必须有该构造函数  
	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,	int version) {  	      
		//必须通过super调用父类当中的构造函数  	      
		super(context, name, factory, version);  	    
		}  	    

	public DatabaseHelper(Context context, String name, int version) {  
		this(context,name,null,version);  	      
	 }  	    

	public DatabaseHelper(Context context, String name) {
		this(context,name,VERSION);
	}

	@Override    
	public void onCreate(SQLiteDatabase db) {  	      
		db.execSQL("create table Notification(id int,ContentTitle varchar(2000),ContentText varchar(2000),Member varchar(2000),CreateTime date,IsRead boolean,CategoryName varchar(200),articleId varchar(200),listId varchar(200) )");
	      
	}  	    
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops the table and recreates it with the same columns, so every stored
		// notification is lost.
		db.execSQL("DROP TABLE Notification");
		db.execSQL("create table Notification(id int,ContentTitle varchar(2000),ContentText varchar(2000),Member varchar(2000),CreateTime date,IsRead boolean,CategoryName varchar(200),articleId varchar(200),listId varchar(200) )");
	}
}
