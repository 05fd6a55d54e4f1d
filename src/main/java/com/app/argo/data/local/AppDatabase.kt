/*
 * Room database with one table, Translations, reached through translationDao; schema version 1 and
 * no exported schema.
 */
package com.app.argo.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import com.app.argo.data.local.dao.TranslationDao
import com.app.argo.data.local.entity.Translations

@Database(entities = [Translations::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase(){
    abstract fun translationDao(): TranslationDao
}
