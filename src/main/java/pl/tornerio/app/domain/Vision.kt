/*
 * Pure helpers for the vision module: they format and classify per-eye prescriptions, parse
 * dioptre values from pasted text or ophthalmic CSV rows, and work out when the next eye check
 * falls due. `eyeCheck` merges stored exams with past and upcoming "okulista" events into an
 * `EyeCheck`. `eyeProgress` then turns that into a fraction, a status and a message for a given
 * day. Dates are ISO strings, so they are compared as text. The AI import side builds the chat
 * prompt, parses the returned CSV and merges the imported exams by date.
 */
package pl.tornerio.app.domain

import pl.tornerio.app.data.Backup
import pl.tornerio.app.data.db.EventEntity
import pl.tornerio.app.data.model.DentInterval
import pl.tornerio.app.data.model.EyeRx
import pl.tornerio.app.data.model.VisionCfg
import pl.tornerio.app.data.model.VisionExam
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max

// Pure logic for the vision module.

/** Slownik korekcji (code -> label). */
val CORRECTIONS = linkedMapOf(
    "okulary" to "Okulary",
    "soczewki" to "Soczewki",
    "oba" to "Okulary i soczewki",
    "brak" to "Bez korekcji",
)

/** Zakres normy cisnienia wewnatrzgalkowego (mmHg). */
val IOP_RANGE = 10.0 to 21.0

/** Dioptria do znormalizowanej etykiety: "+1,25" / "\u22120,50" / "0,00". */
fun diop(d: Double): String {
    // Only the magnitude is formatted here, with a comma; the sign is added below, so -0.5 becomes
    // "0,50" and then "−0,50", while -0.0 stays unsigned.
    val s = "%.2f".format(Locale.ROOT, Math.abs(d)).replace('.', ',')
    return when {
        d > 0 -> "+$s"
        d < 0 -> "−$s"
        else -> s
    }
}

/** Tekst oka: "−1,25 / −0,50 × 175°, add +1,50". Brak receptury -> "\u2013". */
fun rxText(rx: EyeRx): String {
    if (!hasRx(rx)) return "–"
    // A missing sphere shows as "0,00" when only cylinder or add exists, e.g. cyl −0.75 alone
    // gives "0,00 / −0,75"; an axis without non-zero cylinder is dropped.
    val parts = mutableListOf(rx.sph?.let(::diop) ?: "0,00")
    rx.cyl?.takeIf { it != 0.0 }?.let { parts.add("/ ${diop(it)}${rx.axis?.let { a -> " × $a°" } ?: ""}") }
    var s = parts.joinToString(" ")
    rx.add?.takeIf { it != 0.0 }?.let { s += ", add ${diop(it)}" }
    return s
}

/** Sferyczny rownowaznik: sferyczna + cyl/2 (brak sphere -> polowa cyl). */
fun sphEq(rx: EyeRx): Double? = when {
    // Example: sph −1.00 with cyl −0.50 gives −1.25; a missing cyl counts as zero.
    rx.sph != null -> rx.sph + (rx.cyl ?: 0.0) / 2
    rx.cyl != null -> rx.cyl / 2
    else -> null
}

/** Klasyfikacja wady przy |.|>=0.25 D: krotkowzrocznosc / nadwzrocznosc / astygmatyzm / prezbiopia. */
fun defects(rx: EyeRx): List<String> {
    // A missing sphere counts as 0, so no sphere-based defect is reported; thresholds are
    // inclusive, cylinder is checked by absolute value, and add counts only when positive.
    val sph = rx.sph ?: 0.0
    return buildList {
        if (sph <= -0.25) add("krótkowzroczność")
        if (sph >= 0.25) add("nadwzroczność")
        if (abs(rx.cyl ?: 0.0) >= 0.25) add("astygmatyzm")
        if ((rx.add ?: 0.0) >= 0.25) add("prezbiopia")
    }
}

/** Wady obu oczu danego egzaminu, bez powtorzen. */
fun defects(e: VisionExam): List<String> = (defects(e.r) + defects(e.l)).distinct()

fun hasRx(rx: EyeRx) = rx.sph != null || rx.cyl != null || rx.add != null

/** Ostatnie badanie z recepta (max data). */
fun latestRx(cfg: VisionCfg): VisionExam? = cfg.exams.filter { hasRx(it.r) || hasRx(it.l) }.maxByOrNull { it.date }

