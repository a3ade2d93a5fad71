package com.soltanex.quiz;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.soltanex.database.DataBaseHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The quiz questions: loaded once from the asset quiz.txt (question, four options and the number
 * of the right one, tab separated) and handed out ten to a level, the levels going round the set.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "quiz.db";
    private static final int QUESTIONS_PER_LEVEL = 10;

    private final Context context;
    private SQLiteDatabase myDataBase;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE questions (id INTEGER PRIMARY KEY AUTOINCREMENT, question TEXT, option1 TEXT, option2 TEXT, option3 TEXT, option4 TEXT, answer INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Fills the question table from quiz.txt unless it already holds questions. */
    public void createDataBase() throws IOException {
        SQLiteDatabase db = getWritableDatabase();
        if (DatabaseUtils.queryNumEntries(db, "questions") > 0) {
            return;
        }
        DataBaseHelper.loadAsset(context, db, "quiz.txt", "questions",
                "question", "option1", "option2", "option3", "option4", "answer");
    }

    public void openDataBase() throws SQLException {
        myDataBase = getReadableDatabase();
    }

    /**
     * numQuestions questions for the level QuizSplashActivity.nIndex: level 1 starts at the first
     * question, level 2 ten further on, and so on round the whole set.
     */
    public List<Question> getQuestionSet(int numQuestions) {
        List<Question> questions = new ArrayList<Question>();
        Cursor c = myDataBase.rawQuery("SELECT question, option1, option2, option3, option4, answer FROM questions ORDER BY id", null);
        try {
            int count = c.getCount();
            int start = Math.max(QuizSplashActivity.nIndex - 1, 0) * QUESTIONS_PER_LEVEL;
            for (int i = 0; i < numQuestions && count > 0; i++) {
                c.moveToPosition((start + i) % count);
                questions.add(new Question(c.getString(0), c.getString(1), c.getString(2),
                        c.getString(3), c.getString(4), c.getInt(5)));
            }
        } finally {
            c.close();
        }
        return questions;
    }
}
