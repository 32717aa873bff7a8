package datastore

/** Runs the migrations, in order, over the data first read from the file. */
class MigrationInitializer(
    private val migrations: List<(Map<String, String>) -> Map<String, String>>,
    private val onMigrated: (() -> Unit)?
) {
    fun migrate(data: Map<String, String>): Map<String, String> {
        var result = data
        for (migration in migrations) {
            // Each migration gets the previous one's output; an empty list returns data as given.
            result = migration(result)
        }
        // Runs even when no migration changed anything.
        onMigrated?.invoke()
        return result
    }
}
