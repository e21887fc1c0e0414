/*
 * Stores app settings as key/value text rows through an ORMLite DAO and reads them back as int,
 * boolean, string or date values. Every reader goes through getByKey, which finds the first row
 * whose "key" column equals the code name, and falls back to the caller's default when that row is
 * missing or its text can't be converted. Writers go through set, which inserts a row or replaces
 * the existing one. The entity type handed to the base class, or later through setType, must
 * therefore map to the table with a "key" column. Key holds the row keys and Constants holds
 * default numbers.
 */
package ru.landeno.memoword.helpers;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ru.landeno.memoword.helpers.Base.BaseDbEntity;
import ru.landeno.memoword.model.dbmodel.DictionaryEntity;
import ru.landeno.memoword.model.enums.CardModes;

public class DictionaryDbHelper<T> extends BaseDbEntity<T>{

	private final String TAG = "mLog";
	/**
	 * Both setDateSettings and getDateSetting use this pattern. The T and Z are quoted literals,
	 * so the text is written and read in the device's default time zone, not as UTC.
	 */
	public static final String datePattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

	/**
	 * Text stored in the key column for each setting. Renaming one means values already saved
	 * under the old text are no longer found.
	 */
	public static class Key{

		public static final String TIME_VALUE_TEXT = "time_value_text";
		public static final String WRITE_MODE_SIZE = "WRITE_MODE_SIZE";
		public static final String WRITE_MODE_SHOW_WORDS = "WRITE_MODE_SHOW_WORDS";
		public static final String WRITE_MODE_SHOW_PHRASES = "WRITE_MODE_SHOW_PHRASES";
		public static final String WRITE_MODE_SHUFFLE_CARDS = "WRITE_MODE_SHUFFLE_CARDS";
		public static final String WRITE_DONT_SHOW_CORRECTLY_WRITTEN = "WRITE_DONT_SHOW_CORRECTLY_WRITTEN";
		public static final String WRITE_SHOW_ONLY_LEARNED = "WRITE_SHOW_ONLY_LEARNED";

		//MEMOLISTS

		public static final String SYNC_UPLOAD_MEMOLISTS = "sync_upload_memolists";
		public static final String SYNC_UPLOAD_MEMOCARDS = "sync_upload_memocards";
		public static final String SYNC_LOAD_MEMOLISTS = "sync_load_memolists";
		public static final String SYNC_LOAD_MEMOCARDS = "sync_load_memocards";

		//LANGPROFILE

		public static final String SYNC_UPLOAD_LANGPROFILES = "sync_upload_langprofiles";
		public static final String SYNC_LOAD_LANGPROFILES = "sync_load_langprofiles";

		//CARDLISTS

		public static final String SYNC_UPLOAD_CARDLISTS = "sync_upload_cardlists";
		public static final String SYNC_LOAD_CARDLISTS = "sync_load_cardlists";

		//OTHER DATA

		public static final String SYNC_LOAD_LANGUAGES = "sync_load_languages";
		public static final String SYNC_LOAD_PARTSOFSPEECH = "sync_load_partsofspeech";
		public static final String SYNC_LOAD_PRODUCTS = "sync_load_products";


		public static final String REMEMBERING_MODE_HIDE_KNOWN_LIST = "remembering_mode_not_show_known_list";
		public static final String REMEMBERING_MODE_DOUBLE_DIFFICULT_WORDS = "remembering_mode_difficult_words";
		public static final String REMEMBERING_MODE_GUESS_ANSWERS_FROM_SAME_LIST = "remembering_mode_answers_from_same_list";
		public static final String REMEMBERING_MODE_HIDE_KNOWN_LIST_HEARING = "remembering_mode_not_show_known_list_hearing";
		public static final String REMEMBERING_MODE_SHUFFLE_CARDS = "remembering_mode_shuffle_cards";
		public static final String REMEMBERING_MODE_SHOW_LEARNED_AUTO_PLAY = "remembering_mode_show_learned_auto_play";

		public static final String REMEMBERING_MODE_COMPLEX_MODE_SIZE = "complex_mode_size";
		public static final String REMEMBERING_MODE_LEARN_MODE_SIZE = "learn_mode_size";
		public static final String REMEMBERING_MODE_LEARN_HEARING_MODE_SIZE = "learn_hearing_mode_size";
		public static final String REMEMBERING_MODE_GUESS_MODE_SIZE = "guess_mode_size";

