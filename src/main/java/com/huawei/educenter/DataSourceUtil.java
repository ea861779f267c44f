/*
 * Maps DbEntity objects to SQLite by reflection: one method builds a CREATE TABLE statement and
 * another fills ContentValues for a row. Both look only at fields whose names end in "_" and share
 * the same column naming, so the table schema and the row values use the same column names.
 */
package com.huawei.educenter;

import android.content.ContentValues;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.secure.android.common.util.SafeString;

import java.lang.reflect.Field;
import java.util.Map;

public abstract class DataSourceUtil
{
	// Java type simple name -> SQLite column type
	protected static final Map<String, String> sqlTypeMap;

	static
	{
		// Keys are Java simple type names from getSimpleName, so a field type whose simple name is
		// not listed gets no column in buildCreateTable.
		sqlTypeMap = new androidx.collection.ArrayMap<>();
		sqlTypeMap.put("String", "TEXT");
		sqlTypeMap.put("long", "INTEGER");
		sqlTypeMap.put("int", "INTEGER");
		sqlTypeMap.put("float", "REAL");
		sqlTypeMap.put("boolean", "INTEGER");
		sqlTypeMap.put("JsonBean", "TEXT");
	}

	// Only fields whose names end with "_" are persisted as columns.
	public static ContentValues toContentValues(final DbEntity dbEntity) {
		final Field[] fields = ReflectUtils.getFields(dbEntity.getClass());
		final ContentValues contentValues = new ContentValues();
		for (int i = 0; i < fields.length; ++i) {
			try {
				fields[i].setAccessible(true);
				final String name = fields[i].getName();
				if (!name.endsWith("_")) {
					continue;
				}
				final Object value = fields[i].get(dbEntity);
				// Null fields are left out of the ContentValues entirely, not stored as an
				// explicit NULL.
				if (value == null) {
					continue;
				}
				final String columnName = columnName(dbEntity, name);
				if (value instanceof String) {
					contentValues.put(columnName, (String)value);
				}
				else if (value instanceof Integer) {
					contentValues.put(columnName, (Integer)value);
				}
				else if (value instanceof Long) {
					contentValues.put(columnName, (Long)value);
				}
				else if (value instanceof Boolean) {
					// Booleans are stored as 1 or 0 to match the INTEGER column type given for
					// "boolean".
					contentValues.put(columnName, (boolean)value ? 1 : 0);
				}
				else if (value instanceof Float) {
					contentValues.put(columnName, (Float)value);
				}
				else if (value instanceof JsonBean) {
					// Any JsonBean value is serialized to a JSON string and stored in a TEXT
					// column.
					putJsonField(columnName, contentValues, (JsonBean)value);
				}
				else {
					AppLog.debug2("DataSourceUtil", "unsupport type");
				}
			}
			catch (IllegalAccessException ex) {}
		}
		return contentValues;
	}

	/**
	 * Gives the column name for a field: with stripFieldSuffix true, "title_" becomes "title";
	 * otherwise the name stays "title_".
	 */
	private static String columnName(final DbEntity dbEntity, final String s) {
		String substring = s;
		if (dbEntity.stripFieldSuffix()) {
			substring = s;
			if (s.endsWith("_")) {
				substring = SafeString.substring(s, 0, s.length() - 1);
			}
		}
		return substring;
	}

	public static String createTableSql(final DbEntity dbEntity) {
		return buildCreateTable(dbEntity, dbEntity.getTableName());
	}

	private static String buildCreateTable(final DbEntity dbEntity, final String str) {
		final Field[] fields = ReflectUtils.getFields(dbEntity.getClass());
		final StringBuilder sb = new StringBuilder();
		sb.append("create table ");
		sb.append(str);
		sb.append(" ( ");
		// Each table gets an auto-increment _id key first, and every later column is preceded by "
		// , ". For example, one String field "name_" in table t gives "create table t (  _id
		// INTEGER primary key autoincrement  , name TEXT ) " when the suffix is stripped.
		sb.append("_id INTEGER primary key autoincrement ");
		for (int i = 0; i < fields.length; ++i) {
			fields[i].setAccessible(true);
			final String name = fields[i].getName();
			if (name.endsWith("_")) {
				String sqlType = DataSourceUtil.sqlTypeMap.get(fields[i].getType().getSimpleName());
				// JsonBean subclasses have their own simple names, so they fall back to the
				// "JsonBean" entry and become TEXT.
				if (sqlType == null && JsonBean.class.isAssignableFrom(fields[i].getType())) {
					sqlType = DataSourceUtil.sqlTypeMap.get("JsonBean");
				}
				// Suffixed fields whose type maps to no SQL type are left out of the schema.
				if (sqlType != null) {
					final String columnName = columnName(dbEntity, name);
					sb.append(" , ");
					sb.append(columnName);
					sb.append(" ");
					sb.append(sqlType);
				}
			}
		}
		sb.append(" ) ");
		return sb.toString();
	}

	private static void putJsonField(final String s, final ContentValues contentValues, final JsonBean jsonBean) {
		String toJson;
		try {
			toJson = jsonBean.toJson();
		}
		catch (IllegalAccessException ex) {
			AppLog.debug2("DataSourceUtil", "can not toJson");
			// If serialization fails, an empty string is stored rather than leaving the column
			// out.
			toJson = "";
		}
		contentValues.put(s, toJson);
	}
}
