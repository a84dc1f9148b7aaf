package co.solvaza.pictranslator.base_lib.data.local.entry

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One language as a provider offers it, tied to one country. scanText names the provider that
 * supports it ("gg" or "ms"). A row inserted without a languageId gets a new one.
 */
@Entity
data class SupportLanguage(
    @PrimaryKey(autoGenerate = true)
    var languageId: Int? = null,
    var languageCode: String? = null,
    var languageName: String? = null,
    var countryName: String? = null,
    var countryCode: String? = null,
    var scanText: String? = null
)