		public static final String REMEMBERING_MODE_CARD_MODE = "remembering_mode_card_mode";
		public static final String REMEMBERING_MODE_SHOW_WORDS = "remembering_mode_show_words";
		public static final String REMEMBERING_MODE_SHOW_PHRASES = "remembering_mode_show_phrases";
		public static final String REMEMBERING_MODE_GUESS_ONLY_LEARNED_CARDS = "remembering_mode_guess_only_learned";
		public static final String PLAN_VIEWS_OF_CARDS_PER_DAY_SEEK_BAR = "plan_views_of_cards_per_day_seek_bar";
		public static final String PLAN_VIEWS_OF_CARDS_PER_WEEK_SEEK_BAR = "plan_views_of_cards_per_week_seek_bar";
		public static final String PLAN_VIEWS_OF_CARDS_PER_MONTH_SEEK_BAR = "plan_views_of_cards_per_month_seek_bar";
		public static final String ENABLE_NOTIFICATIONS_TOOGLE_BTN = "enable_notifications_toggle_btn";

		public static final String PUSH_TOKEN="token_push";
	}

	/**
	 * Default numbers for mode sizes and view plans. clearSettings writes only the three view-plan
	 * values from here.
	 */
	public static class Constants{
		public static final int DEFAULT_GUESS_MODE_SIZE = 200;
		public static final int DEFAULT_LEARN_MODE_SIZE = 20;
		public static final int DEFAULT_COMPLEX_MODE_SIZE = 20;
		public static final int DEFAULT_WRITE_MODE_SIZE = 50;
		public static final int DEFAULT_VIEW_PLAN_DAY = 75;
		public static final int DEFAULT_VIEW_PLAN_WEEK = 400;
		public static final int DEFAULT_VIEW_PLAN_MONTH = 1200;
	}

	public DictionaryDbHelper(Context context) {
		super(context);
	}

	public DictionaryDbHelper(Context context, Class<T> type) {
		super(context, type);
	}

	public DictionaryDbHelper(Context context, Class<T> type, String name) {
		super(context, type, name);
	}

	/**
	 * Creates or updates the setting stored under codeName
	 */
	public int set(String codeName, String value){
		// The existing row is looked up first, so a second set with the same code name updates
		// that row instead of adding a duplicate key.
		try {
			Log.d(TAG, "type = "+type.toString());
			Dao<DictionaryEntity,?> dao = getDao(type);
			DictionaryEntity d = dao.queryBuilder().where().eq("key",codeName).queryForFirst();
			// The row is rebuilt from scratch and on update takes only the old id. Both insert and
			// update dates are therefore set to now, and every other column comes from this
			// object.
			DictionaryEntity o = new DictionaryEntity();
			o.setKey(codeName);
			o.setValue(value);
			o.setInsertDate(new Date());
			o.setUpdateDate(new Date());
			if(d==null){
				// Returns the row count from ORMLite, normally 1. The fallback 0 after an
				// SQLException lets callers tell that the write failed.
				return dao.create(o);
			} else {
				o.setId(d.getId());
				return dao.update(o);
			}
		} catch (SQLException e) {
			Log.d("DictionaryDbHelper", e.getMessage());
		}
		return 0;
	}

