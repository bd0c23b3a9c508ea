/*
 * The application object: one database and one repository for the whole process, read by the
 * activity, the workers and the settings data card.
 */
package pl.tornerio.app

import android.app.Application
import pl.tornerio.app.data.Repository
import pl.tornerio.app.data.db.AppDatabase

class App : Application() {
    val database: AppDatabase by lazy { AppDatabase.create(this) }
    val repository: Repository by lazy { Repository(database, this) }
}