/** Ostatnie badanie (z apki lub minionych wizyt), najblizsza wizyta i termin kolejnej kontroli. */
fun eyeCheck(cfg: VisionCfg, events: List<EventEntity>, today: LocalDate): EyeCheck {
    val t = today.toString()
    // Exam dates after today are dropped and only past events count; take(10) keeps the yyyy-MM-dd
    // part so timestamps still parse.
    val last = (cfg.exams.map { it.date } + events.filter { it.kind == "okulista" && it.date < t }.map { it.date })
        .filter { it <= t }.maxOrNull()?.let { LocalDate.parse(it.take(10)) }
    val next = events.filter { it.kind == "okulista" && it.date >= t }.minByOrNull { it.date }
    return EyeCheck(last, next, last?.plusMonths(cfg.months.toLong()))
}

/** Postep czasowy "ostatnie -> termin": umowiona wizyta -> Good, po terminie -> Bad, do 45 dni -> Warn. */
fun eyeProgress(check: EyeCheck, today: LocalDate): Progress? {
    val last = check.last ?: return null
    // A booked upcoming visit replaces the computed due date; without a last check or any target
    // date there is no progress.
    val due = (check.next?.date?.let { LocalDate.parse(it.take(10)) } ?: check.due) ?: return null
    // At least one day, so the division below never divides by zero when the target equals the
    // last check.
    val span = max(1L, ChronoUnit.DAYS.between(last, due))
    // Example: a last check 300 days ago and a target 60 days ahead give span 360 and a fraction
    // of about 0.83, clamped to 0..1.
    val frac = (ChronoUnit.DAYS.between(last, today).toFloat() / span).coerceIn(0f, 1f)
    val daysLeft = ChronoUnit.DAYS.between(today, due)
    return when {
        check.next != null && !check.next.planned -> Progress(frac, Status.Good, "Umówiona: ${fd(check.next.date)}")
        daysLeft < 0 -> Progress(1f, Status.Bad, "Po terminie, umów kontrolę")
        // With 60 days left the status is None, at 45 or fewer it is Warn, and an upcoming event
        // with planned false wins over both.
        daysLeft <= 45 -> Progress(frac, Status.Warn, "Do umówienia, termin ok. ${fd(due.toString())}")
        else -> Progress(frac, Status.None, "Następna ok. ${fd(due.toString())}")
    }
}

/** Liczba/dioptria z pasty: "+1,25"/"-0,5"/"0" -> wartosc; puste -> null. */
fun parseNum(t: String): Double? {
    // Accepts comma decimals, the Unicode minus that diop emits and a leading plus, e.g. "−0,5"
    // gives −0.5; blank or unparsable text gives null.
    val s = t.trim().replace(',', '.').replace('−', '-').removePrefix("+")
    return if (s.isEmpty()) null else s.toDoubleOrNull()
}

/** Z znormalizowanej etykiety ("−0,50"/"+1,25"/"0") do wartosci; nietypowe teksty i puste -> null. */
fun diopIn(s: String): Double? = when (val t = s.trim().lowercase()) {
    "" -> null
    "0", "pl", "plano" -> 0.0
    else -> parseNum(t.removeSuffix("d").removeSuffix("dpt").trim())
}

/** Jedno oko z CSV okulistycznego (kolumny <prefix>_SPH/_CYL/_AXIS/_ADD/_VA/_IOP). */
fun parseVisionCsvEye(cols: List<String>, row: List<String>, prefix: String) = EyeRx(
    sph = diopIn(csvValue(cols, row, "${prefix}_SPH")),
    cyl = diopIn(csvValue(cols, row, "${prefix}_CYL")),
    axis = parseNum(csvValue(cols, row, "${prefix}_AXIS").removeSuffix("°"))?.toInt()?.takeIf { it in 0..180 },
    add = diopIn(csvValue(cols, row, "${prefix}_ADD")),
    va = csvValue(cols, row, "${prefix}_VA"),
    iop = parseNum(csvValue(cols, row, "${prefix}_IOP")),
)

/** Wartosc kolumny CSV wg naglowka ("" gdy brak). */
fun csvValue(cols: List<String>, row: List<String>, col: String): String =
    cols.indexOf(col).takeIf { it >= 0 }?.let { row.getOrNull(it) }?.trim().orEmpty()

