/*
 * SQLite store used by every screen. The constructor opens a writable database, which creates all
 * tables on first open, and loads the bundled verse text whenever the bible table is empty. Verses
 * are addressed by Book, Chapter and Version, where Version holds the verse number; the user
 * tables use the same three numbers, except highlight, which matches on the verse text. Most reads
 * go through rows, which turns a query into lists of column strings, while getBible, getChapter,
 * getBookMarks and getdate return open cursors that the caller must close. Backup strings join
 * records with "^" and fields with "~".
 */
package com.soltanex.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.soltanex.swahilibible.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Bible database: verse text loaded once from the asset bible.txt (book, chapter, verse, text
 * per line), and the user's bookmarks, chapter bookmarks, highlights, notes, playlists and
 * verse-of-the-day history.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "swahilibible.db";
    /**
     * TB is selected twice, the second time under the name NKJ, so callers reading either column
     * get the same verse text.
     */
    private static final String VERSE_COLUMNS = "Book, Chapter, Version, TB, TB AS NKJ";
    /**
     * Matches a line that starts "Name chapter:verse": group 1 is the book name, which may contain
     * spaces, and groups 2 and 3 are the numbers, so "Name 3:16 text" gives "Name", "3" and "16".
     * The greedy (.+) ends group 1 at the last " digits:digits" on the line.
     */
    private static final Pattern VERSE_REF = Pattern.compile("^(.+) (\\d+):(\\d+)");

    private final Context context;
    /**
     * Held open for the helper's whole lifetime and shared by every method.
     */
    private final SQLiteDatabase db;

    public DataBaseHelper(Context context) throws IOException {
        // Schema version 1 with an empty onUpgrade, so an existing database keeps the tables
        // onCreate made.
        super(context, DB_NAME, null, 1);
        this.context = context;
        // On the first open getWritableDatabase runs onCreate, so the tables exist before the
        // count below.
        db = getWritableDatabase();
        // The text is loaded only while bible is empty; a load that throws is rolled back, leaving
        // the table empty, so the next construction tries again.
        if (count("SELECT COUNT(*) FROM bible") == 0) {
            loadAsset(context, db, "bible.txt", "bible", "Book", "Chapter", "Version", "TB");
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Version is the verse number; the index on (Book, Chapter, Version) serves the chapter
        // and single-verse lookups.
        db.execSQL("CREATE TABLE bible (Book INTEGER, Chapter INTEGER, Version INTEGER, TB TEXT)");
        db.execSQL("CREATE INDEX bible_ref ON bible (Book, Chapter, Version)");
        db.execSQL("CREATE TABLE bookmark (id INTEGER PRIMARY KEY AUTOINCREMENT, Book INTEGER, Chapter INTEGER, Version INTEGER, Date TEXT)");
        db.execSQL("CREATE TABLE chapterbookmark (id INTEGER PRIMARY KEY AUTOINCREMENT, Book INTEGER, Chapter INTEGER, Date TEXT)");
        // Highlights store the book and chapter as text and identify the verse by its text, not by
        // its number.
        db.execSQL("CREATE TABLE highlight (id INTEGER PRIMARY KEY AUTOINCREMENT, Book TEXT, Chapter TEXT, TB TEXT, Style TEXT)");
        db.execSQL("CREATE TABLE notes (id INTEGER PRIMARY KEY AUTOINCREMENT, Notes TEXT, Date TEXT)");
        db.execSQL("CREATE TABLE playlist (id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, Book INTEGER, Chapter INTEGER, Version INTEGER)");
        db.execSQL("CREATE TABLE versehistory (id INTEGER PRIMARY KEY AUTOINCREMENT, Date TEXT, TB TEXT, Label TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Fills a table from a tab-separated text asset: one row a line, its fields in the columns' order. */
    public static void loadAsset(Context context, SQLiteDatabase db, String asset, String table, String... columns)
            throws IOException {
        // Each line is split into at most columns.length fields, so tabs inside the last field,
        // the verse text, stay in it; a line with fewer fields is skipped. For example
        // "1\t1\t1\ttext" gives four fields.
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(asset), "UTF-8"));
        // One transaction covers the whole file, so the load keeps all its rows or none of them.
        db.beginTransaction();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.split("\t", columns.length);
                if (f.length == columns.length) {
                    ContentValues v = new ContentValues();
                    for (int i = 0; i < columns.length; i++) {
                        // Values are stored as trimmed text; SQLite's INTEGER affinity stores
                        // numeric text in the Book, Chapter and Version columns as integers.
                        v.put(columns[i], f[i].trim());
                    }
                    db.insert(table, null, v);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            reader.close();
        }
    }

    private int count(String sql, String... args) {
        Cursor c = db.rawQuery(sql, args);
        try {
            // An empty result counts as 0.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    private static String today() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
    }

    /**
     * Query arguments must be strings, so numbers are converted here.
     */
    private static String s(int n) {
        return String.valueOf(n);
    }

    /** Rows of a query, each as a list of its columns' text. */
    private ArrayList<ArrayList<String>> rows(String sql, String... args) {
        ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
        Cursor c = db.rawQuery(sql, args);
        while (c.moveToNext()) {
            ArrayList<String> row = new ArrayList<String>();
            // Every column is read as text, so callers parse numbers themselves.
            for (int i = 0; i < c.getColumnCount(); i++) {
                row.add(c.getString(i));
            }
            rows.add(row);
        }
        c.close();
        return rows;
    }

    /** The verses of a chapter in order (verse -1), or one verse; the cursor stands on its first row. */
    public Cursor getBible(int book, int chapter, int verse) {
        // Any value other than -1 selects that one verse, with no ordering needed.
        Cursor c = verse == -1
                ? db.rawQuery("SELECT " + VERSE_COLUMNS + " FROM bible WHERE Book=? AND Chapter=? ORDER BY Version",
                        new String[]{s(book), s(chapter)})
                : db.rawQuery("SELECT " + VERSE_COLUMNS + " FROM bible WHERE Book=? AND Chapter=? AND Version=?",
                        new String[]{s(book), s(chapter), s(verse)});
        // For a chapter, the current row must be read before moveToNext, as ReadingPlanDetailsPage
        // does with its do-while; when nothing matches, getCount is 0 and no row can be read.
        c.moveToFirst();
        return c;
    }

    public Cursor getBibleSelect(int book, int chapter, int verse) {
        return getBible(book, chapter, verse);
    }

    /** One row per chapter of the book. */
    public Cursor getChapter(int book) {
        // The caller owns this cursor and closes it.
        return db.rawQuery("SELECT DISTINCT Chapter FROM bible WHERE Book=? ORDER BY Chapter", new String[]{s(book)});
    }

    /** The chapter numbers of the book, "1" to "N". */
    public ArrayList<String> getChapterDetails(int book) {
        ArrayList<String> chapters = new ArrayList<String>();
        // The chapters come from the loaded text, ordered numerically because Chapter holds
        // integers; a book with 50 chapters gives "1" to "50".
        for (ArrayList<String> row : rows("SELECT DISTINCT Chapter FROM bible WHERE Book=? ORDER BY Chapter", s(book))) {
            chapters.add(row.get(0));
        }
        return chapters;
    }

    /** Adds a verse bookmark, or with flag 2 removes it; returns the message to show. */
    public String setBookMark(int book, int chapter, int verse, int flag) {
        String[] ref = {s(book), s(chapter), s(verse)};
        // Flag 2 deletes without checking that the bookmark existed, and reports the removal
        // either way.
        if (flag == 2) {
            db.delete("bookmark", "Book=? AND Chapter=? AND Version=?", ref);
            return "Removed from Bookmark";
        }
        // Duplicates are refused before the verse is checked; a reference that is not in the bible
        // table returns "Error".
        if (count("SELECT COUNT(*) FROM bookmark WHERE Book=? AND Chapter=? AND Version=?", ref) > 0) {
            return "Already in Bookmark";
        }
        if (count("SELECT COUNT(*) FROM bible WHERE Book=? AND Chapter=? AND Version=?", ref) == 0) {
            return "Error";
        }
        ContentValues v = new ContentValues();
        v.put("Book", book);
        v.put("Chapter", chapter);
        v.put("Version", verse);
        v.put("Date", today());
        db.insert("bookmark", null, v);
        return "Added to Bookmark";
    }

    /** One cursor per verse bookmark, oldest first, each on the bookmarked verse. */
    public List<Cursor> getBookMarks() {
        List<Cursor> list = new ArrayList<Cursor>();
        // Each cursor is open and must be closed by the caller; a bookmark whose verse is missing
        // yields an empty cursor.
        for (ArrayList<String> row : rows("SELECT Book, Chapter, Version FROM bookmark ORDER BY id")) {
            list.add(getBible(Integer.parseInt(row.get(0)), Integer.parseInt(row.get(1)), Integer.parseInt(row.get(2))));
        }
        return list;
    }

    /** The dates of the verse bookmarks, in the order of getBookMarks. */
    public Cursor getdate() {
        // Uses the same ORDER BY id as getBookMarks, so the i-th date belongs to the i-th cursor.
        return db.rawQuery("SELECT Date FROM bookmark ORDER BY id", null);
    }

    /**
     * Refuses a chapter that is already bookmarked; insert returns -1 on failure, which becomes
     * "Error".
     */
    public String setChpaterBookmark(int book, int chapter, int id) {
        if (getBookmarkChapterStatus(book, chapter) != null) {
            return "Chapter already in Bookmark";
        }
        ContentValues v = new ContentValues();
        v.put("Book", book);
        v.put("Chapter", chapter);
        v.put("Date", today());
        return db.insert("chapterbookmark", null, v) == -1 ? "Error" : "Added to Bookmark";
    }

    /** Chapter bookmarks as [book, chapter, date]. */
    public ArrayList<ArrayList<String>> getBookMarkChapter() {
        return rows("SELECT Book, Chapter, Date FROM chapterbookmark ORDER BY id");
    }

    /** The chapter bookmark's id, or null when the chapter is not bookmarked. */
    public String getBookmarkChapterStatus(int book, int chapter) {
        // Only the first matching row's id is returned.
        ArrayList<ArrayList<String>> r = rows("SELECT id FROM chapterbookmark WHERE Book=? AND Chapter=?", s(book), s(chapter));
        return r.isEmpty() ? null : r.get(0).get(0);
    }

    public void deleteBookMarkChapter(String book, String chapter, String flag) {
        // Deletes by book and chapter alone.
        db.delete("chapterbookmark", "Book=? AND Chapter=?", new String[]{book, chapter});
    }

    /** Chapter bookmarks for the backup: "book~chapter" joined with "^". */
    public String getChapterForBackup() {
        List<String> parts = new ArrayList<String>();
        for (ArrayList<String> row : getBookMarkChapter()) {
            // For example, bookmarks for chapter 3 of books 1 and 43 give "1~3^43~3".
            parts.add(row.get(0) + "~" + row.get(1));
        }
        return TextUtils.join("^", parts);
    }

    /** Restores one chapter bookmark: its chapter and book. */
    public void setChapter(String chap, String bookv) {
        // The arguments come chapter first but are passed book first after trimming; restoring a
        // chapter that is already bookmarked adds nothing.
        setChpaterBookmark(Integer.parseInt(bookv.trim()), Integer.parseInt(chap.trim()), 0);
    }

    /** Highlights as [verse text, style, book, chapter]. */
    public ArrayList<ArrayList<String>> getHighLight() {
        return rows("SELECT TB, Style, Book, Chapter FROM highlight ORDER BY id");
    }

    public String setHighlight(String book, String chapter, String verseText, String style) {
        // Stored text is compared with spaces, tabs, CR and LF trimmed from both ends, so a verse
        // is highlighted at most once and a new style replaces the old one.
        db.delete("highlight", "TRIM(TB, char(32, 9, 10, 13))=?", new String[]{verseText.trim()});
        ContentValues v = new ContentValues();
        v.put("Book", book);
        v.put("Chapter", chapter);
        v.put("TB", verseText);
        v.put("Style", style);
        db.insert("highlight", null, v);
        return "Highlighted the verse";
    }

    /** "book~chapter" of the highlighted verse text, or null. */
    public String getHighlightBook(String verseText) {
        // Uses the same trimmed-text match as setHighlight; the first match gives "book~chapter",
        // for example "1~3".
        ArrayList<ArrayList<String>> r = rows("SELECT Book, Chapter FROM highlight WHERE TRIM(TB, char(32, 9, 10, 13))=?", verseText.trim());
        return r.isEmpty() ? null : r.get(0).get(0) + "~" + r.get(0).get(1);
    }

    public void DeleteHighLight(String verseText) {
        db.delete("highlight", "TRIM(TB, char(32, 9, 10, 13))=?", new String[]{verseText.trim()});
    }

    /**
     * setOwnNotes and setNotes both store the note under today's date and return the new row id,
     * or -1 if the insert fails.
     */
    private long insertNote(String text, String date) {
        ContentValues v = new ContentValues();
        v.put("Notes", text);
        v.put("Date", date);
        return db.insert("notes", null, v);
    }

    public long setOwnNotes(String text) {
        return insertNote(text, today());
    }

    public long setNotes(String text) {
        return insertNote(text, today());
    }

    /** Notes grouped by date, newest first: date to note texts. */
    public HashMap<String, List<String>> getNotesDetail() {
        return notesByDate(1);
    }

    /** Note ids grouped as in getNotesDetail. */
    public HashMap<String, List<String>> getchildId() {
        return notesByDate(0);
    }

    private HashMap<String, List<String>> notesByDate(int column) {
        LinkedHashMap<String, List<String>> map = new LinkedHashMap<String, List<String>>();
        // Newest id first, and LinkedHashMap keeps dates in first-seen order: ids 1 (date A), 2
        // (date B) and 3 (date A) give A: [3, 1] then B: [2]. With column 0 for ids and 1 for
        // texts, both maps list the same dates in the same order, with parallel lists under each.
        for (ArrayList<String> row : rows("SELECT id, Notes, Date FROM notes ORDER BY id DESC")) {
            if (!map.containsKey(row.get(2))) {
                map.put(row.get(2), new ArrayList<String>());
            }
            map.get(row.get(2)).add(row.get(column));
        }
        return map;
    }

    public String getSelectNotes(int id) {
        ArrayList<ArrayList<String>> r = rows("SELECT Notes FROM notes WHERE id=?", s(id));
        return r.isEmpty() ? null : r.get(0).get(0);
    }

    public void updateNotes(String newText, String oldText) {
        ContentValues v = new ContentValues();
        v.put("Notes", newText);
        // Matches on the old text, so every note with identical text changes together.
        db.update("notes", v, "Notes=?", new String[]{oldText});
    }

    public void deleteNotes(int id) {
        db.delete("notes", "id=?", new String[]{s(id)});
    }

    /** "book~chapter~verse" of every note that names a verse as "Book chapter:verse". */
    public ArrayList<String> getVerseNotes() {
        List<String> books = Arrays.asList(context.getResources().getStringArray(R.array.Book));
        ArrayList<String> refs = new ArrayList<String>();
        for (ArrayList<String> row : rows("SELECT Notes FROM notes ORDER BY id")) {
            // Only the first line of a note that names a known book adds a reference; notes
            // without one add nothing, so the result is not parallel to the notes.
            for (String line : row.get(0).split("\n")) {
                Matcher m = VERSE_REF.matcher(line.trim());
                // The name must equal an entry of the Book array exactly, including case; its
                // index + 1 is the book number, so the first name with 3:16 gives "1~3~16".
                if (m.find() && books.contains(m.group(1).trim())) {
                    refs.add((books.indexOf(m.group(1).trim()) + 1) + "~" + m.group(2) + "~" + m.group(3));
                    break;
                }
            }
        }
        return refs;
    }

    /** Notes for the backup: "notes~date" joined with "^". */
    public String getNotesForBackup() {
        List<String> parts = new ArrayList<String>();
        for (ArrayList<String> row : rows("SELECT Notes, Date FROM notes ORDER BY id")) {
            parts.add(row.get(0) + "~" + row.get(1));
        }
        return TextUtils.join("^", parts);
    }

    /** The id of the note with this date and text, or -1. */
    public int getNotestStatus(String date, String notes) {
        // Both the date and the text must match exactly; the first matching id is returned.
        ArrayList<ArrayList<String>> r = rows("SELECT id FROM notes WHERE Date=? AND Notes=?", date, notes);
        return r.isEmpty() ? -1 : Integer.parseInt(r.get(0).get(0));
    }

    public void setResoreNotes(String notes, String date) {
        // Keeps the given date instead of today's and does not check for duplicates.
        insertNote(notes, date);
    }

    /** The names of the playlists. */
    public List<String> getplaylist() {
        List<String> names = new ArrayList<String>();
        // DISTINCT because each verse is its own row carrying the name, so a playlist exists only
        // while it holds at least one verse.
        for (ArrayList<String> row : rows("SELECT DISTINCT Name FROM playlist ORDER BY Name")) {
            names.add(row.get(0));
        }
        return names;
    }

    public void Deleteplaylistverse(int book, int chapter, int verse) {
        // Removes the verse from every playlist that holds it, not from one.
        db.delete("playlist", "Book=? AND Chapter=? AND Version=?", new String[]{s(book), s(chapter), s(verse)});
    }

    /** Today's verse as {book, chapter, verse}: it moves through the books with the day of the year. */
    public int[] getVerseOfDay() {
        // Day 100 gives book 100 % 66 + 1 = 35 and, for a book with 3 chapters, chapter 100 % 3 +
        // 1 = 2; the verse is always 1, and the book cycles through 1 to 66 over the year.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        int book = day % 66 + 1;
        return new int[]{book, day % getChapterDetails(book).size() + 1, 1};
    }

    /** Verse-of-the-day history as [date, verse text, label], oldest first. */
    public ArrayList<ArrayList<String>> getDailyVerseHistroy() {
        return rows("SELECT Date, TB, Label FROM versehistory ORDER BY id");
    }

    /** Records the verse of the day once per date. */
    public void setDailyVerseHistroy(String date, String verse, String label) {
        // Keyed on the date alone: the first verse recorded for a date stays, and later calls that
        // day are ignored.
        if (count("SELECT COUNT(*) FROM versehistory WHERE Date=?", date) == 0) {
            ContentValues v = new ContentValues();
            v.put("Date", date);
            v.put("TB", verse);
            v.put("Label", label);
            db.insert("versehistory", null, v);
        }
    }

    public void DeleteHistoryVerseofDay(String date, String verse, String label) {
        // The date, text and label must all match exactly, with the label in its '#' form.
        db.delete("versehistory", "Date=? AND TB=? AND Label=?", new String[]{date, verse, label});
    }

    /** Adds a verse to the named playlist, once. */
    public void setplaylist(String name, int book, int chapter, int verse) {
        // A verse appears in a given playlist at most once, so adding it again does nothing.
        if (count("SELECT COUNT(*) FROM playlist WHERE Name=? AND Book=? AND Chapter=? AND Version=?",
                name, s(book), s(chapter), s(verse)) == 0) {
            ContentValues v = new ContentValues();
            v.put("Name", name);
            v.put("Book", book);
            v.put("Chapter", chapter);
            v.put("Version", verse);
            db.insert("playlist", null, v);
        }
    }

    /** The verses of a playlist in the order they were added, as three lists: books, chapters, verses. */
    public ArrayList<ArrayList<Integer>> getplaylistverse(String name) {
        ArrayList<ArrayList<Integer>> lists = new ArrayList<ArrayList<Integer>>();
        // Index 0 holds books, 1 chapters and 2 verses; the three lists have equal length, and
        // index i across them is the i-th verse added.
        for (int i = 0; i < 3; i++) {
            lists.add(new ArrayList<Integer>());
        }
        for (ArrayList<String> row : rows("SELECT Book, Chapter, Version FROM playlist WHERE Name=? ORDER BY id", name)) {
            for (int i = 0; i < 3; i++) {
                lists.get(i).add(Integer.parseInt(row.get(i)));
            }
        }
        return lists;
    }

    /** Verses whose text holds the word, in Bible order, as [book, chapter, verse, text]. */
    public ArrayList<ArrayList<String>> getWordSearch(String word) {
        // Wildcards on both sides find the word anywhere in the text, including inside longer
        // words, and SQLite's LIKE matches ASCII letters regardless of case.
        return rows("SELECT Book, Chapter, Version, TB FROM bible WHERE TB LIKE ? ORDER BY Book, Chapter, Version",
                "%" + word + "%");
    }
}
