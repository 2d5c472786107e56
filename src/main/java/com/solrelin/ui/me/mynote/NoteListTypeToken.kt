/*
 * Subclassing TypeToken keeps List<NoteListResponse> visible at runtime for Gson.
 */
package com.solrelin.ui.me.mynote

import com.google.gson.reflect.TypeToken
import com.solrelin.data.entity.response.NoteListResponse

class NoteListTypeToken : TypeToken<List<NoteListResponse>>() {
}
