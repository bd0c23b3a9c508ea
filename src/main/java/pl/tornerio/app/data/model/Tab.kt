/*
 * Lists the app's tabs, each with a string id; ids keeps their declared order.
 */
package pl.tornerio.app.data.model

// ── Nawigacja ── zakładki aplikacji.

enum class Tab(val id: String, val label: String, val stage: Int) {
    Przeglad("przeglad", "Przegląd", 1),
    Terminarz("terminarz", "Terminarz", 2),
    Sprawy("sprawy", "Sprawy", 2),
    Wyniki("wyniki", "Wyniki badań", 1),
    Stomatologia("stomatologia", "Stomatologia", 3),
    Leki("leki", "Leki", 2),
    Suplementy("suplementy", "Suplementy diety", 2),
    Aktywnosc("aktywnosc", "Aktywność fizyczna", 3),
    Plodnosc("plodnosc", "Płodność", 3),
    Wzrok("wzrok", "Wzrok", 3),
    Instrukcja("instrukcja", "9 filarów zdrowia", 1);

    companion object {
        val ids: ArrayList<String> = entries.mapTo(ArrayList()) { it.id }

        /**
         * Returns null for an unknown id.
         */
        fun of(id: String): Tab? = entries.firstOrNull { id == it.id }
    }
}
