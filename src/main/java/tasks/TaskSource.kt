package tasks

/** The producing side of a task: whoever holds the source completes its task. */
class TaskSource<T> {
    /**
     * Consumers read task; completing it twice throws from TaskImpl.
     */
    @JvmField val task = TaskImpl<T>()

    fun setResult(result: T) = task.setResult(result)

    fun setException(e: Exception) = task.setException(e)
}
