/*
 * Keeps saved credit cards in one SQLite table keyed by card number. Each call builds a fresh
 * helper on the application context and closes it before returning, so no connection stays open
 * between calls.
 */
package com.selronix.kingpay.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velvovik.library.CustomApplication;
import com.selronix.kingpay.data.SavedBanksData;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the missing store of saved credit cards on the phone: one SQLite table, a card kept once by its number. */
public class SqliteBanksMan {

	private static SQLiteOpenHelper helper() {
		return new SQLiteOpenHelper(CustomApplication.getInstance(), "banks.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE banks (cardNum TEXT PRIMARY KEY, creditName TEXT, bankName TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public static void addBanks(SavedBanksData data) {
		SQLiteOpenHelper helper = helper();
		// INSERT OR REPLACE with bound arguments: saving a card number already present overwrites
		// its names instead of failing.
		helper.getWritableDatabase().execSQL("INSERT OR REPLACE INTO banks (cardNum, creditName, bankName) VALUES (?, ?, ?)",
				new Object[]{data.getCardNum(), data.getCreditName(), data.getBankName()});
		helper.close();
	}

	public static List<SavedBanksData> getBanksList() {
		List<SavedBanksData> list = new ArrayList<SavedBanksData>();
		SQLiteOpenHelper helper = helper();
		Cursor c = helper.getReadableDatabase().rawQuery("SELECT cardNum, creditName, bankName FROM banks", null);
		// Columns are read by index in the SELECT order; with no ORDER BY the rows come back in no
		// set order.
		while (c.moveToNext()) {
			SavedBanksData data = new SavedBanksData();
			data.setCardNum(c.getString(0));
			data.setCreditName(c.getString(1));
			data.setBankName(c.getString(2));
			list.add(data);
		}
		c.close();
		helper.close();
		return list;
	}
}
