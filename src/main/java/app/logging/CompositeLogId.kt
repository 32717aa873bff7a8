package app.logging

data class CompositeLogId(val logId: String, val dataTag: String)
