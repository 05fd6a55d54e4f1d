/*
 * Room access to the Translations table: observe all rows as LiveData, save a list in bulk, and
 * clear the table.
 */
package com.app.argo.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.app.argo.data.local.entity.Translations

@Dao
interface TranslationDao {
    @Query("SELECT * FROM Translations")
    fun getTranslationsLiveData(): LiveData<List<Translations>>

    /**
     * A row whose id already exists is replaced, so saving the same list twice leaves one copy.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveTranslations(translations: List<Translations>)

    @Query("DELETE FROM Translations")
    fun deleteAllTranslations()
}
