/*
 * Opens the app database and creates the scores table the first time it runs. The score and date
 * are stored as text. onUpgrade is empty, so a higher version number leaves the existing table and
 * its rows unchanged. clean drops the table and creates it again, which removes every score.
 */
package com.cysalia.marcelo.freddybudgett1.bd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteHelper extends SQLiteOpenHelper {

    // script para criar tabela de scores no banco
    private static final String SCRIPT_DB_CREATE = "create table scores ("
            + "_id integer primary key autoincrement, "
            + "nome text not null, "
            + "score text not null, "
            + "data text not null);";

    // script para deletar tabela de scores no banco
    private static final String SCRIPT_DB_DELETE = "DROP TABLE IF EXISTS scores";

    public SQLiteHelper(Context context, String name, int version) {
        // Passing null as the cursor factory makes the database use its default cursors.
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SCRIPT_DB_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The drop must come first: running the create script while the table still exists would fail.
     */
    public void clean(SQLiteDatabase db){
        // deleta scores
        db.execSQL(SCRIPT_DB_DELETE);

        // cria scores zeradas
        db.execSQL(SCRIPT_DB_CREATE);
    }
}
