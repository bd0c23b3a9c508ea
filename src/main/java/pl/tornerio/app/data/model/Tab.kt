/*
 * Lists the app's tabs, each with a string id; ids keeps their declared order.
 */
package pl.tornerio.app.data.model

// ── Nawigacja ── zakładki aplikacji.

enum class Tab(val id: String) {
    Przeglad("przeglad"),
    Aktywnosc("aktywnosc"),
    Stomatologia("stomatologia"),
    Plodnosc("plodnosc"),
    Wzrok("wzrok");

    companion object {
        val ids: ArrayList<String> = entries.mapTo(ArrayList()) { it.id }

        /**
         * Returns null for an unknown id.
         */
        fun of(id: String): Tab? = entries.firstOrNull { id == it.id }
    }
}
