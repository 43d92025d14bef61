package app.core

/** A medical note of the customer (SeldaNoClient.NoteListCallback). */
data class Note(val id: Long, val text: String?)