	public DictionaryEntity getByKey(String codeName){
		DictionaryEntity d = null;
		try {
			Dao<DictionaryEntity,?> dao = getDao(type);
			// Returns null both when no row has this key and when the query throws, so callers
			// can't tell the two apart.
			d = dao.queryBuilder().where().eq("key",codeName).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * Returns the int setting by codeName, or defaultValue
	 */
	public int getIntSetting(String codeName, int defaultValue){
		int res = defaultValue;
		try{
			DictionaryEntity d = getByKey(codeName);
			if(d!=null){
				// Text that isn't a decimal int, such as "abc" or "", throws, and the catch keeps
				// defaultValue; "42" gives 42.
				res = Integer.parseInt(d.getValue());
			}
		}catch (Exception e){}
		return  res;
	}

	/**
	 * Returns the boolean setting by codeName, or defaultValue
	 */
	public boolean getBooleanSetting(String codeName, boolean defaultValue){
		boolean res = defaultValue;
		try{
			DictionaryEntity d = getByKey(codeName);
			if(d!=null){
				// Only the exact text "1" is true; "0", "true" or any other text gives false, not
				// the default. A row with a null value throws here, so the default is kept.
				res = d.getValue().equals("1");
			}
		}catch (Exception e){}

		return  res;
	}

	/**
	 * Returns the string setting by codeName, or defaultValue
	 */
	public String getStringSetting(String codeName, String defaultValue){
		String res = defaultValue;
		try{
			DictionaryEntity d = getByKey(codeName);
			if(d!=null){
				// A stored null or empty value is returned as is. The default is used only when no
				// row exists or the lookup fails.
				res = d.getValue();
			}
		}catch (Exception e){}

		return  res;
	}

	/**
	 * Returns the date setting by codeName, or defaultValue
	 */
	public Date getDateSetting(String codeName, Date defaultValue){
		try{
			// A new formatter is made on each call because SimpleDateFormat keeps parse state and
			// is not thread-safe.
			SimpleDateFormat f = new SimpleDateFormat(datePattern);
			DictionaryEntity d = getByKey(codeName);
			if(d!=null){
				// Text that doesn't match datePattern fails to parse and falls through to
				// defaultValue.
				return f.parse(d.getValue());
			}
		}catch (Exception e){}

		return  defaultValue;
	}

	/**
	 * Setting date value
	 */
	public void setDateSettings(String codeName, Date value){
		// value must be non-null for format. The int result of set is not passed on.
		SimpleDateFormat f = new SimpleDateFormat(datePattern);
		set(codeName, f.format(value));
	}


	/**
	 * Set all settings to default values
	 */
	public void clearSettings(){
		// Rewrites these eleven keys only. Write-mode, mode-size, show-words, sync and push-token
		// keys keep whatever was stored. Flags use "1" and "0" to match getBooleanSetting.
		this.set(DictionaryDbHelper.Key.REMEMBERING_MODE_DOUBLE_DIFFICULT_WORDS, "1");
		this.set(DictionaryDbHelper.Key.REMEMBERING_MODE_HIDE_KNOWN_LIST, "1");
		this.set(DictionaryDbHelper.Key.REMEMBERING_MODE_HIDE_KNOWN_LIST_HEARING, "1");
		this.set(DictionaryDbHelper.Key.REMEMBERING_MODE_SHUFFLE_CARDS, "1");
		this.set(DictionaryDbHelper.Key.REMEMBERING_MODE_SHOW_LEARNED_AUTO_PLAY, "1");
		// The card mode is stored as the enum's numeric value in text form, so it can be read back
		// with getIntSetting.
		this.set(DictionaryDbHelper.Key.REMEMBERING_MODE_CARD_MODE, String.valueOf(CardModes.COMPLEX_MODE.getValue()));
		this.set(DictionaryDbHelper.Key.PLAN_VIEWS_OF_CARDS_PER_DAY_SEEK_BAR, Integer.toString(DictionaryDbHelper.Constants.DEFAULT_VIEW_PLAN_DAY));
		this.set(DictionaryDbHelper.Key.PLAN_VIEWS_OF_CARDS_PER_WEEK_SEEK_BAR, Integer.toString(DictionaryDbHelper.Constants.DEFAULT_VIEW_PLAN_WEEK));
		this.set(DictionaryDbHelper.Key.PLAN_VIEWS_OF_CARDS_PER_MONTH_SEEK_BAR, Integer.toString(DictionaryDbHelper.Constants.DEFAULT_VIEW_PLAN_MONTH));
		this.set(DictionaryDbHelper.Key.ENABLE_NOTIFICATIONS_TOOGLE_BTN, "0");
		this.set(DictionaryDbHelper.Key.TIME_VALUE_TEXT, "");
	}

	/**
	 * Switches the class that later getDao calls resolve. set and getByKey cast the DAO to
	 * DictionaryEntity, so the new type must map to that table.
	 */
	public void setType(Class type) {
		this.type = type;
	}
}
