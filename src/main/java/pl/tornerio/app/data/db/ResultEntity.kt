package pl.tornerio.app.data.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * Result = one measured lab parameter.
 */
@Serializable
@Entity(tableName = "results", indices = [Index("date"), Index("key"), Index("src")])
data class ResultEntity(
    @PrimaryKey val id: String,
    val date: String,
    val key: String,
    val name: String,
    val value: Double,
    val unit: String = "",
    val cmp: String? = null,
    val src: String? = null,
    val origValue: Double? = null,
    val origUnit: String? = null,
)
