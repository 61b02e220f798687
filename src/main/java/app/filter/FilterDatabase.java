/*
 * Stores named search filters in a local SQLite table, filter_settings, and turns a filter's
 * fields into a relative search URL. findByTitle and getAllFilters read rows back as
 * FilterSettings objects, and getTitles builds its list from getAllFilters. buildSearchUrl writes
 * its result into the filter's urlString, so insertDefaultFilters runs it before saveFilter to
 * store a url that matches the other fields. saveFilter uses INSERT OR REPLACE keyed on rowId, so
 * saving a filter whose id already exists overwrites that row instead of adding one.
 */
package app.filter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.MelreRo.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FilterDatabase extends SQLiteOpenHelper {

    /**
     * Used to read the localized title and description strings in insertDefaultFilters.
     */
    public final Context context;

    /**
     * Reads every row whose title equals name and keeps the last one the cursor returns, because
     * titles have no unique constraint. With no match it returns a filter with id -1 and empty
     * strings, so callers must check the id instead of testing for null. If a matching row has
     * NULL in any text column, the not-null checks throw.
     */
    public final FilterSettings findByTitle(String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");

        Cursor c = this.getWritableDatabase().rawQuery("SELECT * FROM filter_settings WHERE title = ?", new String[]{name});

        FilterSettings entry = new FilterSettings(-1, "", "", "", "", "", "", "", "", "");

        while (c.moveToNext()) {
            int id = c.getInt(c.getColumnIndexOrThrow("id"));
            String title = c.getString(c.getColumnIndexOrThrow("title"));
            Intrinsics.checkExpressionValueIsNotNull(title, "cursor.getString(cursor.…dexOrThrow(COLUMN_TITLE))");
            String description = c.getString(c.getColumnIndexOrThrow("description"));
            Intrinsics.checkExpressionValueIsNotNull(description, "cursor.getString(cursor.…hrow(COLUMN_DESCRIPTION))");
            String buyingFormat = c.getString(c.getColumnIndexOrThrow("buyingformat"));
            Intrinsics.checkExpressionValueIsNotNull(buyingFormat, "cursor.getString(cursor.…row(COLUMN_BUYINGFORMAT))");
            String condition = c.getString(c.getColumnIndexOrThrow("condition"));
            Intrinsics.checkExpressionValueIsNotNull(condition, "cursor.getString(cursor.…rThrow(COLUMN_CONDITION))");
            String sortBy = c.getString(c.getColumnIndexOrThrow("sortby"));
            Intrinsics.checkExpressionValueIsNotNull(sortBy, "cursor.getString(cursor.…exOrThrow(COLUMN_SORTBY))");
            String showOnly = c.getString(c.getColumnIndexOrThrow("showonly"));
            Intrinsics.checkExpressionValueIsNotNull(showOnly, "cursor.getString(cursor.…OrThrow(COLUMN_SHOWONLY))");
            String urlString = c.getString(c.getColumnIndexOrThrow("url"));
            Intrinsics.checkExpressionValueIsNotNull(urlString, "cursor.getString(cursor.…IndexOrThrow(COLUMN_URL))");
            String region = c.getString(c.getColumnIndexOrThrow("region"));
            Intrinsics.checkExpressionValueIsNotNull(region, "cursor.getString(cursor.…exOrThrow(COLUMN_REGION))");
            String extra = c.getString(c.getColumnIndexOrThrow("extra"));
            Intrinsics.checkExpressionValueIsNotNull(extra, "cursor.getString(cursor.…dexOrThrow(COLUMN_EXTRA))");
            entry = new FilterSettings(id, title, description, buyingFormat, condition, sortBy, showOnly, urlString, region, extra);
        }
        c.close();

        return entry;
    }

    /**
     * Returns titles in the order getAllFilters reads the rows, duplicates included; an empty
     * table gives an empty list.
     */
    public final List<String> getTitles() {
        List<FilterSettings> filterList = this.getAllFilters();
        List<String> stringList = new ArrayList<String>();
        Iterator<FilterSettings> iterator = filterList.iterator();

        while (iterator.hasNext()) {
            FilterSettings filter = iterator.next();
            stringList.add(filter.title);
        }

        return stringList;
    }

    /**
     * Writes all ten columns in one statement. The id comes from rowId and goes into the SQL text,
     * while the nine text fields are bound as parameters 1 to 9 in column-list order. Because id
     * is the primary key, INSERT OR REPLACE removes any existing row with that id first, so saving
     * ids 0 and 1 again keeps one row each. bindString rejects null, so every bound field must be
     * non-null, including those the FilterSettings constructor does not check.
     */
    public final void saveFilter(FilterSettings filterSettings) {
        SQLiteDatabase database = this.getWritableDatabase();
        SQLiteStatement statement = database.compileStatement("INSERT OR REPLACE INTO filter_settings " +
                "(id, " +
                "title, " +
                "description, " +
                "buyingformat, " +
                "condition, " +
                "sortby, " +
                "showonly, " +
                "url, " +
                "region, " +
                "extra) Values " +
                "('" + filterSettings.rowId + "', " +
                "(?), " +
                "(?), " +
                "(?), " +
                "(?), " +
                "(?), " +
                "(?), " +
                "(?), " +
                "(?), " +
                "(?))");
        statement.bindString(1, filterSettings.title);
        statement.bindString(2, filterSettings.description);
        statement.bindString(3, filterSettings.buyingFormat);
        statement.bindString(4, filterSettings.condition);
        statement.bindString(5, filterSettings.sortBy);
        statement.bindString(6, filterSettings.showOnly);
        statement.bindString(7, filterSettings.urlString);
        statement.bindString(8, filterSettings.region);
        statement.bindString(9, filterSettings.extra);
        statement.execute();
        statement.close();
    }

    /**
     * Builds the query in a fixed order: buying format, condition ids, sort order, then show-only.
     * Example for the default Completed filter (format Any, condition Any, sort 13, show Sold):
     * "/sch/i.html?_" + "" + "&LH_ItemCondition=" + "&_sop=13" + "&LH_Complete=1&LH_Sold=1". The
     * result is also stored in filterSettings.urlString, so the object passed in is changed.
     */
    public final String buildSearchUrl(FilterSettings filterSettings) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("/sch/i.html?_");

        String buyingFormat = filterSettings.buyingFormat;
        Intrinsics.checkParameterIsNotNull(buyingFormat, "buyingFormat");

        String urlPart;
        // Switching on hashCode and then confirming with equals picks the part. Only exact,
        // case-sensitive BIN, All or Auction add a flag; any other value, including Any, adds
        // nothing.
        switch(buyingFormat.hashCode()) {
            case 65767:
                if (buyingFormat.equals("BIN")) {
                    urlPart = "&LH_BIN=1";
                } else {
                    urlPart = "";
                }
                break;
            case 65921:
                if (buyingFormat.equals("All")) {
                    urlPart = "&LH_All=1";
                } else {
                    urlPart = "";
                }
                break;
            case 1002796579:
                if (buyingFormat.equals("Auction")) {
                    urlPart = "&LH_Auction=1";
                } else {
                    urlPart = "";
                }
                break;
            default:
                urlPart = "";
        }


        urlBuilder.append(urlPart);

        // condition ids, separated by an encoded '|'
        StringBuilder conditions = new StringBuilder();

        String condition = filterSettings.condition;
        Intrinsics.checkParameterIsNotNull(condition, "condition");

        String conditionIds;
        boolean hasCondition;
        // The XOR with true negates the test, so ids are collected only when the text does not
        // contain Any in any case, and Any overrides every other word. Matches are
        // case-insensitive substring checks, and a later id gets an encoded separator only if an
        // earlier id was written. Example: "New, Used" gives "3%7C4", "Used NS" gives "4%7C10",
        // and "Any" gives an empty list.
        if (StringsKt.contains(condition, "Any", true) ^ true) {
            if (StringsKt.contains(condition, "New", true)) {
                conditions.append("3");
                hasCondition = true;
            } else {
                hasCondition = false;
            }


            if (StringsKt.contains(condition, "Used", true)) {
                if (hasCondition) {
                    conditions.append("%7C");
                }

                conditions.append("4");
                hasCondition = true;
            }


            if (StringsKt.contains(condition, "NS", true)) {
                if (hasCondition) {
                    conditions.append("%7C");
                }

                conditions.append("10");
            }
        }

        conditionIds = conditions.toString();

        // The parameter is appended even when no ids were collected, and then its value is empty.
        urlBuilder.append("&" + "LH_ItemCondition=" + conditionIds);
        String sortBy = filterSettings.sortBy;
        String showOnly = filterSettings.showOnly;

        StringBuilder sortByBuilder;
        // The labeled block lets a matching case jump past the final assignment. A case whose
        // equals fails, or any other value such as N/a, reaches urlPart = "" instead. Sold adds
        // both the complete and sold flags; Completed adds only the complete flag.
        resolveShowOnly: {
            Intrinsics.checkParameterIsNotNull(sortBy, "sortby");
            Intrinsics.checkParameterIsNotNull(showOnly, "showOnly");
            sortByBuilder = new StringBuilder();
            // sortBy is inserted as it is, with no check or encoding.
            sortByBuilder.append("&_sop=" + sortBy);
            switch(showOnly.hashCode()) {
                case 601036331:
                    if (showOnly.equals("Completed")) {
                        urlPart = "&LH_Complete=1";
                        break resolveShowOnly;
                    }
                    break;
                case 2582772:
                    if (showOnly.equals("Sold")) {
                        urlPart = "&LH_Complete=1&LH_Sold=1";
                        break resolveShowOnly;
                    }
            }

            urlPart = "";
        }

        sortByBuilder.append(urlPart);
        String sortAndShowOnly = sortByBuilder.toString();
        urlBuilder.append(sortAndShowOnly);
        String urlString = urlBuilder.toString();
        // Replaces whatever url the filter was constructed with.
        filterSettings.urlString = urlString;
        return urlString;
    }

    /**
     * Opens or creates db_filter_settings at schema version 1 with the default cursor factory;
     * onCreate makes the table on first access.
     */
    public FilterDatabase(Context context) {
        super(context, "db_filter_settings", (SQLiteDatabase.CursorFactory) null, 1);
        this.context = context;
    }

    /**
     * Inserts two filters with fixed ids 0 and 1, so calling it again replaces them instead of
     * adding copies. buildSearchUrl replaces the url given to each constructor before saveFilter
     * runs. For Buy It Now the url becomes "/sch/i.html?_&LH_BIN=1&LH_ItemCondition=&_sop=15",
     * because N/a matches no show-only option.
     */
    public final void insertDefaultFilters() {

        // Create default eBay Completed filter
        String title = this.context.getString(R.string.eBay_Completed);
        Intrinsics.checkExpressionValueIsNotNull(title, "this.mContext.getString(R.string.eBay_Completed)");
        String description = this.context.getString(R.string.filters_description_ebay_completed);
        Intrinsics.checkExpressionValueIsNotNull(description, "this.mContext.getString(…scription_ebay_completed)");
        FilterSettings filterSettings = new FilterSettings(0, title, description, "Any", "Any", "13", "Sold", "aaaaaaaaaaaaaaaaa", "", "");
        this.buildSearchUrl(filterSettings);
        this.saveFilter(filterSettings);

        // Create default Buy It Now filter
        title = this.context.getString(R.string.eBay_Buy_it_Now);
        Intrinsics.checkExpressionValueIsNotNull(title, "this.mContext.getString(R.string.eBay_Buy_it_Now)");
        description = this.context.getString(R.string.filters_description_ebay_bin);
        Intrinsics.checkExpressionValueIsNotNull(description, "this.mContext.getString(…ers_description_ebay_bin)");
        filterSettings = new FilterSettings(1, title, description, "BIN", "Any", "15", "N/a", "bbbbbbbbbbbb", "", "");
        this.buildSearchUrl(filterSettings);
        this.saveFilter(filterSettings);
    }

    /**
     * Reads every row, in cursor order, into a new list; an empty table gives an empty list. As in
     * findByTitle, a NULL text column makes the not-null checks throw.
     */
    public final List<FilterSettings> getAllFilters() {

        SQLiteDatabase database = this.getWritableDatabase();
        Cursor c = database.rawQuery("SELECT * FROM filter_settings", (String[]) null);
        List<FilterSettings> entries = new ArrayList<FilterSettings>();

        while (c.moveToNext()) {

            int id = c.getInt(c.getColumnIndexOrThrow("id"));
            String title = c.getString(c.getColumnIndexOrThrow("title"));
            Intrinsics.checkExpressionValueIsNotNull(title, "cursor.getString(cursor.…dexOrThrow(COLUMN_TITLE))");
            String description = c.getString(c.getColumnIndexOrThrow("description"));
            Intrinsics.checkExpressionValueIsNotNull(description, "cursor.getString(cursor.…hrow(COLUMN_DESCRIPTION))");
            String buyingFormat = c.getString(c.getColumnIndexOrThrow("buyingformat"));
            Intrinsics.checkExpressionValueIsNotNull(buyingFormat, "cursor.getString(cursor.…row(COLUMN_BUYINGFORMAT))");
            String condition = c.getString(c.getColumnIndexOrThrow("condition"));
            Intrinsics.checkExpressionValueIsNotNull(condition, "cursor.getString(cursor.…rThrow(COLUMN_CONDITION))");
            String sortBy = c.getString(c.getColumnIndexOrThrow("sortby"));
            Intrinsics.checkExpressionValueIsNotNull(sortBy, "cursor.getString(cursor.…exOrThrow(COLUMN_SORTBY))");
            String showOnly = c.getString(c.getColumnIndexOrThrow("showonly"));
            Intrinsics.checkExpressionValueIsNotNull(showOnly, "cursor.getString(cursor.…OrThrow(COLUMN_SHOWONLY))");
            String urlString = c.getString(c.getColumnIndexOrThrow("url"));
            Intrinsics.checkExpressionValueIsNotNull(urlString, "cursor.getString(cursor.…IndexOrThrow(COLUMN_URL))");
            String region = c.getString(c.getColumnIndexOrThrow("region"));
            Intrinsics.checkExpressionValueIsNotNull(region, "cursor.getString(cursor.…exOrThrow(COLUMN_REGION))");
            String extra = c.getString(c.getColumnIndexOrThrow("extra"));
            Intrinsics.checkExpressionValueIsNotNull(extra, "cursor.getString(cursor.…dexOrThrow(COLUMN_EXTRA))");
            FilterSettings entry = new FilterSettings(id, title, description, buyingFormat, condition, sortBy, showOnly, urlString, region, extra);

            entries.add(entry);
        }
        c.close();
        return entries;
    }

    /**
     * Creates the only table: id is an autoincrementing integer primary key and every other column
     * is text. A null db is skipped.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        if (db != null) {
            db.execSQL("CREATE TABLE filter_settings(id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT,description TEXT,buyingformat TEXT,condition TEXT,sortby TEXT,showonly TEXT,url TEXT,region TEXT,extra TEXT);");
        }
    }

    /**
     * When the version rises, the old table and all its rows are dropped and onCreate builds an
     * empty one, so upgrades do not keep data.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            if (db != null) {
                db.execSQL("DROP TABLE IF EXISTS filter_settings");
            }
        }

        this.onCreate(db);
    }
}
