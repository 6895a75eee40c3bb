/*
 * Turns the app's database file back into a version-1 database, then checks that the application's
 * own database instance opens it through the migration and that both DAOs still work. A first Room
 * instance on the same file name creates the current tables, drops PlayRecordPojo, marks the file
 * as version 1 and is closed. Only after that close does the application instance open the file,
 * so it must run the upgrade path. The play-record DAO then stores and finds a row, and the share
 * DAO inserts, updates and deletes one.
 */
package com.belvitia.lelstudent.common;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.belvitia.lelstudent.activity.MyApplication;
import com.belvitia.lelstudent.db.AppDatabase;
import com.belvitia.lelstudent.entity.online.PlayRecordPojo;
import com.belvitia.lelstudent.entity.online.ShareInfoData;
import org.junit.Test;
import com.belvitia.lelstudent.Host;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** SH-49: MyApplication.dbInstance opens a version-1 database through MIGRATION_1_2; both DAOs work. */
@RunWith(Host.Runner.class)
public class LocalDbTest {
    @Test
    public void versionOneDatabaseMigratesAndBothDaosWork() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // a version-1 database: the tables of version 2 less PlayRecordPojo, which MIGRATION_1_2 adds
        AppDatabase old = Room.databaseBuilder(app, AppDatabase.class, "database-name.db").allowMainThreadQueries().build();
        // Opening the writable database creates every current table, so the drop below removes a
        // table that exists; setting version 1 makes the next open take the upgrade path.
        SupportSQLiteDatabase db = old.getOpenHelper().getWritableDatabase();
        db.execSQL("DROP TABLE PlayRecordPojo");
        db.setVersion(1);
        // The old instance must be closed before the application opens the same file.
        old.close();

        // The insert and find here only succeed if the migration brought the PlayRecordPojo table
        // back.
        app.getDbInstance().playRecordDao().insert(new PlayRecordPojo("M1", 3));
        assertEquals(3, app.getDbInstance().playRecordDao().find("M1").getPlayIndex());

        ShareInfoData work = new ShareInfoData();
        work.setTitle("dub");
        // The id returned by insert is kept on the object, so that update and delete below refer
        // to the row just stored.
        work.setId((int) app.getDbInstance().shareInfoDao().insert(work));
        work.setTitle("dub 2");
        app.getDbInstance().shareInfoDao().update(work);
        // get(0), and the size of 0 after the delete, both assume the share table held no other
        // rows.
        assertEquals("dub 2", app.getDbInstance().shareInfoDao().getAll().get(0).getTitle());
        app.getDbInstance().shareInfoDao().delete(work);
        assertEquals(0, app.getDbInstance().shareInfoDao().getAll().size());
    }
}
