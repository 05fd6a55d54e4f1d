/*
 * Registers a Koin module that builds one Room database stored as "argo" and serves its
 * TranslationDao; both are singletons, so every DAO comes from the same database.
 */
package com.app.argo.data.di

import android.content.Context
import androidx.room.Room
import com.app.argo.data.local.AppDatabase
import com.app.argo.data.local.dao.TranslationDao
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

fun provideDatabase(context: Context): AppDatabase {
    // On a schema version change with no migration, Room drops and recreates the tables, so stored
    // translations are lost.
    return Room.databaseBuilder(
        context,
        AppDatabase::class.java, "argo"
    )
        .fallbackToDestructiveMigration()
        .build()
}

fun provideTranslationDao(database: AppDatabase): TranslationDao {
    return database.translationDao()
}

val databaseModule: Module = module {
    single { provideDatabase(androidContext()) }
    single { provideTranslationDao(get()) }
}