/** Status cisnienia wg IOP_RANGE: powyzej -> Bad ("Wysokie"), ponizej -> Warn ("Niskie"), w normie -> Good. */
fun iopStatus(iop: Double): Status = when {
    iop > IOP_RANGE.second -> Status.Bad
    iop < IOP_RANGE.first -> Status.Warn
    else -> Status.Good
}

/** Tekst interwalu stomatologicznego: "2× w roku" albo "co 6 mies." (jak w dentRows: perYear > 0 wygrywa, domyslnie 12 mies.). */
fun ivTxt(iv: DentInterval): String =
    iv.perYear?.takeIf { it > 0 }?.let { "$it× w roku" } ?: "co ${iv.months ?: 12} mies."

/** Polecenie dla czatu AI: przepisanie recept i kart badan wzroku ze zdjec do CSV. */
fun visionAiPrompt(): String =
    "Jesteś asystentem, który przepisuje recepty na okulary i karty badań okulistycznych ze zdjęć do pliku CSV.\n" +
        "Zwróć WYŁĄCZNIE tabelę CSV (bez komentarzy), z nagłówkiem dokładnie takim:\n" +
        "Date,Place,R_SPH,R_CYL,R_AXIS,R_ADD,R_VA,R_IOP,L_SPH,L_CYL,L_AXIS,L_ADD,L_VA,L_IOP,PD,Correction,Note\n\n" +
        "Zasady:\n" +
        "- Jeden wiersz na jedno badanie (jedną kartkę). Date = data badania w formacie RRRR-MM-DD. Place = gabinet lub optyk z kartki.\n" +
        "- R_ = oko prawe (OP, OD), L_ = oko lewe (OL, OS).\n" +
        "- SPH, CYL, ADD: dioptrie ze znakiem i kropką jako separatorem dziesiętnym (np. -1.25, +0.50; plano = 0). AXIS: oś w stopniach 0–180, sama liczba.\n" +
        "- VA: ostrość wzroku tak jak na kartce (np. 1.0 lub 5/5). IOP: ciśnienie wewnątrzgałkowe w mmHg, sama liczba.\n" +
        "- PD: rozstaw źrenic w mm. Correction: okulary, soczewki, oba albo brak.\n" +
        "- Note: inne ważne zapisy (np. pryzmat, zalecenia). Pomiń dane osobowe.\n" +
        "- Brak wartości na kartce = puste pole. Niczego nie zgaduj: jeśli wartość jest nieczytelna, zostaw pole puste.\n" +
        "- Wartości w polach zawierające przecinek ujmij w cudzysłów.\n"

/** CSV od czatu AI -> badania; bez kolumny Date w pierwszym wierszu -> null, wiersze bez poprawnej daty -> bad. */
fun parseVisionCsv(text: String): VisionParse? {
    // Code fences that chats put around the table are skipped with the blank lines.
    val lines = text.lines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("```") }
    val cols = lines.firstOrNull()?.let(Backup::csvSplit)?.map { it.trim().removePrefix("\uFEFF") } ?: return null
    if ("Date" !in cols) return null
    var bad = 0
    val exams = ArrayList<VisionExam>()
    for (line in lines.drop(1)) {
        val row = Backup.csvSplit(line)
        val date = runCatching { LocalDate.parse(csvValue(cols, row, "Date")).toString() }.getOrNull()
        if (date == null) { bad++; continue }
        // A correction code from CORRECTIONS is stored as the code, any other text as written.
        val corr = csvValue(cols, row, "Correction").let { c -> c.lowercase().takeIf { it in CORRECTIONS } ?: c }
        exams.add(VisionExam(
            id = newId("v", date), date = date, place = csvValue(cols, row, "Place"),
            r = parseVisionCsvEye(cols, row, "R"), l = parseVisionCsvEye(cols, row, "L"),
            pd = parseNum(csvValue(cols, row, "PD")), correction = corr, note = csvValue(cols, row, "Note"),
        ))
    }
    return VisionParse(bad, exams)
}

/** Import do zapisanych: badanie z importu zastepuje zapisane z tego samego dnia, reszta dopisana na koncu. */
fun mergeExams(old: List<VisionExam>, new: List<VisionExam>): List<VisionExam> {
    val dates = new.map { it.date }.toSet()
    return old.filter { it.date !in dates } + new
}

