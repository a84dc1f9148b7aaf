package co.solvaza.library.extension

import android.text.Spanned
import androidx.core.text.HtmlCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The text read as HTML.
 */
fun String.fromHTML(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

@JvmName("fromHTMLOf")
fun fromHTML(text: String): Spanned = text.fromHTML()

/**
 * date written with the SimpleDateFormat pattern in the device locale.
 */
fun format(date: Date, pattern: String): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(date)
