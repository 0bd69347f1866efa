/*
 * Supplies the IM storage objects to Dagger. These are one BriteDatabase opened on a per-account
 * database file, plus the user, session, room, message and team database and storage classes.
 * Every provider is marked @Singleton, so in a component with that scope each object is built once
 * and then shared.
 */
package com.drabera.doudou.bimworks.im.database.di;

import android.content.Context;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.im.database.Database;
import com.drabera.doudou.bimworks.im.database.MessageDatabase;
import com.drabera.doudou.bimworks.im.database.RoomDatabase;
import com.drabera.doudou.bimworks.im.database.SessionDatabase;
import com.drabera.doudou.bimworks.im.database.TeamDatabase;
import com.drabera.doudou.bimworks.im.database.UserDatabase;
import com.drabera.doudou.bimworks.im.storage.MessageStorage;
import com.drabera.doudou.bimworks.im.storage.RoomStorage;
import com.drabera.doudou.bimworks.im.storage.SessionStorage;
import com.drabera.doudou.bimworks.im.storage.TeamStorage;
import com.drabera.doudou.bimworks.im.storage.UserStorage;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import rx.schedulers.Schedulers;

@Module()
public class StorageModule {

    @Provides @Singleton
    BriteDatabase provideDatabase() {
        // The application instance serves as the context, so the helper holds no activity.
        Context context = BimApp.getInstance();
        // The file name embeds the current account: account u100 opens "im_u100". Because the
        // result is a singleton, the account read at first injection stays in use for the life of
        // the component.
        Database.DbOpenHelper helper = new Database.DbOpenHelper(context, "im_" + AppManager.getInstance().getAccount());
        // SqlBrite wraps the helper and runs its query notifications on the computation scheduler.
        return new SqlBrite.Builder().build().wrapDatabaseHelper(helper, Schedulers.computation());
    }

    @Provides @Singleton
    UserDatabase provideUserDatabase() {
        // Each Database subclass gets the application context, while the Storage providers below
        // take no arguments.
        return new UserDatabase(BimApp.getInstance());
    }

    @Provides @Singleton
    SessionDatabase provideSessionDatabase() {
        return new SessionDatabase(BimApp.getInstance());
    }

    @Provides @Singleton
    RoomDatabase provideRoomDatabase() {
        return new RoomDatabase(BimApp.getInstance());
    }

    @Provides @Singleton
    MessageDatabase provideMessageDatabase() {
        return new MessageDatabase(BimApp.getInstance());
    }

    @Provides @Singleton
    TeamDatabase provideTeamDatabase() {
        return new TeamDatabase(BimApp.getInstance());
    }

    @Provides @Singleton
    MessageStorage provideMessageStorage() {
        return new MessageStorage();
    }

    @Provides @Singleton
    SessionStorage provideSessionStorage() {
        return new SessionStorage();
    }

    @Provides @Singleton
    UserStorage provideUserStorage() {
        return new UserStorage();
    }

    @Provides @Singleton
    RoomStorage provideRoomStorage() {
        return new RoomStorage();
    }

    @Provides @Singleton
    TeamStorage provideTeamStorage() {
        return new TeamStorage();
    }

}
