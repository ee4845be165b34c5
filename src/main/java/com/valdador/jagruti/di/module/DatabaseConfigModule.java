/*
 * Supplies the fixed file name of the local database. create ignores its module argument and
 * returns a new instance each time.
 */
package com.valdador.jagruti.di.module;

/**
 * Where the local quiz database lives.
 */
public final class DatabaseConfigModule {
    private static final String DATABASE_NAME = "jagruti.db";

    private DatabaseConfigModule() {
    }

    public static DatabaseConfigModule create(AppModule module) {
        return new DatabaseConfigModule();
    }

    public String getDatabaseName() {
        return DATABASE_NAME;
    }
}
